/*
 * Runs the mod end to end without a test framework. It builds a singleplayer world with a named
 * double chest holding three stacks, sets the crosshair on its left half and constructs the mod
 * entry on a fresh mod container. It then ticks the client until the manager reports a fully
 * faded-in panel, and prints the background textures, item slots and texts of one rendered frame.
 * Last, it opens the settings screen through the container's config screen factory, clicks a
 * toggle and then Done, and prints the saved JSON file and the screen that follows.
 */
package Dalbetro.chestpreview.example;

import java.nio.file.Files;
import java.nio.file.Path;

import Dalbetro.chestpreview.ChestPreview;
import Dalbetro.chestpreview.client.ChestPreviewManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/** Does the game's and the loader's part: a singleplayer world with a double chest, then the settings. */
public final class ChestPreviewExample {
    public static void main(String[] args) throws Exception {
        Minecraft client = new Minecraft();
        ServerLevel world = new ServerLevel(Level.OVERWORLD);
        // A double chest facing north: the LEFT half at x 0 pairs with the RIGHT half at x 1.
        BlockPos left = new BlockPos(0, 64, 0);
        // Both halves must face the same way for the LEFT and RIGHT types to form one double
        // chest; the right half sits one block east.
        world.setBlock(left, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.LEFT)
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
        world.setBlock(left.relative(Direction.EAST), Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.RIGHT)
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
        // The cast relies on the chest placed above owning a ChestBlockEntity at this position.
        // Slots are the left half's own 27, so slot 26 is its last.
        ChestBlockEntity chest = (ChestBlockEntity) world.getBlockEntity(left);
        chest.setItem(0, new ItemStack(Items.DIAMOND, 1));
        chest.setItem(4, new ItemStack(Items.BREAD, 12));
        chest.setItem(26, new ItemStack(Items.IRON_INGOT, 3));
        chest.setCustomName(Component.literal("Loot"));

        // The player stands two blocks north, within reach, looking at the middle of the LEFT half.
        client.joinWorld(world, new Vec3(0.5, 64.5 - 1.62, -2.0), true);
        // The point (0.5, 64.5, 0.0) is the centre of the left half's north face, the face the hit
        // reports.
        client.hitResult = new BlockHitResult(new Vec3(0.5, 64.5, 0.0), Direction.NORTH, left, false);

        ModContainer container = new ModContainer(ChestPreview.MOD_ID);
        new ChestPreview(container);

        // The loop is capped at 100 ticks of 50 ms, about 5 s. The sleep matters because the fade
        // is measured on the real clock and not in ticks. If the cap is hit, the count still
        // prints as 100.
        int ticks = 0;
        while (ticks < 100 && !fullyShown()) {
            client.tick();
            ticks++;
            Thread.sleep(50);
        }
        System.out.println("Panel fully shown after " + ticks + " ticks");
        SubmitNodeStorage frame = client.renderFrame();
        // Several geometry pieces can share one texture, so distinct() prints each background
        // once.
        frame.geometry().stream().map(piece -> piece.renderType().texture()).distinct()
                .forEach(texture -> System.out.println("  background: " + texture));
        // The submitted item's seed carries the slot index it was drawn for.
        frame.items().forEach(item -> System.out.println("  item in slot " + item.seed() + ": " + item.stack()));
        // Counts are drawn with a drop shadow and the title without, so the shadow flag tells them
        // apart.
        frame.texts().forEach(text -> System.out.println((text.dropShadow() ? "  count: " : "  title: ") + text.text()));

        // The mod list's config button, with the mod list as the parent screen.
        Screen modList = new Screen(Component.literal("Mods")) {
        };
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        client.setScreenAndShow(factory.createScreen(container, modList));
        System.out.println("Settings screen draws:");
        client.renderScreen().texts().forEach(text -> System.out.println("  " + text.text()));
        // The trapped-chests toggle heads the right column, then Done sits at the right of the footer.
        client.gui.screen().mouseClicked(Minecraft.GUI_WIDTH / 2 + 10, 95);
        client.gui.screen().mouseClicked(Minecraft.GUI_WIDTH / 2 + 60, Minecraft.GUI_HEIGHT - 24);
        // Done writes the settings here; readString throws if nothing was saved.
        Path file = FMLPaths.CONFIGDIR.get().resolve("chestpreview.json");
        System.out.println("Saved " + file + ":\n" + Files.readString(file));
        // Done returns to the parent screen, so this prints the mod list's title.
        System.out.println("Current screen: " + client.gui.screen().getTitle().getString());
    }

    /**
     * Asks for the render state at the current nanosecond. Null means no preview, and visibility
     * reaches 1.0 only once the fade-in has finished.
     */
    private static boolean fullyShown() {
        ChestPreviewManager.PreviewRenderState state = ChestPreviewManager.INSTANCE.getRenderState(System.nanoTime());
        return state != null && state.visibility() >= 1.0F;
    }
}
