// Stand-in for an LLM provider server (Ollama, OpenAI-compatible, Anthropic, Gemini wire formats): computes its answer from the request.
package llmserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LlmServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final List<String> ACTIONS = List.of("weather", "playerStrike", "time", "send", "boost",
			"hostileInvisibility", "heal", "bless", "teleport", "rescue", "summon");
	private static final Pattern PAIR = Pattern.compile("(\\w+)=(\\S+)");
	private static final Pattern NAME = Pattern.compile("Your name is (.+?)\\.");

	private LlmServer() {
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 11434);
		System.out.println("LLM stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", LlmServer::handle);
		server.setExecutor(Executors.newVirtualThreadPerTaskExecutor());
		server.start();
		return server;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			String kind = path.endsWith("/api/chat") ? "ollama" : path.endsWith("/chat/completions") ? "openai"
					: path.endsWith("/messages") ? "anthropic" : path.endsWith(":generateContent") ? "gemini" : null;
			// Any path ending in one of these suffixes is accepted, and no API key or auth header
			// is checked, unlike the hosted services.
			if (kind == null || !"POST".equals(ex.getRequestMethod())) {
				send(ex, 404, Map.of("error", Map.of("message", "not found: " + path)));
				return;
			}
			try {
				// Always answers with one JSON body and ignores any stream flag, while Ollama's
				// chat endpoint streams by default.
				send(ex, 200, respond(kind, path, JsonParser.parseString(
						new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()));
			} catch (RuntimeException e) {
				send(ex, 400, Map.of("error", Map.of("message", "bad request: " + e.getMessage())));
			}
		}
	}

	private static Object respond(String kind, String path, JsonObject req) {
		List<String> users = new ArrayList<>();
		StringBuilder system = new StringBuilder(text(req.get("system")));
		JsonArray msgs = arr(req, kind.equals("gemini") ? "contents" : "messages");
		for (JsonElement e : msgs) {
			JsonObject m = e.getAsJsonObject();
			String role = m.has("role") ? m.get("role").getAsString() : "user";
			String t = text(m.get(kind.equals("gemini") ? "parts" : "content"));
			if (role.equals("user")) users.add(t);
			else if (role.equals("system")) system.append(t);
		}
		if (req.has("systemInstruction")) system.append(text(req.getAsJsonObject("systemInstruction").get("parts")));
		// The reply is the JSON of a map built from the user messages, not model output, so the
		// same messages always give the same answer.
		String answer = GSON.toJson(answer(users));
		// Usage counts are whitespace-separated words, not tokens: "a b  c" counts 3.
		int in = words(system + " " + String.join(" ", users)), out = words(answer);
		String model = req.has("model") ? req.get("model").getAsString() : "";
		return switch (kind) {
			case "ollama" -> map("model", model, "created_at", Instant.now().toString(),
					"message", map("role", "assistant", "content", answer), "done", true, "done_reason", "stop",
					"prompt_eval_count", in, "eval_count", out);
			case "openai" -> map("id", "chatcmpl-" + UUID.randomUUID(), "object", "chat.completion",
					"created", Instant.now().getEpochSecond(), "model", model,
					"choices", List.of(map("index", 0, "message", map("role", "assistant", "content", answer),
							"finish_reason", "stop")),
					"usage", map("prompt_tokens", in, "completion_tokens", out, "total_tokens", in + out));
			case "anthropic" -> map("id", "msg_" + UUID.randomUUID().toString().replace("-", ""), "type", "message",
					"role", "assistant", "model", model, "content", List.of(map("type", "text", "text", answer)),
					"stop_reason", "end_turn", "usage", map("input_tokens", in, "output_tokens", out));
			default -> map("candidates", List.of(map("content", map("role", "model", "parts", List.of(map("text", answer))),
							"finishReason", "STOP", "index", 0)),
					"usageMetadata", map("promptTokenCount", in, "candidatesTokenCount", out, "totalTokenCount", in + out),
					"modelVersion", path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf(':')));
		};
	}

	/** Builds the mod's expected answer object from the player's last message, and the name from "Your name is X.". */
	private static Map<String, Object> answer(List<String> users) {
		String last = users.isEmpty() ? "" : users.get(users.size() - 1);
		Map<String, String> pairs = new LinkedHashMap<>();
		for (Matcher m = PAIR.matcher(last); m.find(); ) pairs.putIfAbsent(m.group(1), m.group(2));
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("reply", last);
		for (String f : ACTIONS) {
			String v = pairs.getOrDefault(f, "");
			a.put(f, v.contains(",") ? Arrays.asList(v.split(",")) : v);
		}
		String name = "";
		for (String message : users) {
			Matcher n = NAME.matcher(message);
			if (n.matches()) name = n.group(1);
		}
		a.put("name", name);
		a.put("noClear", "true".equals(pairs.get("noClear")));
		a.put("rating", 0);
		return a;
	}

	/** Text of a content value: a string, an array of parts with "text", or an object with "text". */
	private static String text(JsonElement c) {
		if (c == null || c.isJsonNull()) return "";
		if (c.isJsonPrimitive()) return c.getAsString();
		if (c.isJsonObject()) return c.getAsJsonObject().has("text") ? c.getAsJsonObject().get("text").getAsString() : "";
		StringBuilder sb = new StringBuilder();
		for (JsonElement p : c.getAsJsonArray()) sb.append(text(p));
		return sb.toString();
	}

	private static JsonArray arr(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static int words(String s) {
		String t = s.strip();
		return t.isEmpty() ? 0 : t.split("\\s+").length;
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static void send(HttpExchange ex, int status, Object body) throws IOException {
		byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
