/*
 * Runs the mod's entry as the loader does, through TestGame's mod container. It checks that
 * ticking alone brings up a preview and that the container's config screen factory yields a
 * ChestPreviewConfigScreen. It then renders frames and checks the textures, item submissions and
 * texts the panel draws for a chest, for a crafter with disabled slots and for a lit furnace.
 * previewFrame aims at a block, ticks until shown(), waits out the start of the fade and renders
 * one frame.
 */
package Dalbetro.chestpreview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import Dalbetro.chestpreview.client.ChestPreviewConfigScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

/** The mod's entry as the loader runs it, and the panel its frame listener draws. */
class ChestPreviewTest {
    private static final BlockPos CHEST = new BlockPos(0, 64, 0);

    @Test
    void loadHooksTicksIntoTheManagerAndOffersTheSettingsScreen() {
        TestGame game = new TestGame().join(0, -2, true);
        game.place(CHEST, Blocks.CHEST, ChestType.SINGLE);
        game.lookAt(CHEST, Direction.NORTH);
        // At most 20 ticks are allowed; returning false fails the assertion.
        assertTrue(ticksUntilShown(game), "only the tick listener drives the manager");

        Screen parent = new Screen(Component.literal("Mods")) {};
        IConfigScreenFactory factory = TestGame.MOD.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // The factory's screen must be the mod's own settings screen, built with the given parent.
        assertInstanceOf(ChestPreviewConfigScreen.class, factory.createScreen(TestGame.MOD, parent));
    }

    @Test
    void frameDrawsBackgroundItemsCountsAboveOneAndTitle() throws InterruptedException {
        TestGame game = new TestGame().join(0, -2, true);
        game.place(CHEST, Blocks.CHEST, ChestType.SINGLE);
        ChestBlockEntity chest = (ChestBlockEntity) game.world.getBlockEntity(CHEST);
        chest.setItem(0, new ItemStack(Items.DIAMOND, 5));
        chest.setItem(4, new ItemStack(Items.IRON_INGOT, 1));
        chest.setCustomName(Component.literal("Loot"));

        // Before any block is aimed at, a frame submits no geometry, text or items.
        SubmitNodeStorage idle = game.client.renderFrame();
        assertTrue(idle.geometry().isEmpty() && idle.texts().isEmpty() && idle.items().isEmpty());

        SubmitNodeStorage frame = previewFrame(game, CHEST);
        // One geometry piece is drawn: the three-row chest background.
        assertEquals(List.of("chestpreview:textures/gui/containers/chest_3_rows.png"), textures(frame));
        // Each entry is slot, count and item; empty slots submit nothing, so only slots 0 and 4
        // appear.
        assertEquals(List.of("0 5 minecraft:diamond", "4 1 minecraft:iron_ingot"),
                frame.items().stream().map(item -> item.seed() + " " + item.stack()).toList());
        // The iron ingot's count of 1 draws no text.
        assertEquals(List.of("5", "Loot"), frame.texts().stream().map(SubmitNodeStorage.Text::text).toList());
    }

    @Test
    void crafterDrawsDisabledSlotsAndLitFurnaceDrawsFlameAndArrow() throws InterruptedException {
        TestGame game = new TestGame().join(0, -2, true);
        game.place(CHEST, Blocks.CRAFTER, ChestType.SINGLE);
        boolean[] disabled = ((CrafterBlockEntity) game.world.getBlockEntity(CHEST)).disabledSlots;
        disabled[0] = true;
        disabled[4] = true;
        String slotTexture = "minecraft:textures/gui/sprites/container/crafter/disabled_slot.png";
        // Each of the two disabled slots draws one piece with the disabled-slot texture.
        assertEquals(2, textures(previewFrame(game, CHEST)).stream().filter(slotTexture::equals).count());

        // The furnace goes east of the crafter, so the crosshair has to move to reach it.
        BlockPos furnacePos = new BlockPos(1, 64, 0);
        game.placeLitFurnace(furnacePos);
        // One flame and one arrow, both cut from the GUI atlas.
        assertEquals(2, textures(previewFrame(game, furnacePos)).stream()
                .filter("minecraft:textures/atlas/gui.png"::equals).count());
    }

    /** Ticks (at most 20) until the manager has a preview to draw; the first tick drops any old one. */
    private static boolean ticksUntilShown(TestGame game) {
        // Ticks one at a time so the loop stops on the first tick that shows a preview.
        for (int tick = 0; tick < 20; tick++) {
            game.ticks(1);
            if (TestGame.shown() != null) return true;
        }
        return false;
    }

    /**
     * Aims north at pos, requires a preview within 20 ticks and returns a frame rendered 20 ms
     * later.
     */
    private static SubmitNodeStorage previewFrame(TestGame game, BlockPos pos) throws InterruptedException {
        game.lookAt(pos, Direction.NORTH);
        assertTrue(ticksUntilShown(game));
        // The fade runs on System.nanoTime, so a frame at the very instant of showing is invisible.
        Thread.sleep(20);
        return game.client.renderFrame();
    }

    private static List<String> textures(SubmitNodeStorage frame) {
        // Textures are turned into strings so they compare against plain string literals.
        return frame.geometry().stream().map(piece -> piece.renderType().texture().toString()).toList();
    }
}
