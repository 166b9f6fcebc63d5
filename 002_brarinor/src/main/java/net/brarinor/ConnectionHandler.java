/*
 * Runs one player's chat message through a chat model on its own thread, then acts on the model's
 * JSON answer. A ChatHolder is built from the configured name, the player's mana, the player's
 * name and the message. The model's text is parsed as a map: its reply is shown to the player, and
 * the listed action keys are run. The total action cost, scaled down by the rating, is taken from
 * the player's mana. A static counter limits model calls in progress at once.
 */
package net.brarinor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import dev.langchain4j.model.chat.response.ChatResponse;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.brarinor.actions.Boost;
import net.brarinor.actions.HostileInvisibility;
import net.brarinor.actions.PlayerStrike;
import net.brarinor.actions.Send;
import net.brarinor.actions.Time;
import net.brarinor.actions.Weather;

public class ConnectionHandler extends Thread {

    private final String message;
    private final class_3222 sender;
    /**
     * Shared by every handler thread; counts model calls that have started and not yet returned.
     */
    private static Integer currentThreads = 0;

    public ConnectionHandler(String message, class_3222 sender) {
        this.message = message;
        this.sender = sender;
    }

    @Override
    public void run() {
        ChatHolder chatHolder = new ChatHolder(
                ConfigHandler.CONFIG.name,
                Mana.getByPlayer(sender).get(),
                sender.method_5477().method_54160(),
                message);

        ChatResponse chatResponse = null;
        // With two calls already in progress, the request is refused with a message rather than
        // queued.
        if (currentThreads < 2) {
            currentThreads += 1;
            try {
                chatResponse = chatHolder.chatModel.chat(chatHolder.chatRequest);
            } finally {
                currentThreads -= 1;
            }

            try {
                // Values come back as whatever Jackson maps them to (strings, numbers, booleans,
                // lists, maps), so each action receives an untyped object.
                Map jsonObject = new ObjectMapper().readValue(chatResponse.aiMessage().text(), Map.class);
                BrariNor.LOGGER.info(jsonObject.toString());

                String reply = jsonObject.get("reply").toString();
                String name = jsonObject.get("name").toString();

                sender.method_7353(class_2561.method_43470("\u00a74"+name+"\u00a7f: "+reply), false);

                // The shared ChatHolder history is reset unless noClear is the JSON boolean true;
                // the string "true" still clears it.
                if (!Boolean.TRUE.equals(jsonObject.get("noClear"))) {
                    ChatHolder.messages = new ArrayList<>();
                }

                // The rating is clamped to 0..100, and the factor is the share of the cost that is
                // charged: a rating of 30 gives 0.7, and a rating of 100 makes every action free.
                Integer rating = Math.max(0, Math.min(100, Integer.parseInt(jsonObject.get("rating").toString())));
                Float factor = (100f-rating)/100f;

                Integer cost = 0;

                // Actions run in this fixed order, each adding the cost it returns; only weather
                // has its value turned into a string first.
                if (jsonObject.containsKey("weather")) {
                    Object input = jsonObject.get("weather").toString();
                    cost += Weather.execute(sender, input);
                }

                if (jsonObject.containsKey("playerStrike")) {
                    Object input = jsonObject.get("playerStrike");
                    cost += PlayerStrike.execute(sender, input);
                }

                if (jsonObject.containsKey("time")) {
                    Object input = jsonObject.get("time");
                    cost += Time.execute(sender, input);
                }

                if (jsonObject.containsKey("send")) {
                    Object input = jsonObject.get("send");
                    cost += Send.execute(sender, input);
                }

                if (jsonObject.containsKey("boost")) {
                    Object input = jsonObject.get("boost");
                    cost += Boost.execute(sender, input);
                }

                if (jsonObject.containsKey("hostileInvisibility")) {
                    Object input = jsonObject.get("hostileInvisibility");
                    cost += HostileInvisibility.execute(sender, input);
                }

                // Worked case: a cost of 150 with a factor of 0.7 rounds to 105, which is then
                // subtracted as a negative addition.
                Integer reducedCost = Math.round(factor * cost);

                Mana.addByPlayer(sender, -reducedCost);
            } catch (JsonProcessingException e) {
                throw new RuntimeException(e);
            }
        } else {
            sender.method_7353(class_2561.method_43470("\u00a7eToo many ongoing requests."), false);
        }
    }
}
