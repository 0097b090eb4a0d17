// Stand-in for Minecraft's Packet: a message to the server.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
