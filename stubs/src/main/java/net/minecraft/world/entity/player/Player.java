// Stand-in for Minecraft's Player: identity, eyes, reach, inventory and the open menu.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
    private final UUID uuid;
    private final Inventory inventory = new Inventory();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;

    public Player(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The eyes stand 1.62 above the feet. */
    public Vec3 getEyePosition() {
        // Standing height only; crouching lowers it in the game.
        return position().add(0.0, 1.62, 0.0);
    }

    public double blockInteractionRange() {
        // Fixed; the game reads the player's interaction-range attribute.
        return 4.5;
    }
}
