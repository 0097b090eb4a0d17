// Stand-in for Minecraft's ChestBlockEntity: 27 slots, and a lid that the stand-in doesn't draw.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ChestMenu;

public class ChestBlockEntity extends BaseContainerBlockEntity {
    public ChestBlockEntity(BlockPos pos) {
        super(pos, 27, "container.chest", (id, inventory, chest) -> new ChestMenu(id, inventory, chest, 3));
    }

    /** Event 1 carries how many players hold the lid open; it is taken as handled. */
    @Override
    public boolean triggerEvent(int id, int type) {
        return id == 1 || super.triggerEvent(id, type);
    }
}
