// Stand-in for Minecraft's SubmitNodeStorage: keeps each submitted piece with its camera-relative
// position instead of drawing it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class SubmitNodeStorage implements SubmitNodeCollector {
    private final List<Geometry> geometry = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        List<Vertex> vertices = new ArrayList<>();
        // The renderer runs at once and each vertex is kept with its pose applied, where the game
        // queues the submission to draw later.
        renderer.render(poseStack.last(), new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                vertices.add(new Vertex(pose.pose().transformPosition(new Vector3f(x, y, z)), new float[2]));
                return this;
            }

            @Override
            public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                // Colour and light are dropped here, so only position and UV reach the stored
                // vertex.
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                vertices.get(vertices.size() - 1).uv[0] = u;
                vertices.get(vertices.size() - 1).uv[1] = v;
                return this;
            }

            @Override
            public VertexConsumer setLight(int light) {
                return this;
            }
        });
        geometry.add(new Geometry(renderType, vertices));
    }

    @Override
    public void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean dropShadow,
            Font.DisplayMode mode, int light, int color, int backgroundColor, int outlineColor) {
        // Display mode, light and background and outline colours are ignored by this stub.
        texts.add(new Text(text.text(), color, dropShadow, poseStack.last().pose().transformPosition(new Vector3f(x, y, 0.0F))));
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemStack stack, int seed, int light, int overlay, int outlineColor) {
        items.add(new Item(stack, seed, poseStack.last().pose().transformPosition(new Vector3f())));
    }

    public List<Geometry> geometry() {
        return geometry;
    }

    public List<Text> texts() {
        return texts;
    }

    public List<Item> items() {
        return items;
    }

    public record Vertex(Vector3f position, float[] uv) {
    }

    public record Geometry(RenderType renderType, List<Vertex> vertices) {
    }

    public record Text(String text, int color, boolean dropShadow, Vector3f position) {
    }

    public record Item(ItemStack stack, int seed, Vector3f position) {
    }
}
