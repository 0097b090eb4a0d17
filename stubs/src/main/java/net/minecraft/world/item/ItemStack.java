// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    @Nullable
    private final Item item;
    private final int count;

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    /**
     * Gives null for a stub made without an item, where Minecraft's getItem gives air for any
     * empty stack.
     */
    @Nullable
    public Item getItem() {
        return item;
    }

    @Override
    public String toString() {
        return isEmpty() ? "0 minecraft:air" : count + " " + item;
    }
}
