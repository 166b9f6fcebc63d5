// Stand-in for Minecraft's AbstractBlock (class_4970) and its Settings: the block callbacks that the world runs, with the game's defaults.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public abstract class class_4970 {
	protected final class_2251 field_23155;

	protected class_4970(class_2251 settings) {
		this.field_23155 = settings;
	}

	public static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
		return Codec.unit(() -> factory.apply(class_2251.method_9637())).fieldOf("properties");
	}

	protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
	}

	protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		return class_9062.field_47731;
	}

	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		return class_1269.field_5811;
	}

	protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
		float hardness = field_23155.hardness;
		// Uses mining speed 1 and treats a tool-required block as never harvestable; Minecraft
		// multiplies in the player's speed and divides by 30 when they can harvest.
		return hardness < 0 ? 0.0f : 1.0f / hardness / (field_23155.toolRequired ? 100 : 30);
	}

	protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
		if (this instanceof class_2343 && !state.method_27852(newState.method_26204())) {
			world.method_8544(pos);
		}
	}

	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	public interface class_4973 {
		boolean test(class_2680 state, class_1922 world, class_2338 pos);
	}

	public enum class_2250 { field_10657 }

	/**
	 * Keeps only hardness and the tool flag; the other setters, and resistance, are ignored here.
	 */
	public static class class_2251 {
		private float hardness;
		private boolean toolRequired;

		public static class_2251 method_9637() { return new class_2251(); }

		public class_2251 method_31710(class_3620 mapColor) { return this; }

		public class_2251 method_9618() { return method_9629(0.0f, 0.0f); }

		public class_2251 method_9634() { return this; }

		public class_2251 method_9626(class_2498 sounds) { return this; }

		public class_2251 method_49229(class_2250 offset) { return this; }

		public class_2251 method_22488() { return this; }

		public class_2251 method_26236(class_4973 predicate) { return this; }

		public class_2251 method_26245(class_4973 predicate) { return this; }

		public class_2251 method_9629(float hardness, float resistance) {
			this.hardness = hardness;
			return this;
		}

		public class_2251 method_29292() {
			toolRequired = true;
			return this;
		}
	}
}
