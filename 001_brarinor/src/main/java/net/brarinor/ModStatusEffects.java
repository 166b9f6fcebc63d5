/*
 * Registers one status effect, "hostile_invisibility", when the class loads, and keeps the
 * registry holder that register returns.
 */
package net.brarinor;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_4081;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public final class ModStatusEffects {
	public static final class_6880<class_1291> HOSTILE_INVISIBILITY = register(
		"hostile_invisibility",
		new class_1291(class_4081.field_18271, 0x7F00FF) {}
	);

	private ModStatusEffects() {
	}

	private static class_6880<class_1291> register(String id, class_1291 effect) {
		return class_2378.method_47985(class_7923.field_41174, BrariNor.id(id), effect);
	}

	/**
	 * This method is empty. Calling it forces class loading, which is what runs the
	 * HOSTILE_INVISIBILITY registration.
	 */
	public static void init() {
	}
}
