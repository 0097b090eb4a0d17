// Stand-in for Minecraft's Camera: it faces south, yaw 0.
package net.minecraft.client;

public class Camera {
    public float yRot() {
        return 0.0F;
    }
}
