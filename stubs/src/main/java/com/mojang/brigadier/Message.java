// Stand-in for Brigadier's Message: a text message carried by command errors.
package com.mojang.brigadier;

public interface Message {
	String getString();
}
