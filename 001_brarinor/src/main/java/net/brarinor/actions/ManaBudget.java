/*
 * Tracks mana spending for one player against a snapshot of their mana taken at construction, and
 * refuses any cost that would push the running total past that snapshot. It only counts.
 * getSpentMana reports the total, and refund gives mana back after a paid action cannot finish.
 */
package net.brarinor.actions;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.brarinor.Mana;

public final class ManaBudget {
    private final class_3222 player;
    private final int availableMana;
    private int spentMana;
    private boolean hasShownInsufficientMana;

    public ManaBudget(class_3222 player) {
        this.player = player;
        // A negative stored mana value counts as zero, so every positive cost is refused.
        this.availableMana = Math.max(0, Mana.getByPlayer(player).get());
    }

    /**
     * Example: with 100 available, trySpend(60) succeeds, then trySpend(50) fails because 110
     * exceeds 100 and shows the message; any later failures stay silent.
     */
    public boolean trySpend(int cost) {
        if (cost <= 0) {
            // Negative costs are refused and a zero cost is free.
            return cost == 0;
        }

        if (spentMana + cost <= availableMana) {
            spentMana += cost;
            return true;
        }

        if (!hasShownInsufficientMana) {
            player.method_7353(class_2561.method_43470("Insufficient mana.")
                            .method_27692(class_124.field_1061),
                    false
            );
            hasShownInsufficientMana = true;
        }
        return false;
    }

    public int getSpentMana() {
        return spentMana;
    }

    public void refund(int cost) {
        spentMana = Math.max(0, spentMana - cost);
    }
}
