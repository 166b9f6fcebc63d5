/*
 * Checks what the mod sets up at start and how its config file is written. The first test looks up
 * each block, item, block entity and effect by the mod's id in the registries. It also checks the
 * items in three item groups and the render layer of both NATURA_PURA blocks. The second test
 * deletes and edits brarinor.json, then reads back what reload writes.
 */
package net.brarinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void startRegistersTheModsContent() {
		Game.SERVER.method_3760();
		assertSame(BrariNor.AI_PROMPT_BLOCK, class_7923.field_41175.method_10223(BrariNor.id("ai_prompt_block")));
		assertSame(BrariNor.NATURA_PURA, class_7923.field_41175.method_10223(BrariNor.id("natura_pura")));
		assertSame(BrariNor.POTTED_NATURA_PURA, class_7923.field_41175.method_10223(BrariNor.id("potted_natura_pura")));
		assertSame(BrariNor.NATURA_PURA.method_8389(), class_7923.field_41178.method_10223(BrariNor.id("natura_pura")));
		assertSame(BrariNor.AI_PROMPT_BLOCK.method_8389(), class_7923.field_41178.method_10223(BrariNor.id("ai_prompt_block")));
		assertTrue(class_7923.field_41178.method_10223(BrariNor.id("mana_powder")) instanceof ManaPowderItem);
		assertSame(BrariNor.AI_PROMPT_BLOCK_ENTITY, class_7923.field_41181.method_10223(BrariNor.id("ai_prompt_block")));
		assertSame(ModStatusEffects.HOSTILE_INVISIBILITY.value(), class_7923.field_41174.method_10223(BrariNor.id("hostile_invisibility")));

		// Each class_7706 group listed must hold exactly the one mod item named.
		assertEquals(List.of(BrariNor.NATURA_PURA.method_8389()), items(class_7706.build(class_7706.field_40743)));
		assertEquals(List.of(BrariNor.AI_PROMPT_BLOCK.method_8389()), items(class_7706.build(class_7706.field_40197)));
		assertEquals(List.of(BrariNor.MANA_POWDER), items(class_7706.build(class_7706.field_41061)));
		// Both NATURA_PURA blocks must map to class_1921.method_23581 in the render layer map.
		assertSame(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.layers.get(BrariNor.NATURA_PURA));
		assertSame(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.layers.get(BrariNor.POTTED_NATURA_PURA));
	}

	@Test
	void configIsCreatedWithDefaultsThenNormalisedWhenEdited() throws Exception {
		// With no file present, reload writes one with defaults: the ollama provider at
		// localhost:11434 and a fuel cap of 64.
		Files.delete(Game.config());
		Game.run(Game.SERVER::reload);
		JsonObject created = JsonParser.parseString(Files.readString(Game.config())).getAsJsonObject();
		assertEquals("ollama", created.get("provider").getAsString());
		assertEquals("http://localhost:11434/", created.get("url").getAsString());
		assertEquals(64, created.get("aiPromptBlockMaxFuel").getAsInt());

		// Edited values are normalised on reload. ' OpenAI ' becomes openai-compatible with its
		// default api.openai.com URL filled in, and a fuel cap of 500 is brought down to 64.
		Game.configure("{\"provider\": \" OpenAI \", \"aiPromptBlockMaxFuel\": 500}");
		JsonObject saved = JsonParser.parseString(Files.readString(Game.config())).getAsJsonObject();
		assertEquals("openai-compatible", saved.get("provider").getAsString());
		assertEquals("https://api.openai.com/v1", saved.get("url").getAsString());
		assertEquals(64, saved.get("aiPromptBlockMaxFuel").getAsInt());
		// Points the config back at the local LLM server, since the saved file now names the
		// api.openai.com URL.
		Game.useOllama();
	}

	private static List<Object> items(List<class_1799> stacks) {
		return stacks.stream().map(stack -> (Object) stack.method_7909()).toList();
	}
}
