// Stand-in for Minecraft's BlockEntity (class_2586): its type, position and world, written to and read from NBT.
package net.minecraft;

public abstract class class_2586 {
	private final class_2591<?> type;
	protected final class_2338 field_11867;

	public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
		this.type = type;
		this.field_11867 = pos;
	}

	public void method_5431() {
	}

	protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
	}

	protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
	}

	public class_2487 method_38244(class_7225.class_7874 registries) {
		class_2487 nbt = new class_2487();
		method_11007(nbt, registries);
		nbt.method_10582("id", class_7923.field_41181.method_10221(type).toString());
		return nbt;
	}

	public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 nbt, class_7225.class_7874 registries) {
		// An unregistered id throws here, the lookup giving null; Minecraft logs it and returns
		// null.
		class_2586 blockEntity = class_7923.field_41181.method_10223(class_2960.method_60654(nbt.method_10558("id"))).method_11032(pos, state);
		blockEntity.method_11014(nbt, registries);
		return blockEntity;
	}
}
