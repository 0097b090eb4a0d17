// Stand-in for Minecraft's DispenserMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

/**
 * Unlike Minecraft's, this constructor doesn't check for nine slots.
 */
public class DispenserMenu extends AbstractContainerMenu {
    public DispenserMenu(int containerId, Inventory inventory, Container container) {
        super(containerId, container, inventory);
    }
}
