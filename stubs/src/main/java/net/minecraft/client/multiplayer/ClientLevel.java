// Stand-in for Minecraft's ClientLevel: the client's view of its server's world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level seen) {
        super(seen);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }
}
