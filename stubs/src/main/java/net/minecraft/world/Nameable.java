// Stand-in for Minecraft's Nameable: a default name and an optional custom one.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public interface Nameable {
    Component getDisplayName();

    @Nullable
    Component getCustomName();
}
