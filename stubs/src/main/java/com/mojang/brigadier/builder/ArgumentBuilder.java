// Stand-in for Brigadier's ArgumentBuilder: a command tree node with children, command and requirement.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
	private Command<S> command;
	private Predicate<S> requirement = source -> true;

	/**
	 * Appends even a same-named child, whereas Brigadier merges it into the existing one.
	 */
	public T then(ArgumentBuilder<S, ?> child) { children.add(child); return self(); }
	public T executes(Command<S> command) { this.command = command; return self(); }
	public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }

	public List<ArgumentBuilder<S, ?>> getChildren() { return children; }
	public Command<S> getCommand() { return command; }
	public Predicate<S> getRequirement() { return requirement; }

	@SuppressWarnings("unchecked")
	private T self() { return (T) this; }
}
