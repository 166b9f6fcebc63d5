// Stand-in for Minecraft's LivingEntity (class_1309): health and status effects.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class class_1309 extends class_1297 {
	private final Map<class_6880<class_1291>, class_1293> effects = new ConcurrentHashMap<>();
	private float health = 20.0f;

	protected class_1309(class_1299<?> type, class_1937 world) {
		super(type, world);
	}

	public float method_6032() { return health; }

	public float method_6063() { return 20.0f; }

	public void method_6033(float health) {
		this.health = Math.clamp(health, 0.0f, method_6063());
		System.out.println("health: " + method_5477().getString() + " " + this.health);
	}

	public boolean method_6092(class_1293 effect) { return method_37222(effect, null); }

	public boolean method_37222(class_1293 effect, class_1297 source) {
		// Always replaces any effect of the same type and returns true, where the game merges with
		// a present effect and may refuse it.
		effects.put(effect.method_5579(), effect);
		System.out.println("effect given: " + method_5477().getString() + " " + effect);
		return true;
	}

	public boolean method_6016(class_6880<class_1291> effect) {
		boolean removed = effects.remove(effect) != null;
		if (removed) {
			System.out.println("effect removed: " + method_5477().getString() + " " + effect);
		}
		return removed;
	}

	public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }

	public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }
}
