/*
 * Reacts to chat lines that begin with '!' by passing the rest of the text, along with the event
 * and the online players, to a ResponseThread that it starts.
 */
package net.brarinor;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;

public class ChatEventHandler {

    @SubscribeEvent
    public void onChatMessage(ServerChatEvent event) {
        char[] chars = event.getRawText().toCharArray();
        if (chars[0] == '!') {
            // replaceFirst removes only the leading '!', so "!hi!" becomes "hi!".
            String message = String.valueOf(chars).replaceFirst("!", "");

            ResponseThread connectionThread =
                    new ResponseThread(
                            event,
                            message,
                            event.getPlayer().getServer().getPlayerList().getPlayers()
                    );
            connectionThread.start();
        }
    }
}
