// Stand-in for Brigadier's CommandSyntaxException: a parse or execution error with a message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	private final transient Message message;

	public CommandSyntaxException(Message message) { super(message.getString()); this.message = message; }
	public Message getRawMessage() { return message; }
}
