/*
 * Builds the chat requests for one player's message and keeps a short per-player history of that
 * player's messages between requests. Each construction takes the player's stored list and seeds
 * it with the action guide on first use. It copies the list into a fresh request, appends the AI
 * name, mana and player name as extra user messages, then records only the raw message back into
 * the history. A second request, identical except for a closing reminder, is built at the same
 * time for a single retry. The static JSON schema describes the reply object the model must
 * return, and clearMessages drops a player's history so the next request starts from the guide
 * again.
 */
package net.brarinor;

import dev.langchain4j.data.message.ChatMessage;
import dev.langchain4j.data.message.UserMessage;
import dev.langchain4j.model.chat.ChatModel;
import dev.langchain4j.model.chat.request.ChatRequest;
import dev.langchain4j.model.chat.request.ChatRequestParameters;
import dev.langchain4j.model.chat.request.ResponseFormat;
import dev.langchain4j.model.chat.request.ResponseFormatType;
import dev.langchain4j.model.chat.request.json.JsonArraySchema;
import dev.langchain4j.model.chat.request.json.JsonBooleanSchema;
import dev.langchain4j.model.chat.request.json.JsonIntegerSchema;
import dev.langchain4j.model.chat.request.json.JsonObjectSchema;
import dev.langchain4j.model.chat.request.json.JsonSchema;
import dev.langchain4j.model.chat.request.json.JsonStringSchema;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ChatHolder {
    /**
     * History cap not counting the guide, so a player's list holds the guide plus at most 16
     * earlier messages.
     */
    private static final int MAX_CONVERSATION_MESSAGES = 16;
    /**
     * Sent as the first user message of every history, not as a system message. It is the only
     * description of the actions when the provider is not given the JSON schema.
     */
    private static final String ACTION_GUIDE = """
            You are a Minecraft Overlord assistant. Reply to the player's request and use an action only when it helps.
            Every response field is required: use an empty string or empty array for actions you do not use.
            Available actions and their inputs are: weather (clear, rain, thunder); time (day, noon, sunset, night, midnight, sunrise);
            playerStrike (array of online player names); send (one online player name, sends the speaker's held item); boost (array of online player names);
            hostileInvisibility (array of online player names); heal (array of online player names, restores health and removes harmful effects);
            bless (array of online player names, grants regeneration, resistance, and fire resistance); teleport (one online player name, moves the speaker to them);
            rescue (one online player name, moves that player to the speaker);
            summon (wolf or iron_golem, summoned beside the speaker). Never invent other action values. Use the exact online player names supplied by the player.
            Always set rating to 0; it is retained only for response compatibility and does not alter mana costs. Set noClear to false unless the player explicitly asks to continue the conversation.
            """;
    /**
     * Keyed by player UUID. Because the map is concurrent, computeIfAbsent gives every request for
     * one player the same list, and each list is guarded by synchronizing on itself.
     */
    private static final Map<UUID, List<ChatMessage>> MESSAGES_BY_PLAYER = new ConcurrentHashMap<>();

    /**
     * Shared schema for the model's reply: 15 properties, all of them required, with multi-target
     * actions as string arrays and single-target actions as strings. It is attached only when
     * supportsJsonResponseFormat allows it for the configured provider.
     */
    public static final ResponseFormat responseFormat = ResponseFormat.builder()
            .type(ResponseFormatType.JSON)
            .jsonSchema(JsonSchema.builder()
                    .rootElement(JsonObjectSchema.builder()
                            .addProperty("reply", JsonStringSchema.builder().build())

                            .addProperty("weather", JsonStringSchema.builder().build())

                            .addProperty("playerStrike", JsonArraySchema.builder()
                                    .items(JsonStringSchema.builder().build())
                                    .build())

                            .addProperty("time", JsonStringSchema.builder().build())

                            .addProperty("send", JsonStringSchema.builder().build())
                            .addProperty("boost", JsonArraySchema.builder()
                                    .items(JsonStringSchema.builder().build())
                                    .build())
                            .addProperty("hostileInvisibility", JsonArraySchema.builder()
                                    .items(JsonStringSchema.builder().build())
                                    .build())
                            .addProperty("heal", JsonArraySchema.builder()
                                    .items(JsonStringSchema.builder().build())
                                    .build())
                            .addProperty("bless", JsonArraySchema.builder()
                                    .items(JsonStringSchema.builder().build())
                                    .build())
                            .addProperty("teleport", JsonStringSchema.builder().build())
                            .addProperty("rescue", JsonStringSchema.builder().build())
                            .addProperty("summon", JsonStringSchema.builder().build())

                            .addProperty("name", JsonStringSchema.builder().build())
                            .addProperty("noClear", JsonBooleanSchema.builder().build())
                            .addProperty("rating", JsonIntegerSchema.builder().build())

                            .required(
                                    "reply",
                                    "weather",
                                    "playerStrike",
                                    "time",
                                    "send",
                                    "boost",
                                    "hostileInvisibility",
                                    "heal",
                                    "bless",
                                    "teleport",
                                    "rescue",
                                    "summon",
                                    "name",
                                    "noClear",
                                    "rating"
                            )
                            .build())
                    .build())
            .build();

    /**
     * Created anew for each request from the current config, so a config change applies to the
     * next message. An unsupported provider or a missing required API key throws here, while the
     * ChatHolder is being constructed.
     */
    final ChatModel chatModel = LlmProviderFactory.create(ConfigHandler.CONFIG);
    final ChatRequest chatRequest;
    /**
     * Built eagerly together with the main request, but only sent when the first reply comes back
     * empty.
     */
    final ChatRequest retryRequest;

    public ChatHolder(String aiName, Integer mana, String playerName, UUID playerUuid, String message) {
        // Both branches cap output at 1024 tokens and differ only in whether the schema is
        // attached.
        ChatRequestParameters parameters = LlmProviderFactory.supportsJsonResponseFormat(ConfigHandler.CONFIG)
                ? ChatRequestParameters.builder()
                        .responseFormat(responseFormat)
                        .maxOutputTokens(1024)
                        .build()
                : ChatRequestParameters.builder()
                        .maxOutputTokens(1024)
                        .build();

        List<ChatMessage> playerMessages = MESSAGES_BY_PLAYER.computeIfAbsent(playerUuid, ignored -> new ArrayList<>());
        // Locks the list for the whole read, copy, append and trim sequence, so two requests from
        // the same player cannot interleave their history updates.
        synchronized (playerMessages) {
            if (playerMessages.isEmpty())
                playerMessages.add(new UserMessage(ACTION_GUIDE));

            // The snapshot is taken before the new message is stored, so the history part of the
            // request holds only earlier messages and the current message appears once, at the
            // end.
            List<ChatMessage> chatMessages = new ArrayList<>(playerMessages);
            // These context lines go into the request copy only, never into the history, so old
            // mana values and names do not pile up across turns. Resulting order: guide, earlier
            // messages, AI name, mana, player name, current message.
            chatMessages.add(new UserMessage("Your name is " + aiName + "."));
            chatMessages.add(new UserMessage("I have got " + mana + " mana."));
            chatMessages.add(new UserMessage("My name is "  + playerName + "."));
            chatMessages.add(new UserMessage(message));
            chatRequest = ChatRequest.builder()
                    .messages(chatMessages)
                    .parameters(parameters)
                    .build();

            // Copies the full request so the retry repeats the same context and adds the reminder
            // last.
            List<ChatMessage> retryMessages = new ArrayList<>(chatMessages);
            retryMessages.add(new UserMessage("Your previous response was empty. Return the required JSON object now."));
            retryRequest = ChatRequest.builder()
                    .messages(retryMessages)
                    .parameters(parameters)
                    .build();

            // Only the player's text is recorded; this class never adds the model's replies to the
            // history.
            playerMessages.add(new UserMessage(message));
            // Keep the action guide at index 0 and drop the oldest messages after it
            if (playerMessages.size() > MAX_CONVERSATION_MESSAGES + 1) {
                // Example: with 18 entries the cleared range is index 1 up to 2, so only the entry
                // at index 1 goes and the list is back to 17 (guide plus 16). Because trimming
                // runs after every add, normally one entry is removed at a time.
                playerMessages.subList(1, playerMessages.size() - MAX_CONVERSATION_MESSAGES).clear();
            }
        }
    }

    /**
     * Removes the whole list, so the next request for this player gets a new list seeded with the
     * guide.
     */
    public static void clearMessages(UUID playerUuid) {
        MESSAGES_BY_PLAYER.remove(playerUuid);
    }
}
