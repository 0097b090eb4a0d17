// Stand-in for Minecraft's HangingEntity: an item frame or painting flat on a block face.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class HangingEntity extends Entity {
    public HangingEntity(AABB box) {
        setBoundingBox(box);
    }
}
