// Stand-in for Minecraft's ShulkerBoxBlock.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Has no dye colour, unlike Minecraft's, whose constructor takes one.
 */
public class ShulkerBoxBlock extends Block {
    public ShulkerBoxBlock(String id, Map<Property<?>, Comparable<?>> defaults, Function<BlockPos, BlockEntity> blockEntity) {
        super(id, defaults, blockEntity);
    }
}
