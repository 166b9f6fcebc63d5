// Stand-in for Brigadier's CommandDispatcher: parses a command line against the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S, ?> node = root;
		while (node == root || reader.canRead()) {
			if (node != root) {
				reader.skip();
			}
			int start = reader.getCursor();
			ArgumentBuilder<S, ?> next = null;
			CommandSyntaxException failure = null;
			// Takes the first permitted child that parses, where Brigadier tries each relevant
			// child and keeps the best parse; redirects and forks are not followed here.
			for (ArgumentBuilder<S, ?> child : node.getChildren().stream().filter(c -> c.getRequirement().test(source)).toList()) {
				if (child instanceof LiteralArgumentBuilder<?> literal && reader.readUnquotedString().equals(literal.getLiteral())) {
					next = child;
					break;
				}
				if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
					try {
						Object value = argument.getType().parse(reader);
						if (!reader.canRead() || reader.peek() == ' ') {
							arguments.put(argument.getName(), value);
							next = child;
							break;
						}
					} catch (CommandSyntaxException e) {
						failure = e;
					}
				}
				reader.setCursor(start);
			}
			if (next == null) {
				if (failure != null) {
					throw failure;
				}
				throw error(node == root ? "Unknown command" : "Incorrect argument for command");
			}
			node = next;
		}
		if (node.getCommand() == null) {
			throw error("Unknown or incomplete command");
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	private static CommandSyntaxException error(String message) {
		return new CommandSyntaxException(new LiteralMessage(message));
	}
}
