// Stand-in for Minecraft's Entity: a position and a bounding box.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private AABB box = new AABB(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);

    public void setPos(double x, double y, double z) {
        // Unlike the game, moving does not move the bounding box.
        position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    public AABB getBoundingBox() {
        return box;
    }

    public void setBoundingBox(AABB box) {
        this.box = box;
    }
}
