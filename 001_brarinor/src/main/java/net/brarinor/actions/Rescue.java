/*
 * Moves one named online player to the sender's world and position, charging 40 only once a target
 * other than the sender is found.
 */
package net.brarinor.actions;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class Rescue extends Action {
    private static final int COST = 40;

    public static void execute(class_3222 sender, Object input, ManaBudget budget) {
        // Unlike getTargets, the input is used as a single name with no list handling and no
        // trimming of surrounding spaces.
        String playerName = input.toString();
        if (playerName.isBlank()) {
            return;
        }

        MinecraftServer server = sender.method_5682();
        class_3222 target = server.method_3760().method_14566(playerName);
        if (target == null || target == sender) {
            return;
        }
        // Lookup and self-checks come first, so a missing or self target never spends from the
        // budget.
        if (!budget.trySpend(COST)) {
            return;
        }

        target.method_14251(sender.method_51469(), sender.method_23317(), sender.method_23318(), sender.method_23321(), sender.method_36454(), sender.method_36455());
    }
}
