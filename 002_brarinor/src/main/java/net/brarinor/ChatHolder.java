/*
 * Builds one chat request for an Ollama model that must answer in a fixed JSON shape. Each
 * constructor call appends four user messages to a static list shared by every instance. It then
 * wraps that whole list, together with the JSON response format, into chatRequest. The model
 * client is created separately for each instance from ConfigHandler settings. The constructor only
 * prepares the request and never calls the model.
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
import dev.langchain4j.model.ollama.OllamaChatModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ChatHolder {
    /**
     * All ten properties are required, so every reply must carry each field even when it has
     * nothing to say for it. reply, weather, time, send and name are strings; playerStrike, boost
     * and hostileInvisibility are string arrays; noClear is a boolean and rating is an integer.
     * Being static, one schema serves every instance.
     */
    public static final ResponseFormat responseFormat = ResponseFormat.builder()
            .type(ResponseFormatType.JSON)
            .jsonSchema(JsonSchema.builder()
                    .rootElement(JsonObjectSchema.builder()
                            .addProperty("reply", JsonStringSchema.builder()
                                    .build())
                            .addProperty("weather", JsonStringSchema.builder()
                                    .build())

                            .addProperty("playerStrike", JsonArraySchema.builder()
                                    .items(JsonStringSchema.builder().build())
                                    .build())

                            .addProperty("time", JsonStringSchema.builder()
                                    .build())

                            .addProperty("send", JsonStringSchema.builder()
                                    .build())

                            .addProperty("boost", JsonArraySchema.builder()
                                    .items(JsonStringSchema.builder().build())
                                    .build())

                            .addProperty("hostileInvisibility", JsonArraySchema.builder()
                                    .items(JsonStringSchema.builder().build())
                                    .build())

                            .addProperty("name", JsonStringSchema.builder()
                                    .build())

                            .addProperty("noClear", JsonBooleanSchema.builder()
                                    .build())

                            .addProperty("rating", JsonIntegerSchema.builder()
                                    .build())

                            .required("reply", "weather", "playerStrike", "time", "send", "boost", "hostileInvisibility", "name", "noClear", "rating")
                            .build())
                    .build())
            .build();

    /**
     * Static and never cleared here, so history accumulates across instances: after two
     * constructions the list holds eight messages, and each new request carries all earlier ones.
     */
    public static List<ChatMessage> messages = new ArrayList<>();
    /**
     * Reads the URL and model name from ConfigHandler.CONFIG when each instance is created, so the
     * config must already be loaded; a call may wait up to five minutes before timing out.
     */
    ChatModel chatModel = OllamaChatModel.builder()
            .baseUrl(ConfigHandler.CONFIG.url)
            .modelName(ConfigHandler.CONFIG.model)
            .timeout(Duration.ofMinutes(5))
            .logRequests(false)
            .build();
    ChatRequest chatRequest;

    public ChatHolder(String name, Integer mana, String player, String message) {
        ChatRequestParameters parameters = ChatRequestParameters.builder()
                .responseFormat(responseFormat)
                .build();
        // The model reads these in sequence: its own name, the mana count, the player's name, then
        // the player's actual message last. A null mana is concatenated as the text "null".
        messages.add(new UserMessage("Your name is "+name+"."));
        messages.add(new UserMessage("I have got "+mana+" mana."));
        messages.add(new UserMessage("My name is "+player+"."));
        messages.add(new UserMessage(message));

        // Built after the four additions, so the request includes them along with all earlier
        // history in the shared list.
        chatRequest = ChatRequest.builder()
                .messages(messages)
                .parameters(parameters)
                .build();
    }
}
