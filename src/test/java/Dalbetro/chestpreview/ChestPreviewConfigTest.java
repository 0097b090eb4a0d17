/*
 * Checks how the config reads and writes chestpreview.json. A version-1 file is migrated: the
 * delay becomes 4 ticks, trapped chests turn off, other settings are kept, and the file is
 * rewritten as version 4. An unparseable or empty file yields defaults, and saving clamps the
 * delay into 0..100. Because the file is read only in the static initialiser, loadFresh defines a
 * new copy of the class so that it reads the file again. An after-each save of defaults resets
 * both the live config and the file.
 */
package Dalbetro.chestpreview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import Dalbetro.chestpreview.client.ChestPreviewConfig;

import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The settings file: read once at class load, migrated, and clamped on save. */
class ChestPreviewConfigTest {
    /**
     * Tests write this path directly, and the config reads and writes the same file.
     */
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("chestpreview.json");

    @AfterEach
    void restoreDefaults() {
        ChestPreviewConfig.applyAndSave(ChestPreviewConfig.defaults());
    }

    @Test
    void versionOneFileIsMigratedAndRewritten() throws Exception {
        write("{\"configVersion\":1,\"hoverDelayTicks\":30,\"trappedChests\":true,\"barrels\":false}");
        // The object comes from another class loader, so it is not this loader's
        // ChestPreviewConfig and a cast would fail; its fields are therefore read reflectively.
        Object loaded = loadFresh();
        // The stored delay of 30 is replaced by 4, and trapped chests are switched off despite the
        // file saying true.
        assertEquals(4, loaded.getClass().getField("hoverDelayTicks").getInt(loaded));
        assertFalse(loaded.getClass().getField("trappedChests").getBoolean(loaded));
        assertFalse(loaded.getClass().getField("barrels").getBoolean(loaded), "other settings are kept");

        // The file itself was rewritten as version 4, not only migrated in memory.
        JsonObject file = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertEquals(4, file.get("configVersion").getAsInt());
        assertEquals(4, file.get("hoverDelayTicks").getAsInt());
        assertFalse(file.get("barrels").getAsBoolean());
    }

    @Test
    void unreadableFileGivesDefaults() throws Exception {
        // Gson output is the baseline, so every serialised field is compared, and comparing
        // strings also works across class loaders.
        String defaults = new Gson().toJson(ChestPreviewConfig.defaults());
        // Both text that is not JSON and an empty file must fall back to defaults.
        for (String content : new String[] {"not json", ""}) {
            write(content);
            assertEquals(defaults, new Gson().toJson(loadFresh()), "file: '" + content + "'");
        }
    }

    @Test
    void savingClampsTheDelayToTheSliderRange() throws Exception {
        // Each pair is {saved delay, expected delay}: 250 clamps to 100 and -5 clamps to 0.
        for (int[] delay : new int[][] {{250, 100}, {-5, 0}}) {
            ChestPreviewConfig config = ChestPreviewConfig.defaults();
            config.hoverDelayTicks = delay[0];
            ChestPreviewConfig.applyAndSave(config);
            // The clamp shows in the live config and in the file alike.
            assertEquals(delay[1], ChestPreviewConfig.get().hoverDelayTicks);
            assertEquals(delay[1], JsonParser.parseString(Files.readString(FILE)).getAsJsonObject()
                    .get("hoverDelayTicks").getAsInt());
        }
    }

    private static void write(String content) throws Exception {
        // The config directory may not exist yet; createDirectories does nothing if it does.
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, content);
    }

    /**
     * The config reads its file only in its static initialiser, so each load defines the class
     * anew in a child-first loader and returns what its get() holds.
     */
    private static Object loadFresh() throws Exception {
        String name = ChestPreviewConfig.class.getName();
        ClassLoader parent = ChestPreviewConfigTest.class.getClassLoader();
        ClassLoader fresh = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                // Every other class is left to the parent, so the fresh copy shares Gson, FMLPaths
                // and the rest with the test.
                if (!className.equals(name)) return super.loadClass(className, resolve);
                // Under the loading lock, findLoadedClass returns an earlier definition instead of
                // calling defineClass twice, which would throw a LinkageError.
                synchronized (getClassLoadingLock(className)) {
                    Class<?> loaded = findLoadedClass(className);
                    if (loaded != null) return loaded;
                    // The class bytes come from the parent's copy of the class file, so the fresh
                    // definition has the same code.
                    try (InputStream in = parent.getResourceAsStream(className.replace('.', '/') + ".class")) {
                        byte[] bytes = in.readAllBytes();
                        return defineClass(className, bytes, 0, bytes.length);
                    } catch (IOException exception) {
                        throw new ClassNotFoundException(className, exception);
                    }
                }
            }
        };
        // Passing true to forName runs the static initialiser, which reads the file written just
        // before, and get is then invoked statically.
        return Class.forName(name, true, fresh).getMethod("get").invoke(null);
    }
}
