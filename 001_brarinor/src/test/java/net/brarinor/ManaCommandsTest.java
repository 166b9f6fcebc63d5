/*
 * Exercises the mana command from the server console and from a player. It also checks that mana
 * is saved with the player data and read back by a new server on the same world folder. The
 * console helper runs each command with the server's method_3739 source, whose replies land in
 * Game.SERVER.messages with a [Server] prefix.
 */
package net.brarinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class ManaCommandsTest {
	@Test
	void consoleSetsAndGetsMana() {
		class_3222 steve = Game.player("Steve", 0);
		class_3222 alex = Game.player("Alex", 0);
		// One set names two players. Only Alex's messages are checked, and the console gets a
		// single summary line.
		console("mana set Steve Alex 30");
		console("mana get Steve");
		assertEquals(30, Mana.getByPlayer(steve).get());
		assertEquals(30, Mana.getByPlayer(alex).get());
		assertEquals(List.of("[Alex] Mana set to 30."), alex.messages);
		assertEquals(List.of("[Server] Set mana to 30 for 2 players.", "[Server] Steve has 30 mana."), Game.SERVER.messages);
	}

	@Test
	void refusedCommandsAnswerWithAnErrorAndChangeNothing() {
		class_3222 steve = Game.player("Steve", 50);
		// Each refused command leaves Steve at 50: a value below 0, an unknown player, or a list
		// with one unknown name. Steve's own attempt answers Unknown command, so a player's source
		// cannot run it here.
		console("mana set Steve -5");
		console("mana get Nobody");
		console("mana set Steve Nobody 10");
		Game.run(() -> Game.SERVER.runCommand(steve.method_5671(), "mana set Steve 999"));
		assertEquals(50, Mana.getByPlayer(steve).get());
		assertEquals(List.of("[Server] Integer must not be less than 0, found -5", "[Server] No player was found", "[Server] No player was found"), Game.SERVER.messages);
		assertEquals(List.of("[Steve] Unknown command"), steve.messages);
	}

	@Test
	void manaSurvivesARestart() throws Exception {
		class_3222 steve = Game.player("Steve", 0);
		console("mana set Steve 120");
		Game.run(Game.SERVER::save);
		// Saving writes mana_level into the player's JSON file under world/playerdata, named by
		// UUID.
		assertTrue(Files.readString(Game.DIR.resolve("world/playerdata/" + steve.method_5667() + ".json")).contains("\"mana_level\":120"));

		MinecraftServer restarted = new MinecraftServer(Game.DIR.resolve("world"));
		class_3222 again = CompletableFuture.supplyAsync(() -> restarted.join("Steve"), restarted).join();
		assertEquals(120, Mana.getByPlayer(again).get());
		restarted.stop();
	}

	private static void console(String command) {
		Game.run(() -> Game.SERVER.runCommand(Game.SERVER.method_3739(), command));
	}
}
