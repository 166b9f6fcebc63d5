// Stand-in for Minecraft's FlowerBlock (class_2356): a flower with a suspicious stew effect.
package net.minecraft;

public class class_2356 extends class_2248 {
	/**
	 * Effect and length are ignored; Minecraft keeps them for stew.
	 */
	public class_2356(class_6880<class_1291> stewEffect, float effectLengthInSeconds, class_2251 settings) {
		super(settings);
	}
}
