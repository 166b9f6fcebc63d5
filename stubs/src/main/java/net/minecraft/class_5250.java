// Stand-in for Minecraft's MutableText (class_5250): a literal or translatable text with a colour and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
	private final String literal;
	private final String key;
	private final Object[] args;
	private final List<class_2561> siblings = new ArrayList<>();
	public class_124 formatting;

	class_5250(String literal, String key, Object... args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	public class_5250 method_27692(class_124 formatting) {
		this.formatting = formatting;
		return this;
	}

	public class_5250 method_10852(class_2561 sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public String getString() {
		// String.format fills the placeholders and throws on a bad pattern, where the game's
		// translatable text falls back to the raw string.
		StringBuilder text = new StringBuilder(literal != null ? literal : String.format(LANGUAGE.getOrDefault(key, key), args));
		siblings.forEach(sibling -> text.append(sibling.getString()));
		return text.toString();
	}

	@Override
	public String toString() { return getString(); }
}
