// Stand-in for Minecraft's ClickableWidget (class_339): a widget's place and message.
package net.minecraft;

public abstract class class_339 {
	protected final int x;
	protected final int y;
	protected final class_2561 message;

	/**
	 * Width and height are dropped here, while the game's widget keeps them.
	 */
	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.message = message;
	}

	public class_2561 method_25369() { return message; }

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_27535(null, message, x, y, 0xFFFFFF);
	}
}
