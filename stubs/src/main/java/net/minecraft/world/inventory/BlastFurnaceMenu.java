// Stand-in for Minecraft's BlastFurnaceMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

public class BlastFurnaceMenu extends AbstractFurnaceMenu {
    public BlastFurnaceMenu(int containerId, Inventory inventory, AbstractFurnaceBlockEntity furnace) {
        super(containerId, inventory, furnace);
    }
}
