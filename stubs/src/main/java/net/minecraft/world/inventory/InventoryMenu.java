// Stand-in for Minecraft's InventoryMenu: the player's own menu, always id 0.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(0, new SimpleContainer(0), inventory);
    }
}
