/*
 * Spawns a wolf or an iron golem next to the sender for 50 or 100 mana. Each summon pays first and
 * refunds the cost if the entity cannot be created, so the budget stays charged only when a mob
 * actually spawns.
 */
package net.brarinor.actions;

import java.util.Locale;

import net.minecraft.class_1299;
import net.minecraft.class_1439;
import net.minecraft.class_1493;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SummonAid extends Action {
    private static final int WOLF_COST = 50;
    private static final int GOLEM_COST = 100;

    public static void execute(class_3222 sender, Object input, ManaBudget budget) {
        // Names match case-insensitively, so "Wolf" works; any other name does nothing and costs
        // nothing.
        String summon = input.toString().toLowerCase(Locale.ROOT);
        switch (summon) {
            case "wolf" -> summonWolf(sender, budget);
            case "iron_golem" -> summonIronGolem(sender, budget);
        }
    }

    private static void summonWolf(class_3222 sender, ManaBudget budget) {
        if (!budget.trySpend(WOLF_COST)) {
            return;
        }

        class_3218 level = sender.method_51469();
        class_1493 wolf = class_1299.field_6055.method_5883(level);
        // A failed creation must refund here, or the mana would be lost with no wolf spawned.
        if (wolf == null) {
            budget.refund(WOLF_COST);
            return;
        }

        // Placed one block out on both horizontal axes, with the sender's yaw and zero pitch.
        wolf.method_5808(sender.method_23317() + 1.0, sender.method_23318(), sender.method_23321() + 1.0, sender.method_36454(), 0.0F);
        // The wolf is given the sender through method_6170 before it enters the world.
        wolf.method_6170(sender);
        level.method_8649(wolf);
    }

    private static void summonIronGolem(class_3222 sender, ManaBudget budget) {
        if (!budget.trySpend(GOLEM_COST)) {
            return;
        }

        class_3218 level = sender.method_51469();
        class_1439 golem = class_1299.field_6147.method_5883(level);
        if (golem == null) {
            budget.refund(GOLEM_COST);
            return;
        }

        // The golem sits 1.5 blocks out on both axes, further away than the wolf.
        golem.method_5808(sender.method_23317() + 1.5, sender.method_23318(), sender.method_23321() + 1.5, sender.method_36454(), 0.0F);
        golem.method_6499(true);
        level.method_8649(golem);
    }
}
