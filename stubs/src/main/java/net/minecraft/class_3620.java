// Stand-in for Minecraft's MapColor (class_3620): the colours that the mod names.
package net.minecraft;

public final class class_3620 {
	public static final class_3620 field_15995 = new class_3620();
	public static final class_3620 field_16014 = new class_3620();
}
