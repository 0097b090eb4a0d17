// Stand-in for Minecraft's ChestBlock: single chests and the two halves of a double chest.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

public class ChestBlock extends Block {
    public static final Property<ChestType> TYPE = new Property<>("type");

    public ChestBlock(String id, Map<Property<?>, Comparable<?>> defaults, Function<BlockPos, BlockEntity> blockEntity) {
        super(id, defaults, blockEntity);
    }

    /**
     * A LEFT half points a quarter clockwise of its facing and a RIGHT half counter-clockwise, so
     * two halves of one pair with the same facing point at each other: facing NORTH, a LEFT half
     * at x 0 pairs with a RIGHT half at x 1.
     */
    public static Direction getConnectedDirection(BlockState state) {
        Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        return state.getValue(TYPE) == ChestType.LEFT ? facing.getClockWise() : facing.getCounterClockWise();
    }

    /**
     * The chest's container; for a paired half, both halves joined into one, the RIGHT half's 27
     * slots first. Null where the block entity is missing.
     */
    @Nullable
    public static Container getContainer(ChestBlock block, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        if (!(level.getBlockEntity(pos) instanceof Container own)) return null;
        if (state.getValue(TYPE) == ChestType.SINGLE) return own;
        BlockPos otherPos = pos.relative(getConnectedDirection(state));
        BlockState other = level.getBlockState(otherPos);
        if (!other.is(block) || other.getValue(TYPE) == ChestType.SINGLE
                || !otherPos.relative(getConnectedDirection(other)).equals(pos)
                || !(level.getBlockEntity(otherPos) instanceof Container neighbour)) {
            return own;
        }
        return state.getValue(TYPE) == ChestType.RIGHT ? new CompoundContainer(own, neighbour) : new CompoundContainer(neighbour, own);
    }
}
