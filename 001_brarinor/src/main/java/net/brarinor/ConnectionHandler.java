/*
 * Runs one model request per submission on its own thread and applies the model's JSON reply as
 * in-game actions. submit admits at most two requests at a time through a lock-free counter. run
 * builds a ChatHolder, calls the model, retries once on an empty reply and hands the text to the
 * server's executor. processResponse then parses the JSON, shows the reply to the sender, decides
 * whether to keep the conversation history, and runs each requested action against one shared
 * ManaBudget before charging the total once. Automated requests take a restricted path where only
 * boost, hostileInvisibility, heal, bless and summon can run.
 */
package net.brarinor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.langchain4j.model.chat.response.ChatResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.brarinor.actions.Bless;
import net.brarinor.actions.Boost;
import net.brarinor.actions.Heal;
import net.brarinor.actions.HostileInvisibility;
import net.brarinor.actions.ManaBudget;
import net.brarinor.actions.PlayerStrike;
import net.brarinor.actions.Rescue;
import net.brarinor.actions.Send;
import net.brarinor.actions.SummonAid;
import net.brarinor.actions.Teleport;
import net.brarinor.actions.Time;
import net.brarinor.actions.Weather;

public class ConnectionHandler extends Thread{
    /**
     * Counts requests admitted whose model call has not yet ended. It is incremented in submit and
     * decremented in run's finally block.
     */
    private static final AtomicInteger CURRENT_THREADS = new AtomicInteger();
    private static final int MAX_THREADS = 2;

    private final String message;
    private final class_3222 sender;
    /**
     * True for requests from submitAutomated. It changes the prompt, blocks most actions, limits
     * list targets to the sender's own name and always clears the history afterwards.
     */
    private final boolean automated;

    private ConnectionHandler(String message, class_3222 sender, boolean automated) {
        super("Overlord AI request");
        this.message = message;
        this.sender = sender;
        this.automated = automated;
    }

    public static boolean submit(String message, class_3222 sender) {
        return submit(message, sender, false);
    }

    public static boolean submitAutomated(String message, class_3222 owner) {
        return submit(message, owner, true);
    }

    /**
     * Check-then-increment loop: if compareAndSet fails because another thread changed the count
     * in between, it rereads and tries again, so the limit of two cannot be overshot. Example: at
     * count 1 two threads both read 1; one moves it to 2 and starts, and the other fails, rereads
     * 2 and is turned away.
     */
    private static boolean submit(String message, class_3222 sender, boolean automated) {
        while (true) {
            int current = CURRENT_THREADS.get();
            if (current >= MAX_THREADS) {
                MinecraftServer server = sender.method_5682();
                // The rejection notice is queued on the server's executor instead of being sent
                // from the calling thread.
                server.execute(() -> sender.method_7353(
                        class_2561.method_43470("Too many ongoing requests.")
                                .method_27692(class_124.field_1054),
                        false
                ));
                return false;
            }

            if (CURRENT_THREADS.compareAndSet(current, current + 1)) {
                new ConnectionHandler(message, sender, automated).start();
                return true;
            }
        }
    }

    @Override
    public void run() {
        try {
            // Automated messages get a fixed preamble listing the allowed actions. processResponse
            // enforces the same limits regardless of what the model returns.
            String prompt = automated
                    ? "This request comes from my owner-attended AI Prompt Block. For automation safety, only use boost, hostileInvisibility, heal, or bless on me, or summon beside me. All other actions are blocked. Do not set noClear. Automated request:" + message
                    : message;
            // The stored history receives the prompt including any preamble, not just the raw
            // message.
            ChatHolder chatHolder = new ChatHolder(
                    ConfigHandler.CONFIG.name,
                    Mana.getByPlayer(sender).get(),
                    sender.method_5477().getString(),
                    sender.method_5667(),
                    prompt
            );

            ChatResponse chatResponse = chatHolder.chatModel.chat(chatHolder.chatRequest);
            String responseText = getResponseText(chatResponse);
            // getResponseText turns a null response, a null message and blank text into null, so
            // any of them triggers exactly one retry.
            if (responseText == null) {
                BrariNor.LOGGER.warn("Overlord AI returned an empty response for {}; retrying once", sender.method_7334().getName());
                responseText = getResponseText(chatHolder.chatModel.chat(chatHolder.retryRequest));
            }

            MinecraftServer server = sender.method_5682();
            if (responseText == null) {
                // Both outcomes are handed to the server's executor rather than applied on this
                // worker thread.
                server.execute(this::handleEmptyResponse);
                return;
            }

            String finalResponseText = responseText;
            server.execute(() -> processResponse(finalResponseText));
        } catch (Exception exception) {
            BrariNor.LOGGER.error("Failed to handle Overlord AI request", exception);
            sendToPlayer(class_2561.method_43470("Overlord AI request failed.").method_27692(class_124.field_1061), false);
        } finally {
            // Releases the slot as soon as the model call ends, which is before the queued
            // processResponse runs. It also runs on the early return and on failure, so the count
            // is always given back.
            CURRENT_THREADS.decrementAndGet();
        }
    }

