/*
 * Holds the settings for an LLM provider connection and for a prompt block's cooldowns, owner
 * range, powder cost and fuel, as public fields with starting values. applyDefaults normalizes the
 * provider, fills in blank or null values and clamps the numbers. Its steps run in a fixed order
 * because later checks read values that earlier steps have already fixed. resolveApiKey expects
 * applyDefaults to have run first, so that neither key field is null.
 */
package net.brarinor;

import java.util.Locale;

public class ModConfig {
	public String provider = "ollama";
	public String url;
	public String model = "overlord";
	public String name = "Overlord";
	public String apiKey = "";
	public String apiKeyEnv = "";
	public Integer timeoutSeconds = 300;
	public Boolean aiPromptBlockEnabled = Boolean.TRUE;
	public Integer aiPromptBlockMinCooldownSeconds = 60;
	public Integer aiPromptBlockMaxCooldownSeconds = 3600;
	public Integer aiPromptBlockDefaultCooldownSeconds = 300;
	public Integer aiPromptBlockOwnerCooldownSeconds = 60;
	public Integer aiPromptBlockOwnerRange = 32;
	public Integer aiPromptBlockManaPowderCost = 1;
	public Integer aiPromptBlockMaxFuel = 64;

	public void applyDefaults() {
		if (provider == null || provider.isBlank()) {
			provider = "ollama";
		}
		// Locale.ROOT keeps the lowercasing the same under any default locale, and "openai" is
		// then treated as another name for "openai-compatible".
		provider = provider.trim().toLowerCase(Locale.ROOT);
		if (provider.equals("openai")) {
			provider = "openai-compatible";
		}
		// Any other name fails here with an exception, so defaultUrl only ever sees a supported
		// provider.
		if (!provider.equals("ollama")
			&& !provider.equals("openai-compatible")
			&& !provider.equals("novita")
			&& !provider.equals("anthropic")
			&& !provider.equals("gemini")) {
			throw new IllegalArgumentException("Unsupported LLM provider: " + provider + ". Supported providers are ollama, openai-compatible, novita, anthropic, and gemini.");
		}
		if (url == null || url.isBlank()) {
			url = defaultUrl(provider);
		}
		if (model == null || model.isBlank()) {
			model = "overlord";
		}
		if (name == null || name.isBlank()) {
			name = "Overlord";
		}
		if (apiKey == null) {
			apiKey = "";
		}
		if (apiKeyEnv == null) {
			apiKeyEnv = "";
		}
		if (timeoutSeconds == null || timeoutSeconds < 1) {
			timeoutSeconds = 300;
		}
		if (aiPromptBlockEnabled == null) {
			aiPromptBlockEnabled = true;
		}
		if (aiPromptBlockMinCooldownSeconds == null || aiPromptBlockMinCooldownSeconds < 5) {
			aiPromptBlockMinCooldownSeconds = 60;
		}
		// This check must come after the minimum is settled: with a minimum of 600 and a maximum
		// of 300, the maximum becomes max(3600, 600) = 3600.
		if (aiPromptBlockMaxCooldownSeconds == null || aiPromptBlockMaxCooldownSeconds < aiPromptBlockMinCooldownSeconds) {
			aiPromptBlockMaxCooldownSeconds = Math.max(3600, aiPromptBlockMinCooldownSeconds);
		}
		if (aiPromptBlockDefaultCooldownSeconds == null) {
			aiPromptBlockDefaultCooldownSeconds = 300;
		}
		// Pulls the default into the range [min, max], so with min 60 and max 3600, a value of 10
		// becomes 60.
		aiPromptBlockDefaultCooldownSeconds = Math.clamp(
			aiPromptBlockDefaultCooldownSeconds,
			aiPromptBlockMinCooldownSeconds,
			aiPromptBlockMaxCooldownSeconds
		);
		if (aiPromptBlockOwnerCooldownSeconds == null || aiPromptBlockOwnerCooldownSeconds < 5) {
			aiPromptBlockOwnerCooldownSeconds = aiPromptBlockMinCooldownSeconds;
		}
		if (aiPromptBlockOwnerRange == null || aiPromptBlockOwnerRange < 4) {
			aiPromptBlockOwnerRange = 32;
		}
		aiPromptBlockOwnerRange = Math.min(aiPromptBlockOwnerRange, 128);
		if (aiPromptBlockManaPowderCost == null || aiPromptBlockManaPowderCost < 1) {
			aiPromptBlockManaPowderCost = 1;
		}
		aiPromptBlockManaPowderCost = Math.min(aiPromptBlockManaPowderCost, 64);
		// The cost is already capped at 64, so after the cap below the fuel is never smaller than
		// one cost.
		if (aiPromptBlockMaxFuel == null || aiPromptBlockMaxFuel < aiPromptBlockManaPowderCost) {
			aiPromptBlockMaxFuel = 64;
		}
		aiPromptBlockMaxFuel = Math.min(aiPromptBlockMaxFuel, 64);
	}

	private static String defaultUrl(String provider) {
		return switch (provider) {
			case "ollama" -> "http://localhost:11434/";
			case "novita" -> "https://api.novita.ai/openai/v1";
			case "anthropic" -> "https://api.anthropic.com/v1";
			case "gemini" -> "https://generativelanguage.googleapis.com/v1beta";
			// This branch serves "openai-compatible".
			default -> "https://api.openai.com/v1";
		};
	}

	public String resolveApiKey() {
		// A non-blank literal key takes priority, and a variable that is not set resolves to an
		// empty string.
		if (!apiKey.isBlank()) {
			return apiKey;
		}
		return apiKeyEnv.isBlank() ? "" : System.getenv().getOrDefault(apiKeyEnv, "");
	}
}
