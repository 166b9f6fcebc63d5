// Stand-in for Minecraft's DrawContext (class_332): records the text that is drawn, translated.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> drawn = new ArrayList<>();

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		drawn.add(text.getString());
	}

	public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
		drawn.add(text.getString());
		return x + text.getString().length() * 6;
	}
}
