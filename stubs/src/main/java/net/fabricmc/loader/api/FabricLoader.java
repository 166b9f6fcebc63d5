// Stand-in for Fabric Loader: finds fabric.mod.json on the classpath, loads each mod's lang file and creates its entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_2561;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private final List<JsonObject> mods = new ArrayList<>();

	private FabricLoader() {
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
					mods.add(mod);
					// Also loads the mod's English lang file into class_2561.LANGUAGE, which the
					// real loader leaves to the game.
					loadLanguage(mod.get("id").getAsString());
				}
			}
		} catch (IOException exception) {
			throw new IllegalStateException("Could not read fabric.mod.json", exception);
		}
	}

	private static void loadLanguage(String modId) throws IOException {
		try (InputStream in = FabricLoader.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
			if (in != null) {
				JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
						.entrySet().forEach(entry -> class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
			}
		}
	}

	public static FabricLoader getInstance() { return INSTANCE; }

	public Path getGameDir() { return Path.of(System.getProperty("fabric.gameDir", ".")); }

	public Path getConfigDir() { return getGameDir().resolve("config"); }

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonObject declared = mod.getAsJsonObject("entrypoints");
			if (declared == null || !declared.has(key)) continue;
			// Each entry must be a plain class name with a no-argument constructor; Fabric also
			// accepts adapter objects and member references.
			for (JsonElement className : declared.getAsJsonArray(key)) {
				try {
					entrypoints.add(type.cast(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException exception) {
					throw new IllegalStateException("Could not create entrypoint " + className, exception);
				}
			}
		}
		return entrypoints;
	}
}
