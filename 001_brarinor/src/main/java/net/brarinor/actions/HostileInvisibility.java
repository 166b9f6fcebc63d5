/*
 * Charges 50 per resolved target and gives each paid-for target the mod's effect for 300 seconds
 * (6000 ticks), passing the sender as the second argument.
 */
package net.brarinor.actions;

import net.minecraft.class_1293;
import net.minecraft.class_3222;
import net.brarinor.ModStatusEffects;

public class HostileInvisibility extends Action {
    public static void execute(class_3222 sender, Object input, ManaBudget budget) {
        for (class_3222 target : getTargets(sender, input)) {
            if (!budget.trySpend(50)) {
                continue;
            }

            target.method_37222(new class_1293(ModStatusEffects.HOSTILE_INVISIBILITY, 20 * 300), sender);
        }
    }
}
