/*
 * Checks the path from a chat message starting with '!' through the local LLM server to the
 * actions the mod carries out, what they cost in mana and what players see. The replies checked
 * here repeat the request text, so each request is written as the key=value actions it should
 * trigger. The ask helper sends one request and returns the first answer line, and the tests then
 * read world, player and mana state. Before each test the Ollama config is restored and the shared
 * world's entities are cleared, so entity indexes start at 0.
 */
package net.brarinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import dev.langchain4j.data.message.UserMessage;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1493;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatTest {
	private final class_3218 world = Game.SERVER.method_30002();

	@BeforeEach
	void ollama() {
		Game.useOllama();
		world.entities.clear();
	}

	@Test
	void requestShowsTheReplyChangesTheWorldAndCostsMana() {
		class_3222 steve = Game.player("Steve", 500);
		// Rain and night together cost 50 mana, which the action bar shows as -50. The time check
		// allows a difference of 20.
		assertEquals("[Steve] Overlord: weather=rain time=night", ask(steve, "weather=rain time=night"));
		assertTrue(world.method_8419());
		assertEquals(13000, world.method_8532(), 20);
		assertEquals(450, Mana.getByPlayer(steve).get());
		assertTrue(steve.messages.contains("[Steve action bar] -50"));
	}

	@Test
	void healAndSummonWolf() {
		class_3222 steve = Game.player("Healer", 500);
		class_3222 alex = Game.player("Patient", 0);
		Game.run(() -> {
			alex.method_6033(4.0f);
			alex.method_7344().method_7580(2);
			alex.method_6092(new class_1293(class_1294.field_5899, 200));
		});
		// Healing two players costs 35 each and the wolf 50: 500 - 70 - 50 = 380. Patient's
		// method_6032 and method_7344 values return to 20, and class_1294.field_5899 is gone.
		ask(steve, "heal=Healer,Patient summon=wolf");
		assertEquals(20.0f, alex.method_6032());
		assertEquals(20, alex.method_7344().method_7586());
		assertFalse(alex.method_6059(class_1294.field_5899));
		assertTrue(steve.method_6059(class_1294.field_5924));
		assertSame(steve, ((class_1493) world.entities.get(0)).method_35057());
		assertEquals(500 - 2 * 35 - 50, Mana.getByPlayer(steve).get());
	}

	@Test
	void boostBlessAndHostileInvisibility() {
		class_3222 steve = Game.player("Blessed", 500);
		class_3222 alex = Game.player("Boosted", 0);
		// Boosted gets class_1294.field_5914 with method_5578 at 2, and the three actions cost 145
		// in all.
		ask(steve, "boost=Boosted bless=Blessed hostileInvisibility=Blessed");
		assertEquals(2, alex.method_6112(class_1294.field_5914).method_5578());
		assertTrue(steve.method_6059(class_1294.field_5907) && steve.method_6059(class_1294.field_5918));
		assertTrue(steve.method_6059(ModStatusEffects.HOSTILE_INVISIBILITY));
		assertEquals(500 - 50 - 45 - 50, Mana.getByPlayer(steve).get());
	}

	@Test
	void teleportRescueSendAndStrike() {
		class_3222 steve = Game.player("Walker", 500);
		class_3222 alex = Game.player("Target", 0);
		// Target is moved to 10, 64, -3 and Walker later to 0, 70, 0. After teleport Walker's
		// method_23321 is -3, and after rescue Target's method_23318 is 70, so teleport moves the
		// asker and rescue moves the target.
		Game.run(() -> alex.method_5808(10, 64, -3, 0, 0));
		ask(steve, "teleport=Target");
		assertEquals(-3, steve.method_23321());
		Game.run(() -> steve.method_5808(0, 70, 0, 0, 0));
		ask(steve, "rescue=Target");
		assertEquals(70, alex.method_23318());

		Game.run(() -> steve.method_6122(null, new class_1799(BrariNor.MANA_POWDER, 3)));
		// send moves all 3 powder Walker holds into Target's hand, and playerStrike puts a
		// class_1538 at Target's height 70. The four actions cost 30 + 40 + 60 + 50 = 180
		// together.
		ask(steve, "send=Target playerStrike=Target");
		assertTrue(steve.method_6047().method_7960());
		assertEquals(3, alex.method_6047().method_7947());
		class_1297 lightning = world.entities.get(0);
		assertTrue(lightning instanceof class_1538 && lightning.method_23318() == 70);
		assertEquals(500 - 30 - 40 - 60 - 50, Mana.getByPlayer(steve).get());

		// Fills every slot from 1 up with full stacks and raises Target's held powder to 60. Of
		// the 10 sent, only 4 fit and the other 6 drop as an item entity.
		Game.run(() -> {
			world.entities.clear();
			for (int slot = 1; slot < alex.inventory.length; slot++) alex.inventory[slot] = new class_1799(BrariNor.NATURA_PURA, 64);
			alex.method_6047().method_7939(60);
			steve.method_6122(null, new class_1799(BrariNor.MANA_POWDER, 10));
		});
		ask(steve, "send=Target");
		assertEquals(64, alex.method_6047().method_7947());
		assertEquals(6, ((class_1542) world.entities.get(0)).method_6983().method_7947());
	}

	@Test
	void budgetStopsActionsOnceManaRunsOut() {
		class_3222 poor = Game.player("Poor", 60);
		// From 60 mana, boost is paid (50) and leaves 10, too little for heal or bless. Both are
		// refused under a single message.
		ask(poor, "heal=Poor bless=Poor boost=Poor");
		assertTrue(poor.method_6059(class_1294.field_5914));
		assertFalse(poor.method_6059(class_1294.field_5924) || poor.method_6059(class_1294.field_5907));
		assertEquals(1, poor.messages.stream().filter("[Poor] Insufficient mana."::equals).count());
		assertEquals(10, Mana.getByPlayer(poor).get());

		class_3222 alex = Game.player("Broke", 0);
		// With 0 mana no wolf is summoned.
		ask(alex, "summon=wolf");
		assertTrue(world.entities.isEmpty());
		assertTrue(alex.messages.contains("[Broke] Insufficient mana."));
	}

	@Test
	void targetsAreOnlinePlayersNamedOnce() {
		class_3222 steve = Game.player("Single", 500);
		// Only one heal is charged (35): Nobody is not online, and Single counts once. A teleport
		// to oneself and a rescue of Nobody add nothing.
		ask(steve, "heal=Nobody,Single,Single teleport=Single rescue=Nobody");
		assertEquals(500 - 35, Mana.getByPlayer(steve).get());
	}

	@Test
	void noClearKeepsTheConversation() {
		class_3222 steve = Game.player("Talker", 0);
		// noClear=true keeps the first exchange in the stored conversation, while the next request
		// without it leaves no trace of second.
		ask(steve, "noClear=true first");
		assertTrue(conversation(steve).contains("noClear=true first"));
		ask(steve, "second");
		assertFalse(conversation(steve).contains("second"));
	}

	@Test
	void everyProviderAnswersAfterReload() {
		class_3222 steve = Game.player("Asker", 0);
		// Each provider gets its own base path on the local server and a key setting: an empty
		// key, a literal key, or for gemini the environment variable PATH, which ordinary
		// environments set. The reply prefix shows the configured name. The last config is
		// replaced by the next @BeforeEach.
		String[][] providers = {
			{"openai", "/v1", "\"apiKey\": \"\""}, {"novita", "/v1", "\"apiKey\": \"key\""},
			{"anthropic", "/v1", "\"apiKey\": \"key\""}, {"gemini", "/v1beta", "\"apiKeyEnv\": \"PATH\""}
		};
		for (String[] provider : providers) {
			Game.configure("{\"provider\": \"" + provider[0] + "\", \"url\": \"" + Game.llmUrl(provider[1]) + "\", \"name\": \"" + provider[0] + "\", " + provider[2] + "}");
			assertEquals("[Asker] " + provider[0] + ": time=day", ask(steve, "time=day"));
		}
	}

	@Test
	void thirdRequestAtOnceIsRefusedAndEmptyAnswersAreAskedAgainOnce() throws Exception {
		AtomicInteger calls = new AtomicInteger();
		CountDownLatch release = new CountDownLatch(1);
		// Port 0 picks a free port. The cached pool matters: with the default executor, handlers
		// run on one dispatcher thread, and the first blocked handler would hold back every later
		// call.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.setExecutor(Executors.newCachedThreadPool());
		// Every call blocks until release, so the first two requests stay in flight.
		empty.createContext("/api/chat", exchange -> {
			calls.incrementAndGet();
			try {
				release.await();
			} catch (InterruptedException exception) {
				throw new IllegalStateException(exception);
			}
			byte[] body = "{\"model\":\"overlord\",\"message\":{\"role\":\"assistant\",\"content\":\"\"},\"done\":true}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		empty.start();
		// Only url is set, so the default provider posts to /api/chat, Ollama's chat path.
		Game.configure("{\"url\": \"http://127.0.0.1:" + empty.getAddress().getPort() + "/\"}");
		class_3222 steve = Game.player("Empty", 0);
		Game.run(() -> Game.SERVER.chat(steve, "!one"));
		Game.run(() -> Game.SERVER.chat(steve, "!two"));
		// Both requests have reached the server, so the third finds two in flight and is refused.
		Game.await(() -> calls.get() == 2);
		Game.run(() -> Game.SERVER.chat(steve, "!three"));
		Game.await(() -> steve.messages.contains("[Empty] Too many ongoing requests."));
		// After release each empty answer is asked again once: 2 requests × 2 calls = 4, and each
		// request ends with the empty-response message.
		release.countDown();
		Game.await(() -> steve.messages.stream().filter("[Empty] Overlord AI returned an empty response. Please try again."::equals).count() == 2);
		assertEquals(4, calls.get());
		empty.stop(0);
	}

	@Test
	void missingKeyFailsTheRequest() {
		// anthropic is configured without an apiKey, so the request ends in the failure message.
		Game.configure("{\"provider\": \"anthropic\", \"url\": \"" + Game.llmUrl("/v1") + "\"}");
		assertEquals("[NoKey] Overlord AI request failed.", ask(Game.player("NoKey", 0), "hello"));
	}

	/**
	 * Builds a new ChatHolder for the player's UUID and lists the text of each message in its
	 * chatRequest. The cast assumes they are all user messages, and the name is fixed to Talker to
	 * match the only caller.
	 */
	private static String conversation(class_3222 player) {
		return new ChatHolder("Overlord", 0, "Talker", player.method_5667(), "next").chatRequest.messages().stream()
				.map(message -> ((UserMessage) message).singleText()).toList().toString();
	}

	// Says !request in chat and waits for the Overlord's answer to be handled.
	private static String ask(class_3222 player, String request) {
		// Clearing first means only lines from this request count. Lines whose text starts with
		// '<' after the prefix, the form of a chat line, are skipped, and the first other line is
		// returned, whether it is an answer or an error.
		player.messages.clear();
		Game.run(() -> Game.SERVER.chat(player, "!" + request));
		String prefix = "[" + player.method_5477().getString() + "] ";
		List<String> messages = player.messages;
		Game.await(() -> messages.stream().anyMatch(line -> line.startsWith(prefix) && !line.startsWith(prefix + "<")));
		return messages.stream().filter(line -> line.startsWith(prefix) && !line.startsWith(prefix + "<")).findFirst().orElseThrow();
	}
}
