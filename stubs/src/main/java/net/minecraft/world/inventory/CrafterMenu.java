// Stand-in for Minecraft's CrafterMenu: nine grid slots, the player's 36, then the result at 45.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;

public class CrafterMenu extends AbstractContainerMenu {
    private final CrafterBlockEntity crafter;

    public CrafterMenu(int containerId, Inventory inventory, CrafterBlockEntity crafter) {
        super(containerId, crafter, inventory);
        this.crafter = crafter;
        // A snapshot: later changes to the crafter's result are not shown, unlike the game.
        SimpleContainer result = new SimpleContainer(1);
        result.setItem(0, crafter.result);
        slots.add(new Slot(result, 0));
    }

    public boolean isSlotDisabled(int slot) {
        return crafter.disabledSlots[slot];
    }
}
