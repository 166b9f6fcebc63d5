/*
 * Gives the sender's main-hand stack to a named online player, charging 20 mana per item before
 * anything moves.
 */
package net.brarinor.actions;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class Send extends Action {
    public static void transferMainHandItem(class_3222 sender, class_1799 held, class_3222 target) {
        // The original stack is emptied and only the copy is handed over, so the items never exist
        // in both places. If the target does not take all of it, the rest goes through
        // method_7328.
        class_1799 copy = held.method_7972();
        held.method_7939(0);

        if (!target.method_7270(copy) || !copy.method_7960()) {
            target.method_7328(copy, false);
        }
    }

    public static void execute(class_3222 sender, Object input, ManaBudget budget) {
        String receiver = input.toString();

        class_3222 target = sender.method_5682().method_3760().method_14566(receiver);
        if (target == null) {
            return;
        }

        class_1799 held = sender.method_6047();
        if (held.method_7960()) {
            return;
        }

        // Example: a stack of 16 costs 320; if the budget refuses, nothing moves.
        int cost = held.method_7947() * 20;
        if (budget.trySpend(cost)) {
            transferMainHandItem(sender, held, target);
        }
    }
}
