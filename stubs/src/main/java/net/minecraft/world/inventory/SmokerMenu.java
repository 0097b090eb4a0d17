// Stand-in for Minecraft's SmokerMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

/**
 * Opens over the smoker block entity itself, where Minecraft's constructor takes a container and a
 * ContainerData.
 */
public class SmokerMenu extends AbstractFurnaceMenu {
    public SmokerMenu(int containerId, Inventory inventory, AbstractFurnaceBlockEntity furnace) {
        super(containerId, inventory, furnace);
    }
}
