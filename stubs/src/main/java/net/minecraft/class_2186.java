// Stand-in for Minecraft's EntityArgumentType (class_2186): online player names (one, or several and @a), resolved when the command runs.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_2186 implements ArgumentType<List<String>> {
	private final boolean single;

	private class_2186(boolean single) {
		this.single = single;
	}

	public static class_2186 method_9305() { return new class_2186(true); }

	public static class_2186 method_9308() { return new class_2186(false); }

	@Override
	public List<String> parse(StringReader reader) throws CommandSyntaxException {
		List<String> names = new ArrayList<>(List.of(reader.readUnquotedString()));
		if (names.get(0).isEmpty()) {
			throw new CommandSyntaxException(new LiteralMessage("Expected a player name"));
		}
		// Several space-separated names are read, stopping before a number, where the game's
		// argument takes one name, UUID or selector.
		while (!single && reader.canRead() && reader.peek() == ' ') {
			int start = reader.getCursor();
			reader.skip();
			String name = reader.readUnquotedString();
			if (name.isEmpty() || name.matches("-?\\d+")) {
				reader.setCursor(start);
				break;
			}
			names.add(name);
		}
		return names;
	}

	public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
		return resolve(context, name).get(0);
	}

	public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
		return resolve(context, name);
	}

	@SuppressWarnings("unchecked")
	private static List<class_3222> resolve(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
		class_3324 playerManager = context.getSource().method_9211().method_3760();
		List<class_3222> players = new ArrayList<>();
		for (String playerName : (List<String>) context.getArgument(name, List.class)) {
			// Only @a is read as a selector; the game also has @p, @r, @s and @e with filters.
			class_3222 player = playerName.equals("@a") ? null : playerManager.method_14566(playerName);
			if (player == null && !playerName.equals("@a")) {
				throw new CommandSyntaxException(class_2561.method_43470("No player was found"));
			}
			if (player == null) players.addAll(playerManager.method_14571()); else players.add(player);
		}
		if (players.isEmpty()) {
			throw new CommandSyntaxException(class_2561.method_43470("No player was found"));
		}
		return players;
	}
}
