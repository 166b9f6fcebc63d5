/*
 * Declares the mod's config entries with NeoForge's ModConfigSpec builder, then copies each value
 * into plain static fields whenever a ModConfigEvent fires. Other classes, such as the HTTP
 * request code, read those static fields rather than the spec entries. Until the first event
 * arrives, the ints hold 0 and the strings hold null.
 */
package net.brarinor;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "brarinor", bus = EventBusSubscriber.Bus.MOD)
public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Defaults to 3600 (60 * 60) and accepts 0 through 36000.
     */
    private static final ModConfigSpec.IntValue HEALTH_BOOST_DURATION = BUILDER
            .comment("health boost duration config")
            .defineInRange("healthBoostDuration", 60 * 60, 0, 60 * 60 * 10);

    /**
     * Defaults to 2 and accepts 0 through 5.
     */
    private static final ModConfigSpec.IntValue HEALTH_BOOST_AMPLIFIER = BUILDER
            .comment("health boost amplifier config")
            .defineInRange("healthBoostAmplifier", 2, 0, 5);

    /**
     * The default points at a local endpoint, and HttpConnection posts its JSON body to this
     * address.
     */
    public static final ModConfigSpec.ConfigValue<String> POST_URL = BUILDER
            .comment("Represents the target url, which is called by the java http client")
            .define("postUrl", "http://127.0.0.1:11434/api/generate");

    public static final ModConfigSpec.ConfigValue<String> MODEL = BUILDER
            .comment("Represents the name of the model to be used")
            .define("model", "overlord");

    /**
     * HttpConnection joins these three texts ahead of the player's prompt, so the defaults give a
     * first line of "Your name is: Overlord".
     */
    public static final ModConfigSpec.ConfigValue<String> BEING_NAME_TEXT = BUILDER
            .comment("The prefix for the name declaration of the ai")
            .define("beingNameText", "Your name is: ");
    public static final ModConfigSpec.ConfigValue<String> NAME_TEXT = BUILDER
            .comment("The name of the ai")
            .define("nameText", "Overlord");
    public static final ModConfigSpec.ConfigValue<String> PLAYER_NAME_TEXT = BUILDER
            .comment("The player name declaration text")
            .define("playerNameText", "My player name is: ");

    private static final ModConfigSpec.IntValue MAX_THREADS = BUILDER
            .comment("Max amount of ai request threads to be opened")
            .defineInRange("maxThreads", 2, 0, 5);

    /**
     * build() must come after every define call, because entries defined later would not belong to
     * SPEC.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Returns true only for a String that parses as a resource location and is a key in the item
     * registry.
     */
    private static boolean validateItemName(final Object obj)
    {
        return obj instanceof String itemName && BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(itemName));
    }

    public static int healthBoostDuration;
    public static int healthBoostAmplifier;

    public static String postUrl;
    public static String model;

    public static String beingNameText;
    public static String nameText;
    public static String playerNameText;

    public static int maxThreads;

    /**
     * Runs for any ModConfigEvent and re-reads every entry, so the static fields follow the
     * current config values.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        healthBoostDuration = HEALTH_BOOST_DURATION.get();
        healthBoostAmplifier = HEALTH_BOOST_AMPLIFIER.get();

        postUrl = POST_URL.get();
        model = MODEL.get();
        beingNameText = BEING_NAME_TEXT.get();
        nameText = NAME_TEXT.get();
        playerNameText = PLAYER_NAME_TEXT.get();

        maxThreads = MAX_THREADS.get();
    }
}
