// Stand-in for Minecraft's Properties (class_2741): the property that the mod uses.
package net.minecraft;

public final class class_2741 {
	public static final class_2746 field_12484 = class_2746.method_11825("powered");
}
