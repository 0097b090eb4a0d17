// Stand-in for Minecraft's AbstractFurnaceMenu: input, fuel and output, with the fire and cook progress.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    private final AbstractFurnaceBlockEntity furnace;

    protected AbstractFurnaceMenu(int containerId, Inventory inventory, AbstractFurnaceBlockEntity furnace) {
        super(containerId, furnace, inventory);
        this.furnace = furnace;
    }

    /** The share of the fuel still burning, e.g. 50 of 200 ticks left gives 0.25. */
    public float getLitProgress() {
        return furnace.litDuration == 0 ? 0.0F : Math.min(1.0F, (float) furnace.litTime / furnace.litDuration);
    }

    /** The share of the cooking done, e.g. 100 of 200 ticks gives 0.5. */
    public float getBurnProgress() {
        return furnace.cookingTotalTime == 0 ? 0.0F : Math.min(1.0F, (float) furnace.cookingProgress / furnace.cookingTotalTime);
    }

    public boolean isLit() {
        return furnace.litTime > 0;
    }
}
