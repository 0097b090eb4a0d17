// Stand-in for Minecraft's Block: an id, a default state and the block entity it carries.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

public class Block {
    private final String id;
    private final BlockState defaultState;
    @Nullable
    private final Function<BlockPos, BlockEntity> blockEntity;

    public Block(String id, Map<Property<?>, Comparable<?>> defaults, @Nullable Function<BlockPos, BlockEntity> blockEntity) {
        this.id = id;
        this.defaultState = new BlockState(this, defaults);
        this.blockEntity = blockEntity;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isAir() {
        return id.equals("air");
    }

    /**
     * Takes only the position and sits on every Block; in Minecraft it belongs to EntityBlock and
     * also takes the state.
     */
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos) {
        return blockEntity == null ? null : blockEntity.apply(pos);
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
