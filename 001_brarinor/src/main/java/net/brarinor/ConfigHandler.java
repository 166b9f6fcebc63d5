/*
 * Keeps the mod's settings in the static CONFIG, read from a pretty-printed JSON file in the
 * loader's config directory. loadConfig fills CONFIG, runs applyDefaults on it and writes it back
 * through saveConfig, which serializes whatever CONFIG holds, so CONFIG must be set before any
 * save. As a resource reload listener, the class runs loadConfig again on each reload.
 */
package net.brarinor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3300;

public class ConfigHandler implements SimpleSynchronousResourceReloadListener {
    public static final class_2960 ID = BrariNor.id("reload_config");
    public static final String FILE_NAME = "brarinor.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static ModConfig CONFIG;

    public static void loadConfig() {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        // A missing file is replaced by a fresh default config that is also written to disk.
        if (Files.notExists(configFile)) {
            CONFIG = new ModConfig();
            CONFIG.applyDefaults();
            saveConfig();
            BrariNor.LOGGER.info("Created default config at {}", configFile);
            return;
        }

        try (BufferedReader reader = Files.newBufferedReader(configFile)) {
            CONFIG = GSON.fromJson(reader, ModConfig.class);
            // An empty file makes Gson return null; throwing sends that case to the default
            // fallback below.
            if (CONFIG == null) {
                throw new IOException("Parsed config is null");
            }
            CONFIG.applyDefaults();
            // Writing back after applyDefaults stores any values it filled in.
            saveConfig();
            BrariNor.LOGGER.info("Loaded config from {}", configFile);
        } catch (Exception exception) {
            // Failed reads fall back to defaults in memory only, so the unreadable file is left
            // untouched on disk.
            BrariNor.LOGGER.error("Failed to load config, falling back to defaults", exception);
            CONFIG = new ModConfig();
            CONFIG.applyDefaults();
        }
    }

    public static void saveConfig() {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);

        try {
            // Save errors are logged rather than thrown, so loading carries on.
            Files.createDirectories(configFile.getParent());

            try (BufferedWriter writer = Files.newBufferedWriter(configFile)) {
                GSON.toJson(CONFIG, writer);
            }

            BrariNor.LOGGER.info("Saved config to {}", configFile);
        } catch (IOException exception) {
            BrariNor.LOGGER.error("Could not save config", exception);
        }
    }

    @Override
    public class_2960 getFabricId() {
        return ID;
    }

    @Override
    public void method_14491(class_3300 manager) {
        loadConfig();
    }
}
