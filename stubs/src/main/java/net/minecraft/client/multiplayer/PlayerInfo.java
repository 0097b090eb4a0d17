// Stand-in for Minecraft's PlayerInfo: a tab-list entry with its latency in ms.
package net.minecraft.client.multiplayer;

public class PlayerInfo {
    private int latency;

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }
}
