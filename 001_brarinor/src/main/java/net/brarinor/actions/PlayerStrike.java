/*
 * Charges 50 per resolved target, creates an entity of a fixed type in the target's world, places
 * it at the coordinates of the target's block position and adds it to that world.
 */
package net.brarinor.actions;

import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class PlayerStrike extends Action {
    public static void execute(class_3222 sender, Object input, ManaBudget budget) {
        for (class_3222 target : getTargets(sender, input)) {
            if (!budget.trySpend(50)) {
                continue;
            }

            class_3218 serverWorld = target.method_51469();
            class_2338 pos = target.method_24515();
            class_1538 lightning = class_1299.field_6112.method_5883(serverWorld);
            // Creation can return null; the 50 already spent is refunded, so a failed strike costs
            // nothing.
            if (lightning == null) {
                budget.refund(50);
                continue;
            }

            lightning.method_24203(pos.method_10263(), pos.method_10264(), pos.method_10260());
            serverWorld.method_8649(lightning);
        }
    }
}
