// Stand-in for Minecraft's Item (class_1792) and its Settings: stack size, food and components; finishing to eat food uses up one.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
	public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();
	private final class_1793 settings;

	public class_1792(class_1793 settings) {
		this.settings = settings;
	}

	@Override
	public class_1792 method_8389() { return this; }

	public int method_7882() { return settings.maxCount; }

	public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
		// Only uses up one item; the game's eating also restores hunger and applies food effects.
		if (settings.food != null && !(user instanceof class_1657 player && player.method_7337())) {
			stack.method_7934(1);
		}
		return stack;
	}

	@Override
	public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

	public static class class_1793 {
		private int maxCount = 64;
		private class_4174 food;
		private final Map<class_9331<?>, Object> components = new HashMap<>();

		public class_1793 method_19265(class_4174 food) {
			this.food = food;
			return this;
		}

		public <T> class_1793 method_57349(class_9331<T> type, T value) {
			components.put(type, value);
			return this;
		}
	}
}
