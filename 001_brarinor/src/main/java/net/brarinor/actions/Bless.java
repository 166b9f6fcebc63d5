/*
 * Charges 45 per resolved target and gives each paid-for target three status effects, all of the
 * same length and amplifier 0.
 */
package net.brarinor.actions;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

public class Bless extends Action {
    private static final int COST = 45;
    /**
     * 120 seconds at 20 ticks per second, so 2400 ticks.
     */
    private static final int DURATION_TICKS = 120 * 20;

    public static void execute(class_3222 sender, Object input, ManaBudget budget) {
        for (class_3222 target : getTargets(sender, input)) {
            // A failed spend skips only this target; the loop still tries the rest.
            if (!budget.trySpend(COST)) {
                continue;
            }

            target.method_6092(new class_1293(class_1294.field_5924, DURATION_TICKS, 0, false, true, true));
            target.method_6092(new class_1293(class_1294.field_5907, DURATION_TICKS, 0, false, true, true));
            target.method_6092(new class_1293(class_1294.field_5918, DURATION_TICKS, 0, false, true, true));
        }
    }
}
