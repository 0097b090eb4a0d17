// Stand-in for Minecraft's CrafterBlockEntity: a 3x3 grid with disabled slots and a result.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class CrafterBlockEntity extends BaseContainerBlockEntity {
    private final MenuFactory<CrafterBlockEntity> menu;
    /**
     * Disabled slots and the result are plain fields that nothing here updates; Minecraft's
     * crafter keeps slot states in its container data.
     */
    public final boolean[] disabledSlots = new boolean[9];
    public ItemStack result = ItemStack.EMPTY;

    public CrafterBlockEntity(BlockPos pos, MenuFactory<CrafterBlockEntity> menu) {
        super(pos, 9, "container.crafter", null);
        this.menu = menu;
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return menu.create(containerId, inventory, this);
    }
}
