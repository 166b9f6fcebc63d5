/*
 * Static handlers that change the server in answer to a chat event: they set the overworld's
 * weather or time of day, strike a named online player with lightning, move the sender's main-hand
 * stack to a named player, or give a named player a health boost. Players are matched by exact
 * comparison of their display-name text, and each loop stops at the first match. Weather and time
 * words that are not recognised change nothing. World changes go to the overworld, whichever level
 * the sender is in.
 */
package net.brarinor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.ServerChatEvent;

public class Actions {
    /**
     * A time of -1 means sample the provider with the overworld's random source; any other value
     * is returned unchanged, so 200 gives 200.
     */
    private static int getDuration(Level level, int time, IntProvider timeProvider) {
        return time == -1 ? timeProvider.sample(level.getServer().overworld().getRandom()) : time;
    }

    public static void weather(ServerChatEvent event, String weather) {
        Level level = event.getPlayer().level();
        ServerLevel serverLevel = level.getServer().overworld();
        switch (weather) {
            // Clear: the clear spell is sampled from RAIN_DELAY, the rain time is 0, and both rain
            // and thunder are off.
            case "clear" ->
                    serverLevel.setWeatherParameters(getDuration(level, -1, ServerLevel.RAIN_DELAY), 0,
                            false, false);
            case "rainy" ->
                    serverLevel.setWeatherParameters(0, getDuration(level, -1, ServerLevel.RAIN_DURATION),
                            true, false);
            case "thunder" ->
                    serverLevel.setWeatherParameters(0, getDuration(level, -1, ServerLevel.THUNDER_DURATION),
                            true, true);
        }
    }

    public static void playerStrike(ServerChatEvent event, String playerStrike) {
        for (Player player : event.getPlayer().getServer().getPlayerList().getPlayers()) {
            if (player.getDisplayName().getString().equals(playerStrike)) {
                // Coordinates are cast to int, which truncates toward zero, so an x of -3.7
                // becomes -3.
                EntityType.LIGHTNING_BOLT.spawn(event.getPlayer().getServer().overworld(),
                        new BlockPos((int) player.getX(), (int) player.getY(), (int) player.getZ()),
                        MobSpawnType.COMMAND
                );
                break;
            }
        }
    }

    public static void time(ServerChatEvent event, String time) {
        ServerLevel serverLevel = event.getPlayer().level().getServer().overworld();
        // Day-time values are in ticks; an unknown word yields null, and the time is left as it
        // was.
        Integer timeInt = switch (time) {
            case "day" -> 1000;
            case "noon" -> 6000;
            case "sunset" -> 12000;
            case "night" -> 13000;
            case "midnight" -> 18000;
            case "sunrise" -> 23000;
            default -> null;
        };
        if (timeInt != null)
            serverLevel.setDayTime(timeInt);
    }

    public static void send(ServerChatEvent event, String recieverString) {
        Player sender = event.getPlayer();
        ItemStack itemStack = sender.getItemInHand(InteractionHand.MAIN_HAND);

        for (Player reciever : event.getPlayer().getServer().getPlayerList().getPlayers()) {
            if (!reciever.getDisplayName().getString().equals(recieverString))
                continue;
            // The held stack is taken out of the sender's inventory before it is offered to the
            // receiver.
            sender.getInventory().removeItem(itemStack);
            // Adding can take only part of the stack, so anything refused or left over is dropped
            // at the receiver.
            if (!reciever.getInventory().add(itemStack) || !itemStack.isEmpty())
                reciever.drop(itemStack, true);
            break;
        }
    }

    public static void boost(ServerChatEvent event, String recieverString) {
        for (Player reciever : event.getPlayer().getServer().getPlayerList().getPlayers()) {
            if (reciever.getDisplayName().getString().equals(recieverString)) {
                // The duration and amplifier are read from Config on every call.
                reciever.addEffect(new MobEffectInstance(
                        MobEffects.HEALTH_BOOST,
                        Config.healthBoostDuration,
                        Config.healthBoostAmplifier
                ));
                break;
            }
        }
    }
}
