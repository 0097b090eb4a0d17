// Stand-in for Minecraft's FurnaceMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

/**
 * Opens over the furnace block entity itself, where Minecraft's constructor takes a container and
 * a ContainerData.
 */
public class FurnaceMenu extends AbstractFurnaceMenu {
    public FurnaceMenu(int containerId, Inventory inventory, AbstractFurnaceBlockEntity furnace) {
        super(containerId, inventory, furnace);
    }
}
