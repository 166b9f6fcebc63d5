/*
 * Builds an item by passing the given settings to a factory, then registers it under the mod
 * namespace. initialize does nothing, so calling it only loads the class.
 */
package net.brarinor;

import java.util.function.Function;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public final class ModItems {
	private ModItems() {
	}
	
	public static class_1792 register(String name, Function<class_1792.class_1793, class_1792> itemFactory, class_1792.class_1793 settings) {
		// Create the item instance
		class_1792 item = itemFactory.apply(settings);
		
		// Register the item.
		class_2378.method_10230(class_7923.field_41178, BrariNor.id(name), item);
		
		return item;
	}
	
	public static void initialize() {
	}
}
