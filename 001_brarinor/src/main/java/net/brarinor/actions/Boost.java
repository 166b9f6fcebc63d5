/*
 * Charges 50 per resolved target and applies one status effect at amplifier 2 for 60 seconds
 * through a reusable helper that takes seconds.
 */
package net.brarinor.actions;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

public class Boost extends Action {
    public static void giveHealthBoost(class_3222 player, int amplifier, int durationSeconds) {
        // Converts seconds to ticks at 20 per second, e.g. 60 seconds becomes 1200 ticks.
        int durationTicks = durationSeconds * 20;

        player.method_6092(new class_1293(
                class_1294.field_5914,
                durationTicks,
                amplifier,
                false,
                true,
                true
        ));
    }

    public static void execute(class_3222 sender, Object input, ManaBudget budget) {
        for (class_3222 target : getTargets(sender, input)) {
            if (!budget.trySpend(50)) {
                continue;
            }

            giveHealthBoost(target, 2, 60);
        }
    }
}
