/*
 * Resolves raw action input, one value or a list, into online players for the subclasses, using
 * the sender's server to look up each name.
 */
package net.brarinor.actions;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public abstract class Action {
    protected static List<class_3222> getTargets(class_3222 sender, Object input) {
        List<?> values = input instanceof List<?> list ? list : List.of(input);
        // Insertion-ordered set drops repeats, so a name given twice yields one target and targets
        // keep input order; null and blank entries are skipped.
        Set<String> playerNames = new LinkedHashSet<>();

        for (Object value : values) {
            if (value == null) {
                continue;
            }

            String playerName = value.toString().trim();
            if (!playerName.isEmpty()) {
                playerNames.add(playerName);
            }
        }

        MinecraftServer server = sender.method_5682();
        // A name with no match resolves to null and is filtered out rather than failing the whole
        // list.
        return playerNames.stream()
                .map(server.method_3760()::method_14566)
                .filter(Objects::nonNull)
                .toList();
    }
}
