// Stand-in for Minecraft's MinecraftClient (class_310): the singleplayer client, bound to the first player who joins, with its current screen.
package net.minecraft;

public class class_310 extends class_3738 {
	private static final class_310 INSTANCE = new class_310();
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;
	public class_3222 player;

	private class_310() {
		super("Render thread");
		startThread();
	}

	public static class_310 method_1551() { return INSTANCE; }

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) {
			// Fixed 427 by 240 here; Minecraft uses the scaled window size.
			screen.method_25423(this, 427, 240);
		}
	}
}
