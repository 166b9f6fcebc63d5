/*
 * Drives the AI prompt block through the single server, client and local LLM server that Game
 * starts. A player places the block, fuels it with mana powder, edits its prompt and cooldown in
 * the screen, powers it with redstone and breaks it. The helpers place, use and power each run
 * their step on the server thread through Game.run, and the tests then read back the block entity,
 * the player's messages and the world. Each test places its block at its own position near Steve,
 * because the same world and its blocks carry over from test to test.
 */
package net.brarinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_7529;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AiPromptBlockTest {
	/**
	 * Both come from shared static sources, so every test instance sees the same server world that
	 * earlier tests have already changed.
	 */
	private final class_3218 world = Game.SERVER.method_30002();
	private final class_310 client = class_310.method_1551();
	private class_3222 steve;

	@BeforeEach
	void steveNearTheBlocks() {
		Game.useOllama();
		steve = Game.player("Steve", 100);
		Game.run(() -> steve.method_5808(0, 64, 0, 0, 0));
	}

	@Test
	void placingMakesThePlacerTheOwner() {
		class_1799 stack = new class_1799(BrariNor.AI_PROMPT_BLOCK, 1);
		AiPromptBlockEntity block = place(steve, new class_2338(2, 64, 0), stack);
		// Placing a one-item stack uses it up, and the new block entity accepts its placer as a
		// manager.
		assertTrue(block.canManage(steve));
		assertTrue(stack.method_7960());
	}

	@Test
	void fuelAddsOneOrTheSneakingStackUpToTheCap() {
		class_2338 pos = new class_2338(2, 64, 2);
		AiPromptBlockEntity block = place(steve, pos, new class_1799(BrariNor.AI_PROMPT_BLOCK, 1));
		class_1799 powder = new class_1799(BrariNor.MANA_POWDER, 10);
		// Each use without sneaking moves one powder: three uses take the 10-stack down to 7 and
		// the fuel up to 3.
		for (int i = 0; i < 3; i++) use(steve, pos, powder);
		assertEquals(3, block.getFuel());
		assertEquals(7, powder.method_7947());

		class_1799 stack = new class_1799(BrariNor.MANA_POWDER, 64);
		// While method_5660(true) is in effect, a use moves as much of the stack as fits. With 3
		// fuel and the default cap of 64, the first use takes 61 and leaves 3 powder; the second
		// finds the block full, takes nothing and says so.
		Game.run(() -> steve.method_5660(true));
		use(steve, pos, stack);
		use(steve, pos, stack);
		Game.run(() -> steve.method_5660(false));
		assertEquals(64, block.getFuel());
		assertEquals(3, stack.method_7947());
		assertEquals("[Steve action bar] AI Prompt Block fuel is full.", steve.messages.get(steve.messages.size() - 1));
	}

	@Test
	void configureInTheScreen() {
		class_2338 pos = new class_2338(-2, 64, 0);
		place(steve, pos, new class_1799(BrariNor.AI_PROMPT_BLOCK, 1));
		AiPromptBlockScreen screen = openEditor(pos);
		// The screen's children are read by index: 0 is the prompt box, 1 the cooldown field and 2
		// the save button. Saving also closes the screen.
		client.submitAndJoin(() -> {
			((class_7529) screen.method_25396().get(0)).method_44400("heal=Steve");
			((class_342) screen.method_25396().get(1)).method_1852("120");
			((class_4185) screen.method_25396().get(2)).method_25306();
		});
		Game.await(() -> steve.messages.contains("[Steve action bar] AI Prompt Block configuration saved."));
		assertNull(client.field_1755);

		// Reopening shows the saved prompt and cooldown. Pressing child 3 also leaves no screen
		// open.
		AiPromptBlockScreen reopened = openEditor(pos);
		assertEquals("heal=Steve", ((class_7529) reopened.method_25396().get(0)).method_44405());
		assertEquals("120", ((class_342) reopened.method_25396().get(1)).method_1882());
		client.submitAndJoin(() -> ((class_4185) reopened.method_25396().get(3)).method_25306());
		assertNull(client.field_1755);
	}

	@Test
	void redstoneRiseSendsThePromptForTheOwnerOnly() {
		class_3222 alex = Game.player("Alex", 0);
		// Both players drop to 5 health, so the checks below can tell who was healed.
		Game.run(() -> {
			world.method_27910(0, 0, false, false);
			steve.method_6033(5.0f);
			alex.method_6033(5.0f);
		});
		class_2338 pos = new class_2338(0, 64, -2);
		AiPromptBlockEntity block = place(steve, pos, new class_1799(BrariNor.AI_PROMPT_BLOCK, 1));
		Game.run(() -> {
			block.configure("weather=rain heal=Steve,Alex", 120);
			block.addFuel(2);
		});
		// A rise to power 15 activates the block, and the await waits for the Overlord's reply in
		// Steve's chat.
		power(pos, true);
		Game.await(() -> steve.messages.stream().anyMatch(line -> line.startsWith("[Steve] Overlord: ")));
		// Only the heal on the owner is carried out. Steve returns to 20 health and pays 35 mana
		// (100 to 65), Alex stays at 5 and no rain starts. The activation spends one of the 2
		// fuel.
		assertEquals(20.0f, steve.method_6032());
		assertEquals(5.0f, alex.method_6032());
		assertFalse(world.method_8419());
		assertEquals(65, Mana.getByPlayer(steve).get());
		assertEquals(1, block.getFuel());
		assertSame(class_3417.field_14703, world.sounds.get(world.sounds.size() - 1));
		assertTrue(steve.messages.contains("[Steve action bar] AI Prompt Block activated. Fuel: 1"));

		// A new rise right after activation is refused by the block's 120-second cooldown.
		power(pos, false);
		power(pos, true);
		assertEquals("[Steve action bar] AI Prompt Block is cooling down.", last(steve));
		// After 2400 server ticks the block no longer reports its own cooldown. The refusal now
		// names a cooldown shared across the owner's blocks, and the fuel stays at 1.
		Game.run(() -> { for (int tick = 0; tick < 2400; tick++) Game.SERVER.tick(); });
		power(pos, false);
		power(pos, true);
		assertEquals("[Steve action bar] Your AI Prompt Blocks share a safety cooldown.", last(steve));
		assertEquals(1, block.getFuel());
	}

	@Test
	void breakingDropsTheFuel() {
		class_2338 pos = new class_2338(-2, 64, -2);
		AiPromptBlockEntity block = place(steve, pos, new class_1799(BrariNor.AI_PROMPT_BLOCK, 1));
		// Clearing entities first makes the drop the only item entity, at index 0. Replacing the
		// block through method_8652 must leave a single 64-powder stack and no block entity.
		Game.run(() -> {
			block.addFuel(64);
			world.entities.clear();
			world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
		});
		class_1799 dropped = ((class_1542) world.entities.get(0)).method_6983();
		assertTrue(dropped.method_31574(BrariNor.MANA_POWDER) && dropped.method_7947() == 64);
		assertNull(world.method_8321(pos));
	}

	@Test
	void saveAndLoadKeepEveryValueClampedToTheConfig() {
		class_2338 pos = new class_2338(3, 64, 3);
		AiPromptBlockEntity block = place(steve, pos, new class_1799(BrariNor.AI_PROMPT_BLOCK, 1));
		Game.run(() -> {
			block.configure("bless=Steve", 90);
			block.addFuel(20);
			Game.SERVER.save();
		});
		// Saves 20 fuel and a 90-second cooldown, loads the saved world into a second server and
		// compares the block entity's NBT as JSON.
		MinecraftServer loaded = new MinecraftServer(Game.DIR.resolve("world"));
		assertEquals(block.method_38244(null).toJson(), loaded.method_30002().method_8321(pos).method_38244(null).toJson());
		loaded.stop();

		// With a cap of 10 fuel and a minimum of 100 seconds, loading again clamps the stored 20
		// fuel down to 10 and the 90-second cooldown up to 100. Game.configure also reloads the
		// running server; the next @BeforeEach writes the Ollama config again.
		Game.configure("{\"url\": \"" + Game.llmUrl("/") + "\", \"aiPromptBlockMaxFuel\": 10, \"aiPromptBlockMinCooldownSeconds\": 100}");
		MinecraftServer clamped = new MinecraftServer(Game.DIR.resolve("world"));
		String nbt = clamped.method_30002().method_8321(pos).method_38244(null).toJson().toString();
		assertTrue(nbt.contains("\"fuel\":10") && nbt.contains("\"cooldown_seconds\":100"), nbt);
		clamped.stop();
	}

	@Test
	void othersCannotManageTheBlockAndBadInputIsRefused() {
		class_3222 alex = Game.player("Alex", 0);
		class_2338 pos = new class_2338(4, 64, 0);
		AiPromptBlockEntity block = place(steve, pos, new class_1799(BrariNor.AI_PROMPT_BLOCK, 1));
		// Alex did not place the block, so both fueling and configuring are refused, and he gets
		// exactly the two action-bar lines.
		use(alex, pos, new class_1799(BrariNor.MANA_POWDER, 5));
		use(alex, pos, class_1799.field_8037);
		assertEquals(List.of("[Alex action bar] Only this block's owner can fuel it.", "[Alex action bar] Only this block's owner can configure it."), alex.messages);
		// The block state's method_26165 value is 0 for Alex and positive for the owner.
		assertEquals(0.0f, world.method_8320(pos).method_26165(alex, world, pos));
		assertTrue(world.method_8320(pos).method_26165(steve, world, pos) > 0.0f);
		// At permission level 2 Alex may fuel the block: one powder goes in, so the fuel becomes
		// 1.
		Game.run(() -> alex.permissionLevel = 2);
		use(alex, pos, new class_1799(BrariNor.MANA_POWDER, 5));
		Game.run(() -> alex.permissionLevel = 0);
		assertEquals(1, block.getFuel());

		AiPromptBlockScreen screen = openEditor(pos);
		// A cooldown of 1 is refused: the screen stays open and draws the 60-to-3600-second range
		// message.
		client.submitAndJoin(() -> {
			((class_342) screen.method_25396().get(1)).method_1852("1");
			((class_4185) screen.method_25396().get(2)).method_25306();
		});
		class_332 drawn = new class_332();
		client.submitAndJoin(() -> screen.method_25394(drawn, 0, 0, 0));
		assertTrue(drawn.drawn.contains("The cooldown must be between 60 and 3600 seconds."));
		assertSame(screen, client.field_1755);
		// Closes the screen, so a later openEditor, which only checks the screen's type, can't
		// pick up this stale one.
		client.submitAndJoin(() -> client.method_1507(null));

		// With aiPromptBlockEnabled false, placing returns class_1269.field_5814 and the spot
		// keeps class_2246.field_10124.
		Game.configure("{\"url\": \"" + Game.llmUrl("/") + "\", \"aiPromptBlockEnabled\": false}");
		assertEquals(class_1269.field_5814, Game.get(() -> {
			steve.method_6122(null, new class_1799(BrariNor.AI_PROMPT_BLOCK, 1));
			return steve.placeBlock(new class_2338(4, 64, 4));
		}));
		assertTrue(world.method_8320(new class_2338(4, 64, 4)).method_27852(class_2246.field_10124));
	}

	/**
	 * Hands the stack to the player through method_6122 and places it on the server thread. The
	 * returned block entity is cast without a check.
	 */
	private AiPromptBlockEntity place(class_3222 player, class_2338 pos, class_1799 stack) {
		Game.run(() -> {
			player.method_6122(null, stack);
			player.placeBlock(pos);
		});
		return (AiPromptBlockEntity) world.method_8321(pos);
	}

	/**
	 * The held stack object is shared with the caller, so its count afterwards shows what the use
	 * consumed.
	 */
	private static void use(class_3222 player, class_2338 pos, class_1799 held) {
		Game.run(() -> {
			player.method_6122(null, held);
			player.interactBlock(pos);
		});
	}

	/**
	 * Using the block with class_1799.field_8037 in hand asks to configure it. The await waits for
	 * the editor, and the empty submitAndJoin passes once through the client before the screen is
	 * returned.
	 */
	private AiPromptBlockScreen openEditor(class_2338 pos) {
		use(steve, pos, class_1799.field_8037);
		Game.await(() -> client.field_1755 instanceof AiPromptBlockScreen);
		client.submitAndJoin(() -> { });
		return (AiPromptBlockScreen) client.field_1755;
	}

	/**
	 * Sets power 15 or 0 on the block below pos. Callers switch it off before each new on, so
	 * every attempt is a fresh rise.
	 */
	private void power(class_2338 pos, boolean on) {
		Game.run(() -> world.setRedstonePower(pos.method_10069(0, -1, 0), on ? 15 : 0));
	}

	private static String last(class_3222 player) { return player.messages.get(player.messages.size() - 1); }
}
