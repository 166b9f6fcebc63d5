// Stand-in for Minecraft's Entity (class_1297): type, world, position, rotation, UUID, sneaking and Fabric attachments.
package net.minecraft;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements AttachmentTarget {
	private final class_1299<?> type;
	private final Map<AttachmentType<?>, Object> attachments = new ConcurrentHashMap<>();
	protected class_1937 world;
	protected UUID uuid = UUID.randomUUID();
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;
	private boolean sneaking;

	protected class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	@Override
	public Map<AttachmentType<?>, Object> fabric_getAttachments() { return attachments; }

	public class_1937 method_37908() { return world; }

	public MinecraftServer method_5682() { return world.method_8503(); }

	public UUID method_5667() { return uuid; }

	/**
	 * Gives the type id, such as minecraft:wolf, where the game gives the custom or translated
	 * name.
	 */
	public class_2561 method_5477() { return class_2561.method_43470(type.toString()); }

	public double method_23317() { return x; }

	public double method_23318() { return y; }

	public double method_23321() { return z; }

	public float method_36454() { return yaw; }

	public float method_36455() { return pitch; }

	public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

	/**
	 * Only stores the coordinates; the game's version also moves the bounding box.
	 */
	public void method_24203(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		method_24203(x, y, z);
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public double method_5707(class_243 pos) {
		double dx = x - pos.field_1352, dy = y - pos.field_1351, dz = z - pos.field_1350;
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean method_5715() { return sneaking; }

	public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

	protected int method_5691() { return 0; }

	public boolean method_5687(int level) { return method_5691() >= level; }

	@Override
	public String toString() {
		return method_5477().getString() + " at " + Math.round(x * 10) / 10.0 + " " + Math.round(y * 10) / 10.0 + " " + Math.round(z * 10) / 10.0;
	}
}
