/*
 * Sets the weather of a world taken from the sender's server by a text condition, charging 10, 20
 * or 30 for clear, rain or thunder; any other condition does nothing and spends nothing.
 */
package net.brarinor.actions;

import java.util.Locale;

import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6017;

public class Weather extends Action {
    private static final Integer DURATION = 10000;

    /**
     * A time of -1 means draw a duration from timeProvider with a value read from the server's
     * world; anything else passes through, so DURATION yields 10000.
     */
    private static int getDuration(class_2168 source, int time, class_6017 timeProvider) {
        return time == -1 ? timeProvider.method_35008(source.method_9225().method_8503().method_30002().method_8409()) : time;
    }

    public static void execute(class_3222 sender, Object input, ManaBudget budget) {
        // Locale.ROOT lowercasing lets "Rain" or "THUNDER" match whatever the default locale is.
        String condition = input.toString().toLowerCase(Locale.ROOT);
        class_2168 source = sender.method_5671();
        class_3218 serverWorld = sender.method_5682().method_30002();

        switch (condition) {
            case "clear" -> {
                if (budget.trySpend(10)) {
                    // Clear puts the duration first with flags false/false; rain and thunder put
                    // it second with flags true/false and true/true.
                    serverWorld.method_27910(getDuration(source, DURATION, class_3218.field_41749), 0, false, false);
                }
            }
            case "rain" -> {
                if (budget.trySpend(20)) {
                    serverWorld.method_27910(0, getDuration(source, DURATION, class_3218.field_41750), true, false);
                }
            }
            case "thunder" -> {
                if (budget.trySpend(30)) {
                    serverWorld.method_27910(0, getDuration(source, DURATION, class_3218.field_41751), true, true);
                }
            }
        }
    }
}
