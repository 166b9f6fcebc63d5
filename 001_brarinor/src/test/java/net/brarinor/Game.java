package net.brarinor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import llmserver.LlmServer;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

// Starts the mod once per test JVM as the game stand-in does, with the LLM stand-in on a free port.
final class Game {
	static final Path DIR;
	static final HttpServer LLM;
	static final MinecraftServer SERVER;

	static {
		try {
			DIR = Files.createTempDirectory("brarinor");
			// Set before the server starts so config and world land in the fresh temp directory.
			System.setProperty("fabric.gameDir", DIR.toString());
			// Port 0 picks a free port; llmUrl reads the one chosen.
			LLM = LlmServer.start(0);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		SERVER = Main.start();
		SERVER.join("Steve");
	}

	private Game() {
	}

	static Path config() { return DIR.resolve("config").resolve(ConfigHandler.FILE_NAME); }

	static String llmUrl(String path) { return "http://127.0.0.1:" + LLM.getAddress().getPort() + path; }

	// Writes brarinor.json and reloads it as /reload does.
	static void configure(String json) {
		try {
			Files.writeString(config(), json);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		run(SERVER::reload);
	}

	static void useOllama() {
		configure("{\"provider\": \"ollama\", \"url\": \"" + llmUrl("/") + "\"}");
	}

	static void run(Runnable task) { SERVER.submitAndJoin(task); }

	/**
	 * Runs the task on the server thread and returns its value.
	 */
	static <T> T get(Supplier<T> task) { return CompletableFuture.supplyAsync(task, SERVER).join(); }

	// A player who joins with the given mana and nothing else carried over from other tests.
	static class_3222 player(String name, int mana) {
		return get(() -> {
			class_3222 player = SERVER.join(name);
			Mana.setByPlayer(player, mana);
			player.messages.clear();
			SERVER.messages.clear();
			return player;
		});
	}

	/**
	 * Polls every 20 ms for up to 15 seconds, then runs an empty server task so work already
	 * queued has finished before asserting.
	 */
	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15_000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException exception) {
				throw new IllegalStateException(exception);
			}
		}
		run(() -> { });
	}
}
