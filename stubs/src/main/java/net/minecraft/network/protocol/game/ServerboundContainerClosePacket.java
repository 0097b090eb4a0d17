// Stand-in for Minecraft's ServerboundContainerClosePacket: tells the server a menu was closed.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundContainerClosePacket(int getContainerId) implements Packet<Object> {
}
