// Stand-in for Minecraft's AbstractContainerMenu: the container's slots, then the player's 36.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;

    protected AbstractContainerMenu(int containerId, Container container, Inventory inventory) {
        this.containerId = containerId;
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            slots.add(new Slot(container, slot));
        }
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            slots.add(new Slot(inventory, slot));
        }
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /** Called when the menu closes; the stand-in has nothing to hand back. */
    public void removed(Player player) {
    }
}
