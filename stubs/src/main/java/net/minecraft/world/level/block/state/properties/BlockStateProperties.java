// Stand-in for Minecraft's BlockStateProperties: the facing properties that the mod reads.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;

public final class BlockStateProperties {
    /**
     * No allowed-value set, so any Direction is accepted, where Minecraft's horizontal facing
     * allows only four.
     */
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing");
    public static final Property<Direction> FACING = new Property<>("facing");
    public static final Property<Direction> FACING_HOPPER = new Property<>("facing");
    public static final Property<FrontAndTop> ORIENTATION = new Property<>("orientation");

    private BlockStateProperties() {
    }
}
