// Stand-in for Minecraft's BlockState (class_2680): a block with its property values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2680 {
	private final class_2248 block;
	private final Map<class_2769<?>, Comparable<?>> values;

	class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	public class_2248 method_26204() { return block; }

	public boolean method_27852(class_2248 block) { return this.block == block; }

	public Map<class_2769<?>, Comparable<?>> method_11656() { return values; }

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
		return (T) values.get(check(property));
	}

	/**
	 * Makes a fresh, unchecked state per call, hence equals by value; Minecraft returns a shared
	 * state from a table and throws on a disallowed value.
	 */
	public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
		Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
		changed.put(check(property), value);
		return new class_2680(block, changed);
	}

	public float method_26165(class_1657 player, class_1922 world, class_2338 pos) {
		return block.method_9594(this, player, world, pos);
	}

	private <T extends Comparable<T>> class_2769<T> check(class_2769<T> property) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot use property " + property.method_11899() + " as it does not exist in " + block);
		}
		return property;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2680 state && state.block == block && state.values.equals(values);
	}

	@Override
	public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

	@Override
	public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
