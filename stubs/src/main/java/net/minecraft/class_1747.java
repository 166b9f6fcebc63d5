// Stand-in for Minecraft's BlockItem (class_1747): places its block as the game does.
package net.minecraft;

public class class_1747 extends class_1792 {
	private final class_2248 block;

	public class_1747(class_2248 block, class_1793 settings) {
		super(settings);
		this.block = block;
		field_8003.put(block, this);
	}

	public class_1269 method_7712(class_1750 context) {
		class_2680 state = block.method_9605(context);
		if (state == null) {
			return class_1269.field_5814;
		}
		class_1937 world = context.player.method_37908();
		// Sets the block without the game's placement checks or sound.
		world.method_8652(context.pos, state, 11);
		block.method_9567(world, context.pos, state, context.player, context.stack);
		if (!context.player.method_7337()) {
			context.stack.method_7934(1);
		}
		return class_1269.field_5812;
	}
}
