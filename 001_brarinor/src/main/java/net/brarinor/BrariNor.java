/*
 * Sets up the mod on the common side. Static fields register its entries under the "brarinor"
 * namespace as the class loads, and onInitialize then starts the other subsystems and adds three
 * entries to creative tabs. The fields initialize top to bottom, so each one can use the fields
 * above it: POTTED_NATURA_PURA uses NATURA_PURA, and AI_PROMPT_BLOCK_ENTITY uses AI_PROMPT_BLOCK.
 * It also defines a saved attachment type that holds a Mana value.
 */
package net.brarinor;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1294;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2356;
import net.minecraft.class_2362;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3620;
import net.minecraft.class_4174;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrariNor implements ModInitializer {

	public static final String MOD_ID = "brarinor";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * A Mana is stored as a record with one int field, read through Mana::get and rebuilt through
	 * the Mana(int) constructor. For example, a Mana holding 5 encodes as {"mana_level": 5}.
	 */
	public static final Codec<Mana> MANA_CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.INT.fieldOf("mana_level").forGetter(Mana::get)
	).apply(instance, Mana::new));
	/**
	 * Because the attachment is persistent, its value is saved and loaded through MANA_CODEC. When
	 * a holder has no value, the initializer supplies a new Mana from the no-argument constructor.
	 */
	public static final AttachmentType<Mana> MANA_ATTACHMENT_TYPE = AttachmentRegistry.create(
			id("mana"), builder -> builder.persistent(MANA_CODEC).initializer(Mana::new)
	);
	/**
	 * These settings are built once and used only by MANA_POWDER. Both numeric arguments are zero.
	 */
	private static final class_4174 MANA_POWDER_FOOD = new class_4174.class_4175()
			.method_19238(0)
			.method_19237(0.0f)
			.method_19240()
			.method_19242();

	/**
	 * Every registration in the mod builds its key here, so id("mana") becomes brarinor:mana.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	/**
	 * The factory is given fresh settings. Its result is registered under id(name) in
	 * class_7923.field_41178 and then returned.
	 */
	private static class_1792 registerItem(String name, Function<class_1792.class_1793, class_1792> function) {
		return class_2378.method_10230(class_7923.field_41178, id(name), function.apply(new class_1792.class_1793()));
	}

	private static class_2248 registerBlockWithoutItem(String name, Function<class_4970.class_2251, class_2248> function) {
		return class_2378.method_10230(class_7923.field_41175, id(name), function.apply(class_4970.class_2251.method_9637()));
	}

	/**
	 * The same name is registered twice, once for the block and once for a class_1747 wrapping it.
	 * These go into different registries, so the shared id does not clash.
	 */
	private static class_2248 registerBlock(String name, Function<class_4970.class_2251, class_2248> function) {
		class_2248 block = registerBlockWithoutItem(name, function);
		registerBlockItem(name, block);
		return block;
	}

	private static void registerBlockItem(String name, class_2248 block) {
		class_2378.method_10230(
				class_7923.field_41178,
				id(name),
				new class_1747(block, new class_1792.class_1793())
		);
	}

	public static final class_2248 NATURA_PURA = registerBlock(
			"natura_pura",
			settings -> new class_2356(
					class_1294.field_5918,
					3.0f,
					settings.method_31710(class_3620.field_15995)
							.method_9618()
							.method_9634()
							.method_9626(class_2498.field_11535)
							.method_49229(class_4970.class_2250.field_10657)
							.method_22488()
							.method_26236(class_2246::method_26122)
							.method_26245(class_2246::method_26122)
			)
	);

	/**
	 * This entry is registered without an item. It reads NATURA_PURA, which is already assigned
	 * because it is declared above.
	 */
	public static final class_2248 POTTED_NATURA_PURA = registerBlockWithoutItem(
			"potted_natura_pura",
			settings -> new class_2362(NATURA_PURA, settings.method_9618())
	);

	public static final class_2248 AI_PROMPT_BLOCK = registerBlock(
			"ai_prompt_block",
			settings -> new AiPromptBlock(settings.method_31710(class_3620.field_16014)
					.method_9629(3.5f, 6.0f)
					.method_29292()
					.method_9626(class_2498.field_11533))
	);
	/**
	 * This uses the same id as AI_PROMPT_BLOCK but in another registry. The builder ties
	 * AiPromptBlockEntity::new to AI_PROMPT_BLOCK, so this field must come after it.
	 */
	public static final class_2591<AiPromptBlockEntity> AI_PROMPT_BLOCK_ENTITY = class_2378.method_10230(
			class_7923.field_41181,
			id("ai_prompt_block"),
			class_2591.class_2592.method_20528(AiPromptBlockEntity::new, AI_PROMPT_BLOCK).method_11034(null)
	);

	public static final class_1792 MANA_POWDER = registerItem(
		"mana_powder",
		settings -> new ManaPowderItem(
			settings
				.method_19265(MANA_POWDER_FOOD)
				.method_57349(class_9334.field_49641, true)
		)
	);

	@Override
	public void onInitialize() {

		// ModStatusEffects.init() has an empty body. Calling it forces that class to load, which
		// runs its static registration.
		ModStatusEffects.init();
		// The config is loaded once here for its starting values. The listener registered below
		// reloads it when resources of type class_3264.field_14190 are reloaded.
		ConfigHandler.loadConfig();
		AiPromptBlockNetworking.initialize();
		ServerMessageEvents.CHAT_MESSAGE.register(new ChatEvent());
		ManaCommands.register();
		ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new ConfigHandler());
		ModItems.initialize();

		// Each callback adds one entry to the end of a different creative tab.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743)
				.register(entries -> entries.method_45421(NATURA_PURA));

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
				.register(entries -> entries.method_45421(AI_PROMPT_BLOCK));

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061)
			.register(entries -> entries.method_45421(MANA_POWDER));

		LOGGER.info("Initialized Overlord Ai Mod");
	}
}
