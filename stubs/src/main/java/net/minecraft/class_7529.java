// Stand-in for Minecraft's EditBoxWidget (class_7529): multi-line text with a maximum length and a placeholder.
package net.minecraft;

public class class_7529 extends class_339 {
	private final class_2561 placeholder;
	private String text = "";
	private int maxLength = Integer.MAX_VALUE;

	public class_7529(class_327 textRenderer, int x, int y, int width, int height, class_2561 placeholder, class_2561 message) {
		super(x, y, width, height, message);
		this.placeholder = placeholder;
	}

	public void method_44402(int maxLength) { this.maxLength = maxLength; }

	public void method_44400(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }

	public String method_44405() { return text; }

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// Records only the text or placeholder, while Minecraft also draws the frame and cursor.
		context.method_27535(null, text.isEmpty() ? placeholder : class_2561.method_43470(text), x, y, 0xFFFFFF);
	}
}
