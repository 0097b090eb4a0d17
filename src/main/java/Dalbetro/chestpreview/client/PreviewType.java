/*
 * Describes each supported container as an enum constant holding its background texture, panel
 * height, slot pixel positions, inventory size and whether its title is centred. resolve maps a
 * hovered block state to a constant and honours the per-type switches in the configuration.
 * matchesBlock, matchesMenu and isCompatibleMenu test whether a block or an opened menu fits a
 * given constant. Slot lists are built once by helpers that lay out 18-pixel grids or explicit
 * coordinate pairs, and they are stored unmodifiable.
 */
package Dalbetro.chestpreview.client;

import java.util.ArrayList;
import java.util.List;

import Dalbetro.chestpreview.ChestPreview;

import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.BlastFurnaceMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.inventory.SmokerMenu;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

import org.jetbrains.annotations.Nullable;

/** Texture layout and block/menu matching for each supported container type. */
public enum PreviewType {
    /**
     * Arguments are texture file, panel height, slot positions, real inventory size and centred
     * title; single chests, barrels and shulker boxes share one 27-slot layout.
     */
    CHEST_SINGLE("chest_3_rows.png", 78, grid(9, 3, 8, 18), 27, false),
    CHEST_DOUBLE("chest_6_rows.png", 132, grid(9, 6, 8, 18), 54, false),
    BARREL("chest_3_rows.png", 78, grid(9, 3, 8, 18), 27, false),
    SHULKER_BOX("chest_3_rows.png", 78, grid(9, 3, 8, 18), 27, false),
    /**
     * The three furnace-style slots sit at (56,17), (56,53) and (116,35), the usual input, fuel
     * and output positions.
     */
    FURNACE("furnace.png", 83, slots(56, 17, 56, 53, 116, 35), 3, false),
    HOPPER("hopper.png", 50, grid(5, 1, 44, 20), 5, false),
    DISPENSER("dispenser.png", 83, grid(3, 3, 62, 17), 9, true),
    DROPPER("dispenser.png", 83, grid(3, 3, 62, 17), 9, true),
    /**
     * The crafter lists 10 positions but an inventory size of 9, so its displaySize is one larger
     * than its inventorySize.
     */
    CRAFTER("crafter.png", 83, crafterSlots(), 9, true),
    BLAST_FURNACE("blast_furnace.png", 83, slots(56, 17, 56, 53, 116, 35), 3, false),
    SMOKER("smoker.png", 83, slots(56, 17, 56, 53, 116, 35), 3, false);

    private final Identifier texture;
    private final int panelHeight;
    private final List<SlotPosition> slots;
    private final int inventorySize;
    private final boolean centeredTitle;

    PreviewType(String textureName, int panelHeight, List<SlotPosition> slots, int inventorySize,
            boolean centeredTitle) {
        // Textures resolve under the mod's namespace, for example
        // textures/gui/containers/hopper.png.
        this.texture = Identifier.fromNamespaceAndPath(
                ChestPreview.MOD_ID, "textures/gui/containers/" + textureName);
        this.panelHeight = panelHeight;
        this.slots = slots;
        this.inventorySize = inventorySize;
        this.centeredTitle = centeredTitle;
    }

    public Identifier texture() { return texture; }
    public int panelHeight() { return panelHeight; }
    public List<SlotPosition> slots() { return slots; }
    public int inventorySize() { return inventorySize; }
    /**
     * Counts the drawn slots, which can differ from inventorySize; the crafter gives 10 against 9.
     */
    public int displaySize() { return slots.size(); }
    public boolean centeredTitle() { return centeredTitle; }
    public boolean isChest() { return this == CHEST_SINGLE || this == CHEST_DOUBLE; }
    public boolean isFurnace() { return this == FURNACE || this == BLAST_FURNACE || this == SMOKER; }

    public boolean matchesMenu(AbstractContainerMenu menu) {
        return switch (this) {
            // Barrels open a 3-row chest menu, so they match the same way single chests do; a
            // 6-row chest menu matches only the double type.
            case CHEST_SINGLE, BARREL -> menu instanceof ChestMenu chest && chest.getRowCount() == 3;
            case CHEST_DOUBLE -> menu instanceof ChestMenu chest && chest.getRowCount() == 6;
            case SHULKER_BOX -> menu instanceof ShulkerBoxMenu;
            case FURNACE -> menu instanceof FurnaceMenu;
            case HOPPER -> menu instanceof HopperMenu;
            case DISPENSER, DROPPER -> menu instanceof DispenserMenu;
            case CRAFTER -> menu instanceof CrafterMenu;
            case BLAST_FURNACE -> menu instanceof BlastFurnaceMenu;
            case SMOKER -> menu instanceof SmokerMenu;
        };
    }

