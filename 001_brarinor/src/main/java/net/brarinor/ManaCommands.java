/*
 * Adds a /mana command that requires permission level 2. It has a "get" branch for one player and
 * a "set" branch for several players. Both branches read or write through Mana's getByPlayer and
 * setByPlayer, and their return values become the command result.
 */
package net.brarinor;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ManaCommands {
	private ManaCommands() {
	}
	
	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
			class_2170.method_9247("mana")
				.requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("get")
					.then(class_2170.method_9244("target", class_2186.method_9305())
						.executes(context -> getMana(class_2186.method_9315(context, "target"), context))))
				.then(class_2170.method_9247("set")
					.then(class_2170.method_9244("targets", class_2186.method_9308())
						.then(class_2170.method_9244("amount", IntegerArgumentType.integer(0))
							.executes(context -> setMana(
								class_2186.method_9312(context, "targets"),
								IntegerArgumentType.getInteger(context, "amount"),
								context
							))))))
		);
	}
	
	/**
	 * The result is the mana level itself, so a player holding 7 mana makes the command return 7.
	 */
	private static int getMana(class_3222 target, CommandContext<class_2168> context) {
		int mana = Mana.getByPlayer(target).get();
		context.getSource().method_9226(
			() -> class_2561.method_43470(target.method_5477().getString() + " has " + mana + " mana."),
			false
		);
		return mana;
	}
	
	/**
	 * The amount argument is at least 0 because IntegerArgumentType.integer(0) enforces it. Each
	 * target is told its new value, and then one summary goes back to the source. For example,
	 * with 3 targets and amount 10, the summary reads "Set mana to 10 for 3 players." and the
	 * method returns 3, while a single target gets "player." in the singular.
	 */
	private static int setMana(Collection<class_3222> targets, int amount, CommandContext<class_2168> context) {
		for (class_3222 target : targets) {
			Mana.setByPlayer(target, amount);
			target.method_7353(
				class_2561.method_43470("Mana set to " + amount + ".").method_27692(class_124.field_1054),
				false
			);
		}
		
		context.getSource().method_9226(
			() -> class_2561.method_43470("Set mana to " + amount + " for " + targets.size() + " player" + (targets.size() == 1 ? "." : "s.")),
			true
		);
		return targets.size();
	}
}
