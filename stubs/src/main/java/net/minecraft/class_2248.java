// Stand-in for Minecraft's Block (class_2248): its state manager, default state, placement and drops.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2248 extends class_4970 implements class_1935 {
	public static final int field_31028 = 2;
	public static final MapCodec<class_2248> field_46280 = method_54094(class_2248::new);
	protected final class_2689<class_2248, class_2680> field_10647;
	private class_2680 defaultState;

	public class_2248(class_2251 settings) {
		super(settings);
		class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
		method_9515(builder);
		field_10647 = new class_2689<>(new class_2680(this, builder.values));
		defaultState = field_10647.method_11664();
	}

	protected MapCodec<? extends class_2248> method_53969() { return field_46280; }

	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
	}

	protected final void method_9590(class_2680 state) { defaultState = state; }

	public final class_2680 method_9564() { return defaultState; }

	public class_2680 method_9605(class_1750 context) { return method_9564(); }

	public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
	}

	/**
	 * Spawns at the exact centre with no checks; Minecraft skips empty stacks, client worlds and
	 * disabled block drops, and jitters the position.
	 */
	public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
		class_243 center = pos.method_46558();
		world.method_8649(new class_1542(world, center.field_1352, center.field_1351, center.field_1350, stack));
	}

	@Override
	public class_1792 method_8389() { return class_1792.field_8003.get(this); }

	@Override
	public String toString() { return String.valueOf(class_7923.field_41175.method_10221(this)); }
}
