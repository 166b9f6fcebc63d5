/*
 * Turns the mod config into a LangChain4j chat model by switching on the provider string, with
 * five accepted values mapped to four client builders. Each builder gets the configured URL, model
 * name and a timeout in seconds. The two OpenAI-style providers share one path, while Anthropic
 * and Gemini demand an API key up front. supportsJsonResponseFormat tells ChatHolder whether to
 * attach the JSON schema, which is withheld only for Anthropic.
 */
package net.brarinor;

import dev.langchain4j.model.anthropic.AnthropicChatModel;
import dev.langchain4j.model.chat.ChatModel;
import dev.langchain4j.model.googleai.GoogleAiGeminiChatModel;
import dev.langchain4j.model.ollama.OllamaChatModel;
import dev.langchain4j.model.openai.OpenAiChatModel;

import java.time.Duration;

public final class LlmProviderFactory {
    private LlmProviderFactory() {
    }

    public static ChatModel create(ModConfig config) {
        Duration timeout = Duration.ofSeconds(config.timeoutSeconds);
        // Provider names are matched exactly and case-sensitively; any other value throws, and
        // that surfaces when a ChatHolder is built.
        return switch (config.provider) {
            case "openai-compatible" -> createOpenAiCompatible(config, timeout);
            case "novita" -> createOpenAiCompatible(config, timeout);
            case "anthropic" -> AnthropicChatModel.builder()
                    .baseUrl(removeTrailingSlash(config.url))
                    .apiKey(requireApiKey(config, "Anthropic"))
                    .modelName(config.model)
                    .maxTokens(1024)
                    .timeout(timeout)
                    .logRequests(false)
                    .logResponses(false)
                    .build();
            case "gemini" -> GoogleAiGeminiChatModel.builder()
                    .baseUrl(removeTrailingSlash(config.url))
                    .apiKey(requireApiKey(config, "Gemini"))
                    .modelName(config.model)
                    .maxOutputTokens(1024)
                    .timeout(timeout)
                    .logRequestsAndResponses(false)
                    .build();
            // Ollama gets the URL unchanged, with no slash trimming and no API key.
            case "ollama" -> OllamaChatModel.builder()
                    .baseUrl(config.url)
                    .modelName(config.model)
                    .timeout(timeout)
                    .logRequests(false)
                    .build();
            default -> throw new IllegalStateException("Unsupported LLM provider: " + config.provider);
        };
    }

    public static boolean supportsJsonResponseFormat(ModConfig config) {
        return !config.provider.equals("anthropic");
    }

    /**
     * A key is demanded only for the novita provider or when the URL is the public OpenAI
     * endpoint. Other OpenAI-compatible servers are allowed to run without one.
     */
    private static ChatModel createOpenAiCompatible(ModConfig config, Duration timeout) {
        String apiKey = config.resolveApiKey();
        if (apiKey.isBlank() && (isOpenAiEndpoint(config.url) || config.provider.equals("novita"))) {
            String providerName = config.provider.equals("novita") ? "Novita AI" : "OpenAI";
            throw new IllegalStateException("A " + providerName + " API key is required. Set apiKeyEnv or configure apiKey.");
        }

        return OpenAiChatModel.builder()
                .baseUrl(removeTrailingSlash(config.url))
                // Placeholder key for servers that need none
                .apiKey(apiKey.isBlank() ? "not-needed" : apiKey)
                .modelName(config.model)
                .timeout(timeout)
                .logRequests(false)
                .logResponses(false)
                .build();
    }

    private static boolean isOpenAiEndpoint(String url) {
        return removeTrailingSlash(url).equalsIgnoreCase("https://api.openai.com/v1");
    }

    private static String requireApiKey(ModConfig config, String providerName) {
        String apiKey = config.resolveApiKey();
        if (apiKey.isBlank()) {
            throw new IllegalStateException("A " + providerName + " API key is required. Set apiKeyEnv or configure apiKey.");
        }
        return apiKey;
    }

    private static String removeTrailingSlash(String value) {
        // Strips a single slash only, so "x//" becomes "x/".
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }
}
