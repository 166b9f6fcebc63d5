// Stand-in for Minecraft's Registry (class_2378): holds what is registered by id; a second registration under one id fails.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
	private final Map<class_2960, T> entries = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		if (registry.entries.putIfAbsent(id, entry) != null) {
			throw new IllegalStateException("Adding duplicate key '" + id + "' to registry");
		}
		registry.ids.put(entry, id);
		return entry;
	}

	public static <T> class_6880<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
		return new class_6880<>(id, method_10230(registry, id, entry));
	}

	public T method_10223(class_2960 id) { return entries.get(id); }

	public class_2960 method_10221(T value) { return ids.get(value); }
}
