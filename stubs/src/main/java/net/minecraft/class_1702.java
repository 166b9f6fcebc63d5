// Stand-in for Minecraft's HungerManager (class_1702): food and saturation levels.
package net.minecraft;

public class class_1702 {
	private final class_1657 player;
	private int foodLevel = 20;
	private float saturationLevel = 5.0f;

	class_1702(class_1657 player) {
		this.player = player;
	}

	public int method_7586() { return foodLevel; }

	public float method_7589() { return saturationLevel; }

	/**
	 * Both setters print here; Minecraft's hunger manager only stores the value.
	 */
	public void method_7580(int foodLevel) {
		this.foodLevel = foodLevel;
		System.out.println("food: " + player.method_5477().getString() + " " + foodLevel);
	}

	public void method_7581(float saturationLevel) {
		this.saturationLevel = saturationLevel;
		System.out.println("saturation: " + player.method_5477().getString() + " " + saturationLevel);
	}
}