    private void processResponse(String responseText) {
        try {
            // getAsJsonObject throws when the reply text is not a JSON object, and the catch below
            // reports that to the sender.
            JsonObject response = JsonParser.parseString(responseText).getAsJsonObject();
            BrariNor.LOGGER.info(response.toString());

            String reply = getString(response, "reply", "");
            // Falls back to the configured name when the model omits name or sets it to null.
            String aiName = getString(response, "name", ConfigHandler.CONFIG.name);
            sender.method_7353(class_2561.method_43470(aiName)
                            .method_27692(class_124.field_1079)
                            .method_10852(class_2561.method_43470(": " + reply).method_27692(class_124.field_1068)),
                    false);

            // History is kept only when a player's request sets noClear to true; automated
            // requests clear it every time.
            if (automated || !getBoolean(response, "noClear", false)) {
                ChatHolder.clearMessages(sender.method_5667());
            }

            // Every action below draws on this one budget in the fixed order written here. An
            // action given an empty string or empty array still gets its execute call, because
            // hasAction rejects only missing or null fields.
            ManaBudget manaBudget = new ManaBudget(sender);
            if (!automated && hasAction(response, "weather"))
                Weather.execute(sender, getString(response, "weather", ""), manaBudget);
            if (!automated && hasAction(response, "playerStrike"))
                PlayerStrike.execute(sender, getStringList(response, "playerStrike"), manaBudget);
            if (!automated && hasAction(response, "time"))
                Time.execute(sender, getString(response, "time", ""), manaBudget);
            if (!automated && hasAction(response, "send"))
                Send.execute(sender, getString(response, "send", ""), manaBudget);
            if (hasAction(response, "boost"))
                Boost.execute(sender, allowedTargets(response, "boost"), manaBudget);
            if (hasAction(response, "hostileInvisibility"))
                HostileInvisibility.execute(sender, allowedTargets(response, "hostileInvisibility"), manaBudget);
            if (hasAction(response, "heal"))
                Heal.execute(sender, allowedTargets(response, "heal"), manaBudget);
            if (hasAction(response, "bless"))
                Bless.execute(sender, allowedTargets(response, "bless"), manaBudget);
            if (!automated && hasAction(response, "teleport"))
                Teleport.execute(sender, getString(response, "teleport", ""), manaBudget);
            if (!automated && hasAction(response, "rescue"))
                Rescue.execute(sender, getString(response, "rescue", ""), manaBudget);
            if (hasAction(response, "summon"))
                SummonAid.execute(sender, getString(response, "summon", ""), manaBudget);

            // Mana is deducted once, by the total spent, and only if anything was spent.
            if (manaBudget.getSpentMana() > 0) {
                Mana.addByPlayer(sender, -manaBudget.getSpentMana());
            }
        } catch (Exception exception) {
            BrariNor.LOGGER.error("Could not parse Overlord AI response", exception);
            sender.method_7353(class_2561.method_43470("Could not parse Overlord AI response.").method_27692(class_124.field_1061), false);
        }
    }

    // Automated requests may only target the owner
    private List<String> allowedTargets(JsonObject response, String action) {
        List<String> requestedTargets = getStringList(response, action);
        if (!automated) return requestedTargets;

        String ownerName = sender.method_7334().getName();
        // Example: an owner named in the list once or several times yields a single-item list with
        // the owner. A list without the owner yields an empty list, which is still passed to the
        // action.
        return requestedTargets.stream().anyMatch(ownerName::equals)
                ? List.of(ownerName)
                : List.of();
    }

    private void handleEmptyResponse() {
        BrariNor.LOGGER.warn("Overlord AI returned no usable response for {} after retry", sender.method_7334().getName());
        // Drops the whole history, including the unanswered message, so the next attempt starts
        // from the guide.
        ChatHolder.clearMessages(sender.method_5667());
        sender.method_7353(class_2561.method_43470("Overlord AI returned an empty response. Please try again.")
                .method_27692(class_124.field_1054), false);
    }

    /**
     * Queues the text on the server's executor, so it can be called from the worker thread.
     */
    private void sendToPlayer(class_2561 message, boolean actionBar) {
        MinecraftServer server = sender.method_5682();
        server.execute(() -> sender.method_7353(message, actionBar));
    }

    private static String getResponseText(ChatResponse response) {
        if (response == null || response.aiMessage() == null) return null;
        String responseText = response.aiMessage().text();
        return responseText == null || responseText.isBlank() ? null : responseText;
    }

    private static boolean hasAction(JsonObject response, String name) {
        return response.has(name) && !response.get(name).isJsonNull();
    }

    /**
     * Returns the fallback for a missing or null field. getAsString throws on an array or object,
     * and processResponse catches that.
     */
    private static String getString(JsonObject response, String name, String fallback) {
        JsonElement value = response.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    private static boolean getBoolean(JsonObject response, String name, boolean fallback) {
        JsonElement value = response.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsBoolean();
    }

    /**
     * Accepts either form the model may send. A lone string becomes a one-item list unless it is
     * blank, and inside an array null and blank entries are skipped; for example ["p1", "", null]
     * gives ["p1"].
     */
    private static List<String> getStringList(JsonObject response, String name) {
        JsonElement value = response.get(name);
        if (value == null || value.isJsonNull()) return List.of();
        if (!value.isJsonArray()) {
            String text = value.getAsString();
            return text.isBlank() ? List.of() : List.of(text);
        }

        List<String> values = new ArrayList<>();
        JsonArray array = value.getAsJsonArray();
        for (JsonElement element : array) {
            if (element.isJsonNull()) continue;
            String text = element.getAsString();
            if (!text.isBlank()) values.add(text);
        }
        return values;
    }
}
