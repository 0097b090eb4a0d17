// Stand-in for Minecraft's AbstractFurnaceBlockEntity: input, fuel and output, with its timers.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Concrete and never ticked, so the timers change only when set, unlike Minecraft's abstract,
 * ticking class.
 */
public class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    private final MenuFactory<AbstractFurnaceBlockEntity> menu;
    public int litTime;
    public int litDuration;
    public int cookingProgress;
    public int cookingTotalTime;

    public AbstractFurnaceBlockEntity(BlockPos pos, String nameKey, MenuFactory<AbstractFurnaceBlockEntity> menu) {
        super(pos, 3, nameKey, null);
        this.menu = menu;
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return menu.create(containerId, inventory, this);
    }
}
