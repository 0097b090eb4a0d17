// Stand-in for Minecraft's ItemStackRenderState: the stack to draw and its seed.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
    ItemStack stack = ItemStack.EMPTY;
    int seed;

    public boolean usesBlockLight() {
        // Fixed false here; the game takes this from the item's model.
        return false;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        if (!stack.isEmpty()) collector.submitItem(poseStack, stack, seed, light, overlay, outlineColor);
    }
}
