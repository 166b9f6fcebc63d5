// Stand-in for Minecraft's MessageType (class_2556) and its Parameters: how a chat message is shown.
package net.minecraft;

public class class_2556 {
	public record class_7602(class_2561 name) {}
}
