/*
 * Runs a stored prompt on its owner's behalf through ConnectionHandler.submitAutomated, paying
 * Mana Powder fuel for each run. tryTrigger gates each run in order: feature enabled, owner set,
 * prompt not blank, owner online in this level and in range, enough fuel, this block's tick
 * cooldown over, then a wall-clock cooldown shared by all of the owner's blocks. Fuel and both
 * cooldowns are charged only after the submit returns true. State is saved in method_11007 and
 * read back in method_11014, where loaded values are clamped to the current config.
 */
package net.brarinor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

public class AiPromptBlockEntity extends class_2586 {
    /**
     * Shared by every instance and keyed by owner, holding the wall-clock millis of that owner's
     * last successful trigger; it is static and not saved, so it starts empty on each JVM start.
     */
    private static final Map<UUID, Long> LAST_OWNER_TRIGGER = new ConcurrentHashMap<>();

    private UUID owner;
    private String prompt = "";
    /**
     * 300 is kept only when CONFIG is still null at construction.
     */
    private int cooldownSeconds = 300;
    private int fuel;
    /**
     * Measured in game ticks; tryTrigger adds cooldownSeconds * 20.
     */
    private long nextTriggerGameTime;

    public AiPromptBlockEntity(class_2338 pos, class_2680 state) {
        super(BrariNor.AI_PROMPT_BLOCK_ENTITY, pos, state);
        if (ConfigHandler.CONFIG != null) {
            cooldownSeconds = ConfigHandler.CONFIG.aiPromptBlockDefaultCooldownSeconds;
        }
    }

    public void setOwner(UUID owner) {
        // The first owner set sticks, and later calls are ignored.
        if (this.owner == null) {
            this.owner = owner;
            method_5431();
        }
    }

    public boolean canManage(class_3222 player) {
        // A block with no owner can be managed by no one, even by players passing method_5687(2).
        return owner != null
                && (owner.equals(player.method_5667()) || player.method_5687(2));
    }

    public int addFuel(int amount) {
        // The upper bound is the room left, so with a max of 64 and fuel at 60, adding 10 accepts
        // 4; a negative amount accepts 0.
        int accepted = Math.clamp(
                amount,
                0,
                ConfigHandler.CONFIG.aiPromptBlockMaxFuel - fuel
        );
        fuel += accepted;
        if (accepted > 0) {
            method_5431();
        }
        return accepted;
    }

    public int removeFuel() {
        int removed = fuel;
        fuel = 0;
        method_5431();
        return removed;
    }

    public int getFuel() {
        return fuel;
    }

    /**
     * Stores values as given; handleUpdate clamps the cooldown and trims the prompt before calling
     * this.
     */
    public void configure(String prompt, int cooldownSeconds) {
        this.prompt = prompt;
        this.cooldownSeconds = cooldownSeconds;
        method_5431();
    }

    /**
     * Sends the config's cooldown bounds with the state so the screen can check input before
     * sending.
     */
    public void openEditor(class_3222 player) {
        ServerPlayNetworking.send(
                player,
                new AiPromptBlockNetworking.OpenEditorPayload(
                        field_11867,
                        prompt,
                        cooldownSeconds,
                        fuel,
                        ConfigHandler.CONFIG.aiPromptBlockMinCooldownSeconds,
                        ConfigHandler.CONFIG.aiPromptBlockMaxCooldownSeconds
                )
        );
    }

    public void tryTrigger(class_3218 level) {
        ModConfig config = ConfigHandler.CONFIG;
        if (!config.aiPromptBlockEnabled || owner == null
                || prompt.isBlank()) {
            return;
        }

        // Only fires while the owner is online, in this level and within range
        class_3222 player = level.method_8503().method_3760().method_14602(owner);
        // Compares squared distances: a range of 16 allows up to 256. These failures return
        // without a status message.
        if (player == null || player.method_7325() || player.method_37908() != level
                || player.method_5707(field_11867.method_46558())
                > (double) config.aiPromptBlockOwnerRange * config.aiPromptBlockOwnerRange) {
            return;
        }
        if (fuel < config.aiPromptBlockManaPowderCost) {
            status(player, "AI Prompt Block needs Mana Powder.", class_124.field_1054);
            return;
        }

        long gameTime = level.method_8510();
        if (gameTime < nextTriggerGameTime) {
            status(player, "AI Prompt Block is cooling down.", class_124.field_1054);
            return;
        }
        long now = System.currentTimeMillis();
        long ownerCooldownMillis = config.aiPromptBlockOwnerCooldownSeconds * 1000L;
        // Long.MIN_VALUE marks "never triggered" and is tested first, so now - lastOwnerTrigger is
        // never computed on it, which would overflow.
        long lastOwnerTrigger = LAST_OWNER_TRIGGER.getOrDefault(owner, Long.MIN_VALUE);
        if (lastOwnerTrigger != Long.MIN_VALUE
                && now - lastOwnerTrigger < ownerCooldownMillis) {
            status(player, "Your AI Prompt Blocks share a safety cooldown.", class_124.field_1054);
            return;
        }
        // A refused submit returns before anything is charged, so fuel and cooldowns stay as they
        // were.
        if (!ConnectionHandler.submitAutomated(prompt, player)) {
            return;
        }

        fuel -= config.aiPromptBlockManaPowderCost;
        // At game time 1000 with a 300 s cooldown, the next trigger is allowed from tick 7000.
        nextTriggerGameTime = gameTime + cooldownSeconds * 20L;
        LAST_OWNER_TRIGGER.put(owner, now);
        method_5431();
        level.method_8396(null, field_11867, class_3417.field_14703,
                class_3419.field_15245, 0.7f, 1.2f);
        status(player, "AI Prompt Block activated. Fuel: " + fuel, class_124.field_1075);
    }

    private static void status(class_3222 player, String message, class_124 color) {
        player.method_7353(class_2561.method_43470(message).method_27692(color), true);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // The key is omitted when there is no owner, and method_11014 checks for it before
        // reading.
        if (owner != null) {
            tag.method_25927("owner", owner);
        }
        tag.method_10582("prompt", prompt);
        tag.method_10569("cooldown_seconds", cooldownSeconds);
        tag.method_10569("fuel", fuel);
        tag.method_10544("next_trigger", nextTriggerGameTime);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        owner = tag.method_25928("owner") ? tag.method_25926("owner") : null;
        prompt = tag.method_10558("prompt");
        // Clamping against the current config means later config changes reach saved blocks: with
        // bounds 60 to 3600, a saved 30 loads as 60.
        cooldownSeconds = Math.clamp(
                tag.method_10550("cooldown_seconds"),
                ConfigHandler.CONFIG.aiPromptBlockMinCooldownSeconds,
                ConfigHandler.CONFIG.aiPromptBlockMaxCooldownSeconds
        );
        fuel = Math.clamp(tag.method_10550("fuel"), 0, ConfigHandler.CONFIG.aiPromptBlockMaxFuel);
        // Not clamped, so a saved value far ahead of the current game time delays the block until
        // that tick.
        nextTriggerGameTime = tag.method_10537("next_trigger");
    }
}
