// Stand-in for Minecraft's IronGolemEntity (class_1439): an iron golem, made by a player or not.
package net.minecraft;

public class class_1439 extends class_1309 {
	private boolean playerCreated;

	public class_1439(class_1299<? extends class_1439> type, class_1937 world) {
		super(type, world);
	}

	public void method_6499(boolean playerCreated) { this.playerCreated = playerCreated; }

	public boolean method_6496() { return playerCreated; }

	@Override
	public String toString() { return super.toString() + (playerCreated ? " player-made" : ""); }
}
