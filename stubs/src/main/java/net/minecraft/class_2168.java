// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, at which permission level, and where feedback goes.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final MinecraftServer server;
	private final class_3222 player;
	private final int level;

	public class_2168(MinecraftServer server, class_3222 player, int level) {
		this.server = server;
		this.player = player;
		this.level = level;
	}

	public boolean method_9259(int level) { return this.level >= level; }

	public MinecraftServer method_9211() { return server; }

	public class_3218 method_9225() { return player != null ? player.method_51469() : server.method_30002(); }

	/**
	 * broadcastToOps is ignored; the game also sends such feedback to other operators.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { send(feedback.get()); }

	public void method_9213(class_2561 error) { send(error); }

	private void send(class_2561 message) {
		if (player != null) {
			player.method_7353(message, false);
		} else {
			server.sendToConsole(message);
		}
	}
}