    /**
     * Accepts the expected menu class, or any menu with enough slots for this layout plus the
     * 36 player inventory slots.
     */
    public boolean isCompatibleMenu(AbstractContainerMenu menu) {
        // For example, a hopper needs at least 5 + 36 = 41 menu slots to pass the fallback check.
        return matchesMenu(menu) || menu.slots.size() >= displaySize() + 36;
    }

    /** Whether the block state corresponds to this type. */
    public boolean matchesBlock(BlockState state) {
        return switch (this) {
            case CHEST_SINGLE -> state.getBlock() instanceof ChestBlock
                    && state.getValue(ChestBlock.TYPE) == ChestType.SINGLE;
            // Any chest type other than SINGLE, left or right half, counts as double.
            case CHEST_DOUBLE -> state.getBlock() instanceof ChestBlock
                    && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE;
            case BARREL -> state.is(Blocks.BARREL);
            case SHULKER_BOX -> state.getBlock() instanceof ShulkerBoxBlock;
            case FURNACE -> state.is(Blocks.FURNACE);
            case HOPPER -> state.is(Blocks.HOPPER);
            case DISPENSER -> state.is(Blocks.DISPENSER);
            case DROPPER -> state.is(Blocks.DROPPER);
            case CRAFTER -> state.is(Blocks.CRAFTER);
            case BLAST_FURNACE -> state.is(Blocks.BLAST_FURNACE);
            case SMOKER -> state.is(Blocks.SMOKER);
        };
    }

    /** Resolves the hovered block to a type and returns null when the user disabled that type. */
    @Nullable
    public static PreviewType resolve(BlockState state, ChestPreviewConfig config) {
        // Trapped chests are also ChestBlocks, so they are caught here and split by the trapped
        // flag before the single-or-double check.
        if (state.getBlock() instanceof ChestBlock) {
            boolean trapped = state.is(Blocks.TRAPPED_CHEST);
            if ((trapped && !config.trappedChests) || (!trapped && !config.normalChests)) return null;
            return state.getValue(ChestBlock.TYPE) == ChestType.SINGLE ? CHEST_SINGLE : CHEST_DOUBLE;
        }
        if (state.is(Blocks.BARREL)) return config.barrels ? BARREL : null;
        if (state.getBlock() instanceof ShulkerBoxBlock) return config.shulkerBoxes ? SHULKER_BOX : null;
        if (state.is(Blocks.FURNACE)) return config.furnaces ? FURNACE : null;
        if (state.is(Blocks.HOPPER)) return config.hoppers ? HOPPER : null;
        if (state.is(Blocks.DISPENSER)) return config.dispensers ? DISPENSER : null;
        if (state.is(Blocks.DROPPER)) return config.droppers ? DROPPER : null;
        if (state.is(Blocks.CRAFTER)) return config.crafters ? CRAFTER : null;
        if (state.is(Blocks.BLAST_FURNACE)) return config.blastFurnaces ? BLAST_FURNACE : null;
        if (state.is(Blocks.SMOKER)) return config.smokers ? SMOKER : null;
        // Any other block has no preview.
        return null;
    }

    public record SlotPosition(int x, int y) {}

    private static List<SlotPosition> grid(int columns, int rows, int startX, int startY) {
        List<SlotPosition> result = new ArrayList<>(columns * rows);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Fills rows left to right and then top to bottom, 18 pixels apart;
                // grid(5,1,44,20) gives x values 44, 62, 80, 98 and 116 at y 20.
                result.add(new SlotPosition(startX + column * 18, startY + row * 18));
            }
        }
        return List.copyOf(result);
    }

    private static List<SlotPosition> slots(int... coordinates) {
        List<SlotPosition> result = new ArrayList<>(coordinates.length / 2);
        for (int index = 0; index < coordinates.length; index += 2) {
            // Reads the arguments as x,y pairs, so the count must be even.
            result.add(new SlotPosition(coordinates[index], coordinates[index + 1]));
        }
        return List.copyOf(result);
    }

    /** The Crafter container has 9 middle slots and one separate output slot at x=134, y=35. */
    private static List<SlotPosition> crafterSlots() {
        // Copies into a mutable list because grid returns an unmodifiable one.
        List<SlotPosition> result = new ArrayList<>(grid(3, 3, 26, 17));
        result.add(new SlotPosition(134, 35));
        return List.copyOf(result);
    }
}
