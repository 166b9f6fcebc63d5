// Stand-in for Minecraft's DataComponentTypes (class_9334): the component that the mod sets.
package net.minecraft;

public final class class_9334 {
	public static final class_9331<Boolean> field_49641 = new class_9331<>("minecraft:enchantment_glint_override");
}
