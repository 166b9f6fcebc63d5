// Stand-in for Minecraft's TextFieldWidget (class_342): one line of text with a maximum length and a predicate.
package net.minecraft;

import java.util.function.Predicate;

public class class_342 extends class_339 {
	private String text = "";
	private int maxLength = 32;
	private Predicate<String> predicate = text -> true;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	/**
	 * Unlike the game's text field, lowering the limit here does not cut text already entered.
	 */
	public void method_1880(int maxLength) { this.maxLength = maxLength; }

	public void method_1890(Predicate<String> predicate) { this.predicate = predicate; }

	public void method_1852(String text) {
		if (predicate.test(text)) {
			this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
		}
	}

	public String method_1882() { return text; }

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_27535(null, class_2561.method_43470(text), x, y, 0xFFFFFF);
	}
}
