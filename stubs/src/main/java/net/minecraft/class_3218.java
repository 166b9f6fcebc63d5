// Stand-in for Minecraft's ServerWorld (class_3218): the overworld's weather and time of day.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	public static final class_6017 field_41749 = new class_6017(12000, 180000);
	public static final class_6017 field_41750 = new class_6017(12000, 24000);
	public static final class_6017 field_41751 = new class_6017(3600, 15600);
	private int clearWeatherTime;
	private int rainTime;
	private boolean raining;
	private boolean thundering;
	private long timeOfDay;

	public class_3218(MinecraftServer server) {
		super(server, false);
	}

	public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
		this.clearWeatherTime = clearDuration;
		this.rainTime = rainDuration;
		this.raining = raining;
		this.thundering = thundering;
		System.out.println("weather: raining " + raining + ", thundering " + thundering + ", clear for " + clearDuration + ", rain for " + rainDuration);
	}

	public boolean method_8419() { return raining; }

	public boolean method_8546() { return thundering; }

	public long method_8532() { return timeOfDay; }

	public void method_29199(long timeOfDay) {
		this.timeOfDay = timeOfDay;
		System.out.println("time of day: " + timeOfDay);
	}

	/**
	 * Time of day advances every tick with no daylight-cycle gamerule check, and the weather
	 * durations never count down, unlike Minecraft.
	 */
	public void tick() {
		time++;
		timeOfDay++;
	}
}
