/*
 * Moves the sender into another online player's world, position and facing, for 30 mana.
 */
package net.brarinor.actions;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class Teleport extends Action {
    private static final int COST = 30;

    public static void execute(class_3222 sender, Object input, ManaBudget budget) {
        String playerName = input.toString();
        if (playerName.isBlank()) {
            return;
        }

        MinecraftServer server = sender.method_5682();
        class_3222 target = server.method_3760().method_14566(playerName);
        // Unknown names and attempts to teleport to oneself return before any charge.
        if (target == null || target == sender) {
            return;
        }
        if (!budget.trySpend(COST)) {
            return;
        }

        // Copies the target's yaw and pitch, so the sender ends up facing the same way.
        sender.method_14251(target.method_51469(), target.method_23317(), target.method_23318(), target.method_23321(), target.method_36454(), target.method_36455());
    }
}
