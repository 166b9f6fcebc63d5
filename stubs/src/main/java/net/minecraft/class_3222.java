// Stand-in for Minecraft's ServerPlayerEntity (class_3222): the server's player, its messages, permission level, teleport and block interaction.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	public final List<String> messages = new CopyOnWriteArrayList<>();
	public int permissionLevel;

	public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
		super(world, profile);
	}

	public class_3218 method_51469() { return (class_3218) world; }

	@Override
	protected int method_5691() { return permissionLevel; }

	public class_2168 method_5671() { return new class_2168(method_5682(), this, permissionLevel); }

	@Override
	public void method_7353(class_2561 message, boolean overlay) {
		String line = "[" + method_5477().getString() + (overlay ? " action bar] " : "] ") + message.getString();
		messages.add(line);
		System.out.println(line);
	}

	public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		method_5808(x, y, z, yaw, pitch);
		System.out.println("teleport: " + this);
	}

	// Uses the main-hand stack on the block at pos, as the server's interaction manager does.
	public void interactBlock(class_2338 pos) {
		class_2680 state = world.method_8320(pos);
		class_3965 hit = new class_3965(pos);
		if (state.method_26204().method_55765(method_6047(), state, world, pos, this, class_1268.field_5808, hit) == class_9062.field_47731) {
			state.method_26204().method_55766(state, world, pos, this, hit);
		}
	}

	// Places the main-hand block item at pos.
	public class_1269 placeBlock(class_2338 pos) {
		return method_6047().method_7909() instanceof class_1747 item
				? item.method_7712(new class_1750(this, class_1268.field_5808, method_6047(), new class_3965(pos)))
				: class_1269.field_5811;
	}
}
