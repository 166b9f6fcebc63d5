// Stand-in for Minecraft's EntityType (class_1299): creates the entities that the mod spawns.
package net.minecraft;

public final class class_1299<T extends class_1297> {
	public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", class_1538::new);
	public static final class_1299<class_1493> field_6055 = new class_1299<>("wolf", class_1493::new);
	public static final class_1299<class_1439> field_6147 = new class_1299<>("iron_golem", class_1439::new);
	/**
	 * With no factory, method_5883 gives null for items, unlike the game, which creates an item
	 * entity.
	 */
	public static final class_1299<class_1542> field_6052 = new class_1299<>("item", null);
	public static final class_1299<class_1657> field_6097 = new class_1299<>("player", null);
	private final String id;
	private final class_4049<T> factory;

	private class_1299(String id, class_4049<T> factory) {
		this.id = "minecraft:" + id;
		this.factory = factory;
	}

	public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); }

	@Override
	public String toString() { return id; }

	public interface class_4049<T extends class_1297> {
		T create(class_1299<T> type, class_1937 world);
	}
}
