// Stand-in for Minecraft's ClientPacketListener: keeps the packets sent, hands a close to the
// game mode that plays the server, and gives each player's latency.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;

import org.jetbrains.annotations.Nullable;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final List<Packet<?>> sent = new ArrayList<>();
    private final Map<UUID, PlayerInfo> players = new HashMap<>();

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void addPlayer(UUID id) {
        players.put(id, new PlayerInfo());
    }

    @Nullable
    public PlayerInfo getPlayerInfo(UUID id) {
        return players.get(id);
    }

    /**
     * Nothing goes over a network in this stub: the packet is kept, and a container close goes
     * straight to the game mode.
     */
    public void send(Packet<?> packet) {
        sent.add(packet);
        if (packet instanceof ServerboundContainerClosePacket close && minecraft.gameMode != null) {
            minecraft.gameMode.handleContainerClose(close.getContainerId());
        }
    }

    public List<Packet<?>> sent() {
        return sent;
    }
}
