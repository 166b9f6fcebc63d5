// Stand-in for Brigadier's StringReader: a cursor over the command line being parsed.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) { this.string = string; }
	public String getString() { return string; }
	public int getCursor() { return cursor; }
	public void setCursor(int cursor) { this.cursor = cursor; }
	public boolean canRead() { return cursor < string.length(); }
	public char peek() { return string.charAt(cursor); }
	public void skip() { cursor++; }
	public String getRemaining() { return string.substring(cursor); }

	/**
	 * Stops only at a space, whereas Brigadier stops at any character outside letters, digits and
	 * _ - . +.
	 */
	public String readUnquotedString() {
		int start = cursor;
		while (canRead() && peek() != ' ') {
			skip();
		}
		return string.substring(start, cursor);
	}

	public int readInt() throws CommandSyntaxException {
		int start = cursor;
		String token = readUnquotedString();
		if (token.isEmpty()) {
			throw new CommandSyntaxException(new LiteralMessage("Expected integer"));
		}
		try {
			return Integer.parseInt(token);
		} catch (NumberFormatException e) {
			cursor = start;
			throw new CommandSyntaxException(new LiteralMessage("Invalid integer '" + token + "'"));
		}
	}
}
