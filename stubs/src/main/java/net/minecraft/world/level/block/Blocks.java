// Stand-in for Minecraft's Blocks: the blocks that the mod names, a plain chest, air and stone.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.world.inventory.BlastFurnaceMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.inventory.SmokerMenu;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Builds a few blocks whose states carry only a facing, plus the type for chests; Minecraft's also
 * give the barrel OPEN, furnaces LIT, the hopper ENABLED and the dispenser, dropper and crafter
 * TRIGGERED, so getValue of those throws here.
 */
public final class Blocks {
    public static final Block AIR = new Block("air", Map.of(), null);
    public static final Block STONE = new Block("stone", Map.of(), null);
    public static final Block CHEST = new ChestBlock("chest", chest(), ChestBlockEntity::new);
    public static final Block TRAPPED_CHEST = new ChestBlock("trapped_chest", chest(), ChestBlockEntity::new);
    public static final Block BARREL = new Block("barrel", Map.of(BlockStateProperties.FACING, Direction.NORTH),
            pos -> new BaseContainerBlockEntity(pos, 27, "container.barrel", (id, inventory, box) -> new ChestMenu(id, inventory, box, 3)));
    public static final Block SHULKER_BOX = new ShulkerBoxBlock("shulker_box", Map.of(BlockStateProperties.FACING, Direction.UP),
            pos -> new BaseContainerBlockEntity(pos, 27, "container.shulkerBox", ShulkerBoxMenu::new));
    public static final Block FURNACE = new Block("furnace", horizontal(),
            pos -> new AbstractFurnaceBlockEntity(pos, "container.furnace", FurnaceMenu::new));
    public static final Block BLAST_FURNACE = new Block("blast_furnace", horizontal(),
            pos -> new AbstractFurnaceBlockEntity(pos, "container.blast_furnace", BlastFurnaceMenu::new));
    public static final Block SMOKER = new Block("smoker", horizontal(),
            pos -> new AbstractFurnaceBlockEntity(pos, "container.smoker", SmokerMenu::new));
    public static final Block HOPPER = new Block("hopper", Map.of(BlockStateProperties.FACING_HOPPER, Direction.DOWN),
            pos -> new BaseContainerBlockEntity(pos, 5, "container.hopper", HopperMenu::new));
    public static final Block DISPENSER = new Block("dispenser", Map.of(BlockStateProperties.FACING, Direction.NORTH),
            pos -> new BaseContainerBlockEntity(pos, 9, "container.dispenser", DispenserMenu::new));
    public static final Block DROPPER = new Block("dropper", Map.of(BlockStateProperties.FACING, Direction.NORTH),
            pos -> new BaseContainerBlockEntity(pos, 9, "container.dropper", DispenserMenu::new));
    public static final Block CRAFTER = new Block("crafter", Map.of(BlockStateProperties.ORIENTATION, FrontAndTop.NORTH_UP),
            pos -> new CrafterBlockEntity(pos, CrafterMenu::new));

    private Blocks() {
    }

    private static Map<Property<?>, Comparable<?>> chest() {
        return Map.of(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH, ChestBlock.TYPE, ChestType.SINGLE);
    }

    private static Map<Property<?>, Comparable<?>> horizontal() {
        return Map.of(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
    }
}
