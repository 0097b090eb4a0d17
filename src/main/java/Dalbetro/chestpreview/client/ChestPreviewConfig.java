/*
 * Holds the user's preview settings as public fields, loads them from a JSON file in the game
 * config directory when the class initialises, and writes them back on apply. Readers use get().
 * Editors work on a copy() and hand it to applyAndSave(), which clamps the values, replaces the
 * shared instance with another copy and saves it. Loading migrates files with an older version
 * number and rewrites them, and any read or parse failure falls back to defaults.
 */
package Dalbetro.chestpreview.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Small JSON configuration stored through Gson. */
public final class ChestPreviewConfig {
    /**
     * Written into every saved file; loading compares the file's value with this one to decide
     * which migrations to run and whether to rewrite the file.
     */
    private static final int CURRENT_CONFIG_VERSION = 4;
    private static final Logger LOGGER = LoggerFactory.getLogger("chestpreview/config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("chestpreview.json");

    /**
     * Set during class initialisation, so the disk is read before the first get(); CONFIG_PATH and
     * GSON are declared above, so static initialisation in textual order has already set them.
     */
    private static ChestPreviewConfig instance = loadFromDisk();

    public int configVersion = CURRENT_CONFIG_VERSION;
    public boolean enabled = true;
    public int hoverDelayTicks = 4;
    public boolean normalChests = true;
    public boolean trappedChests = false;
    public boolean barrels = true;
    public boolean shulkerBoxes = true;
    public boolean furnaces = true;
    public boolean hoppers = true;
    public boolean dispensers = true;
    public boolean droppers = true;
    public boolean crafters = true;
    public boolean blastFurnaces = true;
    public boolean smokers = true;

    public static ChestPreviewConfig get() {
        return instance;
    }

    public static ChestPreviewConfig defaults() {
        return new ChestPreviewConfig();
    }

    /**
     * Copies field by field, so any new setting must be added here too, or edits to it would be
     * lost when passing through the draft and applyAndSave.
     */
    public ChestPreviewConfig copy() {
        ChestPreviewConfig copy = new ChestPreviewConfig();
        copy.configVersion = configVersion;
        copy.enabled = enabled;
        copy.hoverDelayTicks = hoverDelayTicks;
        copy.normalChests = normalChests;
        copy.trappedChests = trappedChests;
        copy.barrels = barrels;
        copy.shulkerBoxes = shulkerBoxes;
        copy.furnaces = furnaces;
        copy.hoppers = hoppers;
        copy.dispensers = dispensers;
        copy.droppers = droppers;
        copy.crafters = crafters;
        copy.blastFurnaces = blastFurnaces;
        copy.smokers = smokers;
        return copy;
    }

    public static void applyAndSave(ChestPreviewConfig config) {
        config.sanitize();
        // Storing a copy keeps later changes to the caller's object from altering the shared
        // instance.
        instance = config.copy();
        saveToDisk(instance);
    }

    private static ChestPreviewConfig loadFromDisk() {
        if (!Files.isRegularFile(CONFIG_PATH)) return defaults();
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            ChestPreviewConfig loaded = GSON.fromJson(json, ChestPreviewConfig.class);
            // Gson builds the object with the no-argument constructor, so keys missing from the
            // file keep their field defaults.
            if (loaded != null) {
                // A file without the key counts as version 0 and goes through every migration; for
                // example, a version-2 file keeps its hover delay, has trappedChests forced to
                // false and is saved back as version 4.
                int previousVersion = json.has("configVersion") ? json.get("configVersion").getAsInt() : 0;
                // Configs older than the current version get their migrated defaults and are saved again.
                if (previousVersion < 2) {
                    loaded.hoverDelayTicks = 4;
                }
                if (previousVersion < 3) {
                    loaded.trappedChests = false;
                }
                loaded.configVersion = CURRENT_CONFIG_VERSION;
                loaded.sanitize();
                if (previousVersion < CURRENT_CONFIG_VERSION) saveToDisk(loaded);
                return loaded;
            }
        } catch (IOException | RuntimeException exception) {
            // RuntimeException covers malformed JSON and a non-object root, which the parser
            // reports unchecked; the file on disk is left untouched.
            LOGGER.warn("Could not read {}; using defaults", CONFIG_PATH, exception);
        }
        return defaults();
    }

    private static void saveToDisk(ChestPreviewConfig config) {
        // Writing to a sibling temporary file first means a failed write leaves the previous
        // config in place.
        Path temporary = CONFIG_PATH.resolveSibling(CONFIG_PATH.getFileName() + ".tmp");
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(temporary, GSON.toJson(config), StandardCharsets.UTF_8);
            try {
                Files.move(temporary, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException ignored) {
                // Falls back to a plain replacing move when the file system cannot move
                // atomically.
                Files.move(temporary, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException exception) {
            LOGGER.error("Could not save {}", CONFIG_PATH, exception);
        }
    }

    private void sanitize() {
        configVersion = CURRENT_CONFIG_VERSION;
        // Keeps the delay within 0 to 100 ticks; for example, 250 becomes 100 and -3 becomes 0.
        hoverDelayTicks = Math.max(0, Math.min(100, hoverDelayTicks));
    }
}
