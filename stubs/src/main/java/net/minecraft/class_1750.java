// Stand-in for Minecraft's ItemPlacementContext (class_1750): who places which stack where.
package net.minecraft;

public class class_1750 {
	final class_1657 player;
	final class_1799 stack;
	final class_2338 pos;

	public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
		this.player = player;
		this.stack = stack;
		this.pos = hit.method_17777();
	}
}
