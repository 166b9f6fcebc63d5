/*
 * Forwards each chat message beginning with "!" to ConnectionHandler.submit with the prefix
 * removed, together with its sender; other messages are ignored.
 */
package net.brarinor;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_2556;
import net.minecraft.class_3222;
import net.minecraft.class_7471;

public class ChatEvent implements ServerMessageEvents.ChatMessage {
    @Override
    public void onChatMessage(class_7471 signedMessage, class_3222 sender, class_2556.class_7602 params) {
        String content = signedMessage.method_44862();
        if (content.startsWith("!")) {
            ConnectionHandler.submit(content.substring(1), sender);
        }
    }
}
