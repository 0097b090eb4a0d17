// Stand-in for Minecraft's Items: a few item kinds to fill containers with.
package net.minecraft.world.item;

public final class Items {
    public static final Item DIAMOND = new Item("diamond");
    public static final Item IRON_INGOT = new Item("iron_ingot");
    public static final Item BREAD = new Item("bread");
    public static final Item OAK_PLANKS = new Item("oak_planks");

    private Items() {
    }
}
