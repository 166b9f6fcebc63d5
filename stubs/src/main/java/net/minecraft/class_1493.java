// Stand-in for Minecraft's WolfEntity (class_1493): a wolf that can be owned.
package net.minecraft;

public class class_1493 extends class_1309 {
	private class_1657 owner;

	public class_1493(class_1299<? extends class_1493> type, class_1937 world) {
		super(type, world);
	}

	public void method_6170(class_1657 owner) { this.owner = owner; }

	public class_1657 method_35057() { return owner; }

	@Override
	public String toString() { return super.toString() + (owner == null ? "" : " owned by " + owner.method_5477().getString()); }
}
