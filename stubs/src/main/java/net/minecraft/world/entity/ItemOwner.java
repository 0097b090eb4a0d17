// Stand-in for Minecraft's ItemOwner: the entity that holds a rendered item.
package net.minecraft.world.entity;

public interface ItemOwner {
}
