/*
 * Holds the mod's tunable settings as public fields with built-in defaults and maps them to and
 * from a JSON file in the Fabric config directory. load builds a fresh instance, overwrites only
 * the fields whose keys appear in the file, and returns it. When the file is absent, or reading it
 * throws an IOException, load returns defaults and calls save to write them out. save writes every
 * field under the same key names that load reads, so both methods must change together when a
 * setting is added or renamed.
 */
package com.solnedor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnedor.Overrun;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration for the Overrun mod
 */
public class OverrunConfig {
    /**
     * Pretty printing writes the file indented and line-broken so it can be edited by hand; one
     * shared instance serves every save.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Both load and save resolve this name against the Fabric config directory, so they always
     * read and write the same file.
     */
    private static final String FILE_NAME = "overrun.json";

    // Threat scaling settings
    public boolean enableThreatPhases = true;
    public int horde_start_time = 13000; // Dusk
    public int horde_end_time = 23000; // Dawn
    public int threat_scaling_interval_days = 7;

    // Block breaking settings
    public boolean enable_block_breaking = false;
    public boolean creeper_wall_breach_ai = true;
    /**
     * Wrapping the defaults in a new ArrayList makes the list growable, which Arrays.asList alone
     * is not.
     */
    public List<String> protected_blocks = new ArrayList<>(Arrays.asList(
        "minecraft:obsidian",
        "minecraft:crying_obsidian",
        "minecraft:bedrock"
    ));

    // Combat balancing
    public double skeleton_accuracy_multiplier = 1.0; // Base accuracy
    public double mob_cap_multiplier = 1.5;

    // Spawn mechanics
    public int max_spawn_distance = 48;
    public int min_spawn_distance = 24;
    public int max_spawn_attempts = 16;
    public double spawn_path_speed = 1.2;
    public int max_spawn_light_level = 7;

    /**
     * Every key is optional: a key missing from the file leaves its field at the default, so a
     * file holding only {"mob_cap_multiplier": 2.0} yields 2.0 there and defaults everywhere else.
     */
    public static OverrunConfig load() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        File configFile = configDir.resolve(FILE_NAME).toFile();

        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                // The top-level JSON value must be an object for the keys below to be read.
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

                // Starting from a new instance is what gives every absent key its field default.
                OverrunConfig config = new OverrunConfig();
                // Load threat scaling settings
                if (json.has("enableThreatPhases")) {
                    config.enableThreatPhases = json.get("enableThreatPhases").getAsBoolean();
                }
                if (json.has("horde_start_time")) {
                    config.horde_start_time = json.get("horde_start_time").getAsInt();
                }
                if (json.has("horde_end_time")) {
                    config.horde_end_time = json.get("horde_end_time").getAsInt();
                }
                if (json.has("threat_scaling_interval_days")) {
                    config.threat_scaling_interval_days = json.get("threat_scaling_interval_days").getAsInt();
                }

                // Load block breaking settings
                if (json.has("enable_block_breaking")) {
                    config.enable_block_breaking = json.get("enable_block_breaking").getAsBoolean();
                }
                if (json.has("creeper_wall_breach_ai")) {
                    config.creeper_wall_breach_ai = json.get("creeper_wall_breach_ai").getAsBoolean();
                }
                if (json.has("protected_blocks")) {
                    JsonArray array = json.getAsJsonArray("protected_blocks");
                    // A present key replaces the whole default list rather than adding to it, so
                    // an empty array leaves no protected blocks and a file entry must list the
                    // full set.
                    config.protected_blocks = new ArrayList<>();
                    for (JsonElement element : array) {
                        // Each entry is kept exactly as written, for example "minecraft:obsidian",
                        // with no check on its format.
                        config.protected_blocks.add(element.getAsString());
                    }
                }

                // Load combat settings
                if (json.has("skeleton_accuracy_multiplier")) {
                    config.skeleton_accuracy_multiplier = json.get("skeleton_accuracy_multiplier").getAsDouble();
                }
                if (json.has("mob_cap_multiplier")) {
                    config.mob_cap_multiplier = json.get("mob_cap_multiplier").getAsDouble();
                }

                // Load spawn settings
                if (json.has("max_spawn_distance")) {
                    config.max_spawn_distance = json.get("max_spawn_distance").getAsInt();
                }
                if (json.has("min_spawn_distance")) {
                    config.min_spawn_distance = json.get("min_spawn_distance").getAsInt();
                }
                if (json.has("max_spawn_attempts")) {
                    config.max_spawn_attempts = json.get("max_spawn_attempts").getAsInt();
                }
                if (json.has("spawn_path_speed")) {
                    config.spawn_path_speed = json.get("spawn_path_speed").getAsDouble();
                }
                if (json.has("max_spawn_light_level")) {
                    config.max_spawn_light_level = json.get("max_spawn_light_level").getAsInt();
                }

                Overrun.LOGGER.info("Loaded Overrun config from {}", configFile.getAbsolutePath());
                // The loaded config is not saved back, so keys missing from the file stay missing
                // there.
                return config;
            } catch (IOException e) {
                // After this, control falls through to the default branch below, which also saves
                // the defaults to the same path.
                Overrun.LOGGER.error("Failed to load overrun config, using defaults", e);
            }
        }

        // Create default config
        OverrunConfig config = new OverrunConfig();
        // Writing the defaults gives a first run a complete file with every key to edit.
        config.save();
        return config;
    }

    /**
     * Each call rebuilds the whole JSON object from the current fields and replaces the file's
     * contents.
     */
    public void save() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        File configFile = configDir.resolve(FILE_NAME).toFile();

        try {
            // Creates the config directory if needed; if that fails, opening the FileWriter throws
            // an IOException, which is logged below.
            configFile.getParentFile().mkdirs();
            JsonObject json = new JsonObject();

            // Save threat scaling settings
            json.addProperty("enableThreatPhases", enableThreatPhases);
            json.addProperty("horde_start_time", horde_start_time);
            json.addProperty("horde_end_time", horde_end_time);
            json.addProperty("threat_scaling_interval_days", threat_scaling_interval_days);

            // Save block breaking settings
            json.addProperty("enable_block_breaking", enable_block_breaking);
            json.addProperty("creeper_wall_breach_ai", creeper_wall_breach_ai);
            // Entries are copied in list order, so the file keeps the order that load will read
            // back.
            JsonArray protectedArray = new JsonArray();
            for (String block : protected_blocks) {
                protectedArray.add(block);
            }
            json.add("protected_blocks", protectedArray);

            // Save combat settings
            json.addProperty("skeleton_accuracy_multiplier", skeleton_accuracy_multiplier);
            json.addProperty("mob_cap_multiplier", mob_cap_multiplier);

            // Save spawn settings
            json.addProperty("max_spawn_distance", max_spawn_distance);
            json.addProperty("min_spawn_distance", min_spawn_distance);
            json.addProperty("max_spawn_attempts", max_spawn_attempts);
            json.addProperty("spawn_path_speed", spawn_path_speed);
            json.addProperty("max_spawn_light_level", max_spawn_light_level);

            // FileWriter truncates any existing file; try-with-resources closes and flushes it
            // before the success line is logged.
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(json, writer);
            }
            Overrun.LOGGER.info("Saved Overrun config to {}", configFile.getAbsolutePath());
        } catch (IOException e) {
            // Failures are only logged, and the caller is not told that the file went unwritten.
            Overrun.LOGGER.error("Failed to save overrun config", e);
        }
    }
}
