// Stand-in for the game's launcher (Fabric Loader with the singleplayer game): creates the mod's entrypoints from fabric.mod.json, starts the server, then reads console lines.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

/**
 * Unlike the game, players here come from console lines of the form NAME: text rather than from
 * network connections.
 */
public final class Main {
	public static MinecraftServer start() {
		FabricLoader loader = FabricLoader.getInstance();
		loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		return new MinecraftServer(loader.getGameDir().resolve("world"));
	}

	public static void main(String[] args) throws IOException {
		MinecraftServer server = start();
		System.out.println("Type NAME: text (chat, or /command as that player), /command (as the console), /reload or quit.");
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = console.readLine(); line != null && !line.strip().equals("quit"); line = console.readLine()) {
			String input = line.strip();
			int colon = input.indexOf(':');
			if (input.equals("/reload")) {
				server.execute(server::reload);
			} else if (input.startsWith("/")) {
				server.execute(() -> server.runCommand(server.method_3739(), input.substring(1)));
			} else if (colon > 0) {
				String text = input.substring(colon + 1).strip();
				server.execute(() -> {
					class_3222 player = server.join(input.substring(0, colon));
					if (text.startsWith("/")) {
						server.runCommand(player.method_5671(), text.substring(1));
					} else if (!text.isEmpty()) {
						server.chat(player, text);
					}
				});
			}
		}
		server.stop();
	}
}
