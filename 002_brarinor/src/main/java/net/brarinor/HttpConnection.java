/*
 * Sends one blocking, non-streaming generate request and returns the raw response body as a
 * string. The prompt is built from the config texts and the player's display name. It has three
 * lines: the AI name declaration, the player name declaration, then the user's text.
 */
package net.brarinor;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import net.minecraft.world.entity.player.Player;

public class HttpConnection {

    public static String sendPOST(Player player, String prompt) throws IOException {
        HttpClient client = HttpClient.newHttpClient();
        StringBuilder send = new StringBuilder();
        send.append(Config.beingNameText);
        send.append(Config.nameText);
        send.append("\n");
        send.append(Config.playerNameText);
        send.append(player.getDisplayName().getString());
        send.append("\n");
        send.append(prompt);

        // With the defaults and the prompt "hi", the body is
        // {"stream":false,"model":"overlord","prompt":"Your name is: Overlord\nMy player name is:
        // Steve\nhi"}.
        JsonObject POST_PARAMS = new JsonObject();
        POST_PARAMS.addProperty("stream", false);
        POST_PARAMS.addProperty("model", Config.model);
        POST_PARAMS.addProperty("prompt", send.toString());

        String postParamsString = POST_PARAMS.toString();
        BrariNor.LOGGER.info(postParamsString);

        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(Config.postUrl))
                .POST(HttpRequest.BodyPublishers.ofString(postParamsString))
                .timeout(Duration.ofSeconds(300))
                .build();
        try {
            // Blocks the calling thread for up to 300 seconds. The body is returned whatever the
            // HTTP status, and an interruption is rethrown as an unchecked exception.
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
            return response.body();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
