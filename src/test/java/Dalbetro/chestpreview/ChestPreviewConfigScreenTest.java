/*
 * Drives the settings screen the way the mod list opens it: first the parent "Mods" screen, then
 * the screen from the container's config screen factory. Clicks at fixed coordinates edit a draft.
 * The tests check that the live config stays unchanged until Done, that Done applies the draft,
 * writes chestpreview.json and returns to the parent, and that Reset fills only the draft while
 * Cancel returns without saving. The texts the screen draws are read back from a rendered frame
 * after each step.
 */
package Dalbetro.chestpreview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import Dalbetro.chestpreview.client.ChestPreviewConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The settings screen as the mod list opens it: a draft that Done saves and Cancel drops. */
class ChestPreviewConfigScreenTest {
    /**
     * JUnit makes a new instance for each test method by default, so each test gets its own game.
     */
    private final TestGame game = new TestGame();
    private final Screen parent = new Screen(Component.literal("Mods")) {};

    /**
     * The live config is static and also persisted to disk, so without this reset one test's
     * toggles would leak into the next.
     */
    @AfterEach
    void restoreDefaults() {
        ChestPreviewConfig.applyAndSave(ChestPreviewConfig.defaults());
    }

    @Test
    void doneSavesToggledTypeAndSteppedDelayThenReturnsToParent() throws Exception {
        Screen screen = open();
        List<String> texts = texts();
        assertTrue(texts.containsAll(List.of("Chest Preview Settings", "Available blocks", "Trapped chests: OFF")),
                texts.toString());

        screen.mouseClicked(300, 95);
        // The slider maps x 249..391 onto 0..100 ticks: x 292 is 30.28 ticks, shown snapped to 30.
        screen.mouseClicked(292, 50);
        // 30 ticks at 0.05 s each is 1.50 s.
        assertTrue(texts().containsAll(List.of("Trapped chests: ON", "Delay: 1.50 s")), texts().toString());
        // x 306 gives (306 - 249) / 142 * 100 = 40.14 ticks, snapped to 40, which is 2 s.
        screen.mouseClicked(306, 50);
        assertTrue(texts().contains("Delay: 2 s"), texts().toString());
        assertFalse(ChestPreviewConfig.get().trappedChests, "edits stay in the draft until Done");

        // This is Done. Afterwards the live config and the file both hold the draft: trapped
        // chests on and 40 ticks.
        screen.mouseClicked(340, 250);
        assertSame(parent, game.client.gui.screen());
        assertTrue(ChestPreviewConfig.get().trappedChests);
        assertEquals(40, ChestPreviewConfig.get().hoverDelayTicks);
        // Reading the JSON straight from disk proves Done saved the draft, not only applied it.
        JsonObject file = JsonParser.parseString(Files.readString(
                FMLPaths.CONFIGDIR.get().resolve("chestpreview.json"))).getAsJsonObject();
        assertTrue(file.get("trappedChests").getAsBoolean());
        assertEquals(40, file.get("hoverDelayTicks").getAsInt());
    }

    @Test
    void resetFillsOnlyTheDraftAndCancelKeepsTheConfig() {
        // Saving a non-default config first makes a Reset to defaults visible against it.
        ChestPreviewConfig custom = ChestPreviewConfig.defaults();
        custom.trappedChests = true;
        custom.barrels = false;
        custom.hoverDelayTicks = 30;
        ChestPreviewConfig.applyAndSave(custom);
        Screen screen = open();

        // This clicks the barrels toggle; the live config must still say false.
        screen.mouseClicked(100, 118);
        assertFalse(ChestPreviewConfig.get().barrels, "the toggle edits a copy, not the live config");
        // This is Reset. The draft shows defaults: trapped chests off, barrels on and 4 ticks,
        // which is 0.20 s.
        screen.mouseClicked(100, 250);
        assertTrue(texts().containsAll(List.of("Trapped chests: OFF", "Barrels: ON", "Delay: 0.20 s")),
                texts().toString());
        assertTrue(ChestPreviewConfig.get().trappedChests, "Reset saves nothing");

        // This is Cancel, which drops the draft, including the Reset.
        screen.mouseClicked(200, 250);
        assertSame(parent, game.client.gui.screen());
        ChestPreviewConfig config = ChestPreviewConfig.get();
        assertTrue(config.trappedChests && !config.barrels && config.hoverDelayTicks == 30);
    }

    /**
     * Shows the parent first, as the mod list would be current, then the factory's screen built
     * with that parent, and returns what the client now shows.
     */
    private Screen open() {
        game.client.setScreenAndShow(parent);
        IConfigScreenFactory factory = TestGame.MOD.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        game.client.setScreenAndShow(factory.createScreen(TestGame.MOD, parent));
        return game.client.gui.screen();
    }

    /**
     * Renders one frame of the current screen and returns its strings in draw order.
     */
    private List<String> texts() {
        return game.client.renderScreen().texts().stream().map(GuiGraphicsExtractor.DrawnText::text).toList();
    }
}
