/*
 * Maps a time name to a day time and a mana cost, then sets that time. execute charges the
 * sender's budget first, while setTime applies the change with no budget and returns the cost, or
 * 0 for unknown names.
 */
package net.brarinor.actions;

import java.util.Locale;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class Time extends Action {
    /**
     * Pairs the day time to set with the mana it costs.
     */
    private record TimeChange(long dayTime, int cost) {
    }

    private static TimeChange getTimeChange(String timeName) {
        // Matching is case-insensitive; for example "Night" gives 13000 at cost 30, and
        // unrecognised names give null.
        return switch (timeName.toLowerCase(Locale.ROOT)) {
            case "day" -> new TimeChange(1000L, 10);
            case "noon" -> new TimeChange(6000L, 15);
            case "sunset" -> new TimeChange(12000L, 20);
            case "night" -> new TimeChange(13000L, 30);
            case "midnight" -> new TimeChange(18000L, 40);
            case "sunrise" -> new TimeChange(23000L, 30);
            default -> null;
        };
    }

    public static Integer setTime(class_3218 world, String timeName) {
        TimeChange change = getTimeChange(timeName);
        if (change == null) {
            return 0;
        }

        world.method_29199(change.dayTime());
        return change.cost();
    }

    public static void execute(class_3222 sender, Object input, ManaBudget budget) {
        String timeName = input.toString();
        TimeChange change = getTimeChange(timeName);
        if (change == null) {
            return;
        }

        // The time is set on the server's method_30002 world rather than the sender's own world.
        class_3218 serverWorld = sender.method_5682().method_30002();
        // If the budget refuses, the time stays unchanged.
        if (budget.trySpend(change.cost())) {
            serverWorld.method_29199(change.dayTime());
        }
    }
}
