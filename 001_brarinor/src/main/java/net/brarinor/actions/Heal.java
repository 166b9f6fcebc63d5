/*
 * Charges 35 per resolved target, then runs the three marked steps in order: restore the target,
 * remove four status effects, and add a 100-tick (5-second) effect at amplifier 1.
 */
package net.brarinor.actions;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

public class Heal extends Action {
    private static final int COST = 35;

    public static void execute(class_3222 sender, Object input, ManaBudget budget) {
        for (class_3222 target : getTargets(sender, input)) {
            // Spending comes before any change, so a target the budget cannot cover is left
            // untouched while later targets are still tried.
            if (!budget.trySpend(COST)) {
                continue;
            }

            //heal
            target.method_6033(target.method_6063());
            target.method_7344().method_7580(20);
            target.method_7344().method_7581(5.0F);

            //negate
            target.method_6016(class_1294.field_5899);
            target.method_6016(class_1294.field_5920);
            target.method_6016(class_1294.field_5911);
            target.method_6016(class_1294.field_5909);

            //small reg
            target.method_6092(new class_1293(
                    class_1294.field_5924,
                    100,1,
                    false,true,true));
        }
    }
}
