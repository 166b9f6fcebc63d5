// Stand-in for Minecraft's StatusEffect (class_1291): an effect of a category and colour; nothing here reads them.
package net.minecraft;

public class class_1291 {
	protected class_1291(class_4081 category, int color) {
	}
}
