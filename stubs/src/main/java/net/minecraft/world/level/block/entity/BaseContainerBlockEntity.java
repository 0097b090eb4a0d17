// Stand-in for Minecraft's BaseContainerBlockEntity: slots, a default or custom name, and its menu.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.Nameable;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider, Nameable {
    private final SimpleContainer items;
    private final String nameKey;
    @Nullable
    private final MenuFactory<Container> menu;
    @Nullable
    private Component customName;

    public BaseContainerBlockEntity(BlockPos pos, int size, String nameKey, @Nullable MenuFactory<Container> menu) {
        super(pos);
        this.items = new SimpleContainer(size);
        this.nameKey = nameKey;
        this.menu = menu;
    }

    @Override
    public int getContainerSize() {
        return items.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.getItem(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.setItem(slot, stack);
    }

    @Override
    public Component getDisplayName() {
        return customName != null ? customName : Component.translatable(nameKey);
    }

    @Override
    @Nullable
    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(@Nullable Component name) {
        customName = name;
    }

    /**
     * Builds the menu without Minecraft's lock check, which gives null to a player lacking the
     * key; here null comes only from a missing factory.
     */
    @Override
    @Nullable
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return menu == null ? null : menu.create(containerId, inventory, this);
    }

    /** Builds a block's menu over its container. */
    public interface MenuFactory<C> {
        AbstractContainerMenu create(int containerId, Inventory inventory, C container);
    }
}
