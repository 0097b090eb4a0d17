// Stand-in for Minecraft's BlockEntity: the extra data of one block, at its position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class BlockEntity {
    private final BlockPos pos;
    @Nullable
    protected Level level;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    @Nullable
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** A block event from the server, such as a lid opening; true where it was handled. */
    public boolean triggerEvent(int id, int type) {
        return false;
    }
}
