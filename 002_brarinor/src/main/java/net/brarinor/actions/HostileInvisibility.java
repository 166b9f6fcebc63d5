/*
 * Gives each named online player the hostile-invisibility effect for 6000 ticks and returns 50 for
 * every player it was applied to. The input is cast without checking to a list of player names.
 */
package net.brarinor.actions;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.brarinor.ModStatusEffects;

public class HostileInvisibility extends Action {
    @SuppressWarnings("unchecked")
    public static Integer execute(class_3222 sender, Object input) {
        List<String> players = (List<String>)input;
        Integer cost = 0;

        MinecraftServer server = sender.method_5682();
        Integer costEstimate = 0;
        for (String player: players) {
            // The estimate grows by 50 for every listed name, including offline ones. Example: for
            // three names with the second offline, act sees 50 and then 150, while the returned
            // cost is 100.
            costEstimate += 50;
            class_3222 serverPlayerEntity = server.method_3760().method_14566(player);
            if (serverPlayerEntity != null && act(sender, costEstimate) != null) {
                class_1293 statusEffectInstance = new class_1293(
                        ModStatusEffects.HOSTILE_INVISIBILITY,
                        6000
                );
                serverPlayerEntity.method_37222(statusEffectInstance, sender);
                cost += 50;
            }
        }
        return cost;
    }
}
