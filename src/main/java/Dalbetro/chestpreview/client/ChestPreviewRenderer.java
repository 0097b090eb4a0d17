/*
 * Draws a floating preview panel of a container's contents in the world, just off the block face
 * being looked at. render fetches the preview state for the current frame and places a
 * camera-relative pose at that face, pushed outward as visibility grows. It orients and scales the
 * pose, then sizes the panel from the preview type's texture height and submits its layers in
 * order: background, crafter disabled-slot overlays, furnace progress, item models, stack counts
 * and title. For top and bottom faces, the panel's rotation and width are eased across frames with
 * spring state held in static fields, and that state snaps back whenever the view changes, frames
 * stop arriving, or no preview is shown.
 */
package Dalbetro.chestpreview.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Holds no per-instance data; the static animation fields are shared by every call to render, so
 * only one animated panel is tracked at a time.
 */
public final class ChestPreviewRenderer {
    private static final Identifier CRAFTER_DISABLED_SLOT_TEXTURE = Identifier.withDefaultNamespace(
        "textures/gui/sprites/container/crafter/disabled_slot.png"
    );

    /**
     * Width of every panel texture in texture pixels; pixelScale converts these pixels into world
     * units.
     */
    private static final int PANEL_TEXTURE_WIDTH = 176;
    private static final int BOTTOM_CORNER_RADIUS = 3;
    /**
     * Multiplied by the panel span (1 or 2), so a broad double container may reach 1.88 blocks
     * wide.
     */
    private static final float SINGLE_FACE_MAX_WIDTH = 0.940f;
    /**
     * Caps height; whichever of the width cap and this height cap binds first decides the panel
     * size.
     */
    private static final float PANEL_MAX_HEIGHT = 0.920f;
    /**
     * Distance the panel floats past the block face once fully visible; SURFACE_DISTANCE replaces
     * it for non-chest top and bottom faces.
     */
    private static final float OVERLAY_DISTANCE = 0.200f;
    private static final float SURFACE_DISTANCE = 0.010f;
    /**
     * On the UP face a chest panel ends up 0.1 lower overall (-0.2 then +0.1), while other types
     * end up 0.1 higher.
     */
    private static final float TOP_LOWERING = 0.200f;
    private static final float TOP_RAISE = 0.100f;
    private static final float TOP_FORWARD_TILT_DEGREES = 30.0f;
    private static final float SIDE_MAX_TILT_DEGREES = 15.0f;
    /**
     * Small offsets along the panel normal stack the layers above the background at z = 0:
     * decorations, then items, then text, so coplanar quads do not fight for depth.
     */
    private static final float ITEM_LAYER_Z = 0.0002f;
    private static final float DECORATION_LAYER_Z = 0.0001f;
    private static final float FOREGROUND_LAYER_Z = 0.0004f;
    /**
     * Flattens item models along z so 3D models barely stand off the panel.
     */
    private static final float ITEM_DEPTH_FACTOR = 0.002f;
    /**
     * A gap longer than this between horizontal frames restarts the animation at the desired
     * values instead of easing from stale ones.
     */
    private static final long ANIMATION_RESET_NANOS = 500_000_000L;
    /**
     * Fixed normal matrix given to item models that do not use block light;
     * GUI_3D_LIGHTING_NORMALS is used for those that do.
     */
    private static final Matrix3f GUI_FLAT_LIGHTING_NORMALS = new Matrix3f()
        .rotationY(-0.3926991f)
        .rotateX(2.3561945f)
        .transpose()
        .scale(1.0f, -1.0f, 1.0f);
    private static final Matrix3f GUI_3D_LIGHTING_NORMALS = new Matrix3f()
        .scaling(1.0f, -1.0f, 1.0f)
        .rotateYXZ(1.0821041f, 3.2375858f, 0.0f)
        .rotateYXZ(-0.3926991f, 2.3561945f, 0.0f)
        .transpose()
        .scale(1.0f, -1.0f, 1.0f);

    /**
     * Spring state for top and bottom faces: the target being animated, the current up-vector
     * angle in degrees and span, their velocities, and the time of the last animated frame (0
     * means none).
     */
    private static @Nullable ChestPreviewManager.ChestTarget animatedTarget;
    private static float animatedAngle;
    private static float angleVelocity;
    private static float animatedSpan = 1.0f;
    private static float spanVelocity;
    private static long lastAnimationFrame;

    private ChestPreviewRenderer() {
    }

    public static void render(PoseStack matrices, CameraRenderState cameraState, SubmitNodeCollector queue) {
        long now = System.nanoTime();
        ChestPreviewManager.PreviewRenderState state = ChestPreviewManager.INSTANCE.getRenderState(now);
        // With no preview, the animation is cleared so the next preview starts fresh rather than
        // easing from an old pose.
        if (state == null) {
            animatedTarget = null;
            lastAnimationFrame = 0L;
            return;
        }

        Minecraft client = Minecraft.getInstance();
        ChestPreviewConfig config = ChestPreviewConfig.get();
        if (!config.enabled || client.level == null || client.player == null) {
            return;
        }

        ChestPreviewManager.ChestTarget target = state.target();
        float visibility = state.visibility();
        Vector3f normal = new Vector3f(target.side().getStepX(), target.side().getStepY(), target.side().getStepZ());
        boolean horizontalFace = target.side().getAxis() == Direction.Axis.Y;
        float targetDistance;
        // Non-chest top or bottom faces sit almost on the surface; every other case floats out by
        // OVERLAY_DISTANCE.
        if (horizontalFace && !target.type().isChest()) {
            targetDistance = SURFACE_DISTANCE;
        } else {
            targetDistance = OVERLAY_DISTANCE;
        }
        // Emergence runs from 10% to 100% of the target distance: at 0.2 it is 0.02 at visibility
        // 0 and 0.2 at visibility 1. Adding 0.5 moves the center from the block center onto the
        // face.
        float emergence = targetDistance * (0.1f + 0.9f * visibility);
        Vec3 center = target.blockCenter().add(
            normal.x * (0.5f + emergence),
            normal.y * (0.5f + emergence),
            normal.z * (0.5f + emergence)
        );
        if (target.side() == Direction.UP) {
            if (target.type().isChest()) {
                center = center.add(0.0, -TOP_LOWERING, 0.0);
            }
            center = center.add(0.0, TOP_RAISE, 0.0);
        }

        Vec3 camera = cameraState.pos;
        float cameraYaw = client.gameRenderer.mainCamera().yRot();

        Vector3f up;
        float panelSpan;
        // Top and bottom faces have no natural up direction, so one is picked from the camera
        // position and eased; side faces use world up and a fixed span.
        if (horizontalFace) {
            float desiredAngle = desiredHorizontalAngle(target, center, camera, cameraYaw);
            float desiredSpan = desiredHorizontalSpan(target, center, camera, cameraYaw);
            updateHorizontalAnimation(target, desiredAngle, desiredSpan, now);
            up = vectorFromAngle(animatedAngle);
            panelSpan = animatedSpan;
        } else {
            // Clearing the state here makes a later top or bottom view snap to its desired pose.
            animatedTarget = null;
            lastAnimationFrame = 0L;
            up = new Vector3f(0.0f, 1.0f, 0.0f);
            panelSpan = target.second() != null && target.broadDouble() ? 2.0f : 1.0f;
        }

        // right = up × normal; for the north face (normal 0,0,-1) with world up this gives
        // (-1,0,0), which is the viewer's right when looking at that face.
        Vector3f right = new Vector3f(up).cross(normal).normalize();

        matrices.pushPose();
        // The pose stack is camera-relative, so the panel center is translated by its offset from
        // the camera.
        matrices.translate(center.x - camera.x, center.y - camera.y, center.z - camera.z);
        // The basis maps local x, y, z to right, up and normal, so panel drawing can use flat 2D
        // coordinates with z pointing toward the viewer.
        matrices.mulPose(new Matrix4f().rotation(createOrientation(right, up, normal)));
        if (target.side() == Direction.UP) {
            matrices.mulPose(new Matrix4f().rotation(Axis.XP.rotationDegrees(TOP_FORWARD_TILT_DEGREES)));
        }
        if (!horizontalFace) {
            applyLimitedPlayerTilt(matrices, center, camera, right, up, normal, visibility, SIDE_MAX_TILT_DEGREES);
        }
        // Grows from 4% to full size as visibility goes from 0 to 1.
        float animatedScale = 0.04f + 0.96f * visibility;
        matrices.scale(animatedScale, animatedScale, animatedScale);
        // Resets the normal matrix after the rotations; each item model later overwrites it with
        // its own fixed lighting normals.
        matrices.last().normal().identity();

        PreviewType previewType = target.type();
        int textureHeight = previewType.panelHeight();
        // Example with a 166-pixel-tall texture: aspect ≈ 1.060, the height cap allows width
        // 0.975, so span 1 gives width 0.94, height ≈ 0.887 and pixelScale ≈ 0.00534. Span 2
        // instead gives width 0.975 and height 0.92.
        float aspect = (float)PANEL_TEXTURE_WIDTH / textureHeight;
        float maxWidth = SINGLE_FACE_MAX_WIDTH * panelSpan;
        float panelWidth = Math.min(maxWidth, PANEL_MAX_HEIGHT * aspect);
        float panelHeight = panelWidth / aspect;
        float pixelScale = panelWidth / PANEL_TEXTURE_WIDTH;

        renderBackground(matrices, queue, previewType, panelWidth, panelHeight, pixelScale);
        renderCrafterTemplate(matrices, queue, state, panelWidth, panelHeight, pixelScale);
        renderFurnaceProgress(client, matrices, queue, state, panelWidth, panelHeight, pixelScale);
        renderItemModels(client, matrices, queue, state, panelWidth, panelHeight, pixelScale);
        renderItemCounts(client.font, matrices, queue, state, panelWidth, panelHeight, pixelScale);
        renderTitle(client.font, matrices, queue, state, panelWidth, panelHeight, pixelScale);

        matrices.popPose();
    }

    /**
     * Snaps the camera direction to the nearest cardinal and returns its angle as atan2(z, x),
     * which vectorFromAngle turns back into that cardinal. On the UP face the direction is
     * flipped: a camera to the south gives NORTH, -90°, and an up vector pointing away from the
     * viewer.
     */
    private static float desiredHorizontalAngle(ChestPreviewManager.ChestTarget target, Vec3 center, Vec3 camera, float cameraYaw) {
        Vec3 toCamera = horizontalDirectionToCamera(center, camera, cameraYaw);
        double direction = target.side() == Direction.UP ? -1.0 : 1.0;
        Direction cardinal = nearestHorizontalDirection(toCamera.x * direction, toCamera.z * direction);
        return (float)Math.toDegrees(Math.atan2(cardinal.getStepZ(), cardinal.getStepX()));
    }

    /**
     * A broad double container spans two faces when seen across its connection axis and one face
     * when seen along it. For halves that differ in X, a camera to the east gives EAST on the X
     * axis and so span 1.
     */
    private static float desiredHorizontalSpan(ChestPreviewManager.ChestTarget target, Vec3 center, Vec3 camera, float cameraYaw) {
        if (target.second() == null || !target.broadDouble()) {
            return 1.0f;
        }

        Vec3 toCamera = horizontalDirectionToCamera(center, camera, cameraYaw);
        Direction viewSide = nearestHorizontalDirection(toCamera.x, toCamera.z);
        Direction.Axis connectionAxis = target.first().getX() != target.second().getX() ? Direction.Axis.X : Direction.Axis.Z;
        return viewSide.getAxis() == connectionAxis ? 1.0f : 2.0f;
    }

    /**
     * Returns a unit vector in the XZ plane pointing from the panel center toward the camera. The
     * fallback is negated so it also points back toward the viewer, like the normal case.
     */
    private static Vec3 horizontalDirectionToCamera(Vec3 center, Vec3 camera, float cameraYaw) {
        double x = camera.x - center.x;
        double z = camera.z - center.z;
        double length = Math.sqrt(x * x + z * z);
        if (length > 0.0001) {
            return new Vec3(x / length, 0.0, z / length);
        }
        // Camera is directly above or below: fall back to the look direction.
        Direction lookDirection = Direction.fromYRot(cameraYaw);
        return new Vec3(-lookDirection.getStepX(), 0.0, -lookDirection.getStepZ());
    }

    /**
     * Ties and (0,0) resolve on the Z axis, so a zero vector yields SOUTH.
     */
    private static Direction nearestHorizontalDirection(double x, double z) {
        if (Math.abs(x) > Math.abs(z)) {
            return x >= 0.0 ? Direction.EAST : Direction.WEST;
        }
        return z >= 0.0 ? Direction.SOUTH : Direction.NORTH;
    }

    /**
     * 0° gives +X (east) and 90° gives +Z (south), matching the atan2(z, x) used in
     * desiredHorizontalAngle.
     */
    private static Vector3f vectorFromAngle(float angle) {
        float radians = angle * ((float)Math.PI / 180.0f);
        return new Vector3f(Mth.cos(radians), 0.0f, Mth.sin(radians));
    }

    /**
     * Resets when nothing was animated, the view differs, no frame was recorded, or more than 0.5
     * s passed; otherwise it eases with a smooth time of 0.18 s for the angle and 0.22 s for the
     * span.
     */
    private static void updateHorizontalAnimation(ChestPreviewManager.ChestTarget target, float desiredAngle, float desiredSpan, long now) {
        boolean reset = animatedTarget == null
            || !animatedTarget.sameView(target)
            || lastAnimationFrame == 0L
            || now - lastAnimationFrame > ANIMATION_RESET_NANOS;

        if (reset) {
            animatedAngle = desiredAngle;
            angleVelocity = 0.0f;
            animatedSpan = desiredSpan;
            spanVelocity = 0.0f;
        } else {
            // Capping the step at 50 ms keeps one slow frame from making the spring jump.
            float deltaSeconds = Mth.clamp((now - lastAnimationFrame) / 1_000_000_000.0f, 0.0f, 0.05f);
            animatedAngle = smoothAngle(animatedAngle, desiredAngle, deltaSeconds, 0.180f);
            animatedSpan = smoothSpan(animatedSpan, desiredSpan, deltaSeconds, 0.220f);
        }

        animatedTarget = target;
        lastAnimationFrame = now;
    }

    // Critically damped spring toward the target, taking the shorter way around the circle.
    private static float smoothAngle(float current, float target, float deltaSeconds, float smoothTime) {
        // Shifting the target by the wrapped difference takes the short way: from 170° toward
        // -170°, the wrap of -340 is 20, so the target becomes 190°. angleVelocity is shared
        // static state updated as a side effect.
        float adjustedTarget = current + Mth.wrapDegrees(target - current);
        float omega = 2.0f / smoothTime;
        float x = omega * deltaSeconds;
        // The polynomial approximates e^-x; at deltaSeconds 0.05 and smoothTime 0.18, omega ≈
        // 11.1, x ≈ 0.556 and decay ≈ 0.573.
        float decay = 1.0f / (1.0f + x + 0.48f * x * x + 0.235f * x * x * x);
        float change = current - adjustedTarget;
        float temporary = (angleVelocity + omega * change) * deltaSeconds;
        angleVelocity = (angleVelocity - omega * temporary) * decay;
        return adjustedTarget + (change + temporary) * decay;
    }

    private static float smoothSpan(float current, float target, float deltaSeconds, float smoothTime) {
        float omega = 2.0f / smoothTime;
        float x = omega * deltaSeconds;
        float decay = 1.0f / (1.0f + x + 0.48f * x * x + 0.235f * x * x * x);
        float change = current - target;
        float temporary = (spanVelocity + omega * change) * deltaSeconds;
        spanVelocity = (spanVelocity - omega * temporary) * decay;
        // The clamp keeps overshoot from making the panel narrower than one face or wider than
        // two; spanVelocity is updated as a side effect.
        return Mth.clamp(target + (change + temporary) * decay, 1.0f, 2.0f);
    }

    /**
     * The three columns are orthonormal in every case render builds (up and normal are
     * perpendicular, and right is their normalized cross product), which setFromNormalized relies
     * on.
     */
    private static Quaternionf createOrientation(Vector3f right, Vector3f up, Vector3f normal) {
        Matrix3f rotation = new Matrix3f();
        rotation.setColumn(0, right);
        rotation.setColumn(1, up);
        rotation.setColumn(2, normal);
        return new Quaternionf().setFromNormalized(rotation);
    }

    /**
     * Projects the camera offset onto the panel axes and turns the panel toward the camera, at
     * most maxTiltDegrees per axis, scaled by visibility. Example: camera 1 right and 2 out gives
     * atan2(1, 2) ≈ 26.6°, clamped to 15°. localZ is kept at 0.001 or more, so a camera behind the
     * face pushes the tilt to the limit.
     */
    private static void applyLimitedPlayerTilt(
        PoseStack matrices,
        Vec3 center,
        Vec3 camera,
        Vector3f right,
        Vector3f up,
        Vector3f normal,
        float visibility,
        float maxTiltDegrees
    ) {
        Vec3 toCamera = camera.subtract(center);
        double localX = toCamera.x * right.x + toCamera.y * right.y + toCamera.z * right.z;
        double localY = toCamera.x * up.x + toCamera.y * up.y + toCamera.z * up.z;
        double localZ = Math.max(0.001, toCamera.x * normal.x + toCamera.y * normal.y + toCamera.z * normal.z);

        float yaw = Mth.clamp((float)Math.toDegrees(Math.atan2(localX, localZ)), -maxTiltDegrees, maxTiltDegrees);
        float pitch = Mth.clamp((float)-Math.toDegrees(Math.atan2(localY, localZ)), -maxTiltDegrees, maxTiltDegrees);

        matrices.mulPose(new Matrix4f().rotation(Axis.YP.rotationDegrees(yaw * visibility)));
        matrices.mulPose(new Matrix4f().rotation(Axis.XP.rotationDegrees(pitch * visibility)));
    }

    /**
     * Chest panels use the whole texture in one quad. For other types with height h, rows 0 to h-4
     * are drawn whole, then three 1-pixel rows inset by 1, 2 and 3 pixels, 174, 172 and 170 wide.
     */
    private static void renderBackground(PoseStack matrices, SubmitNodeCollector queue, PreviewType type, float width, float height, float pixelScale) {
        RenderType layer = RenderTypes.text(type.texture());
        int light = 15728880;
        if (type.isChest()) {
            renderBackgroundRegion(matrices, queue, layer, width, height, pixelScale, 0, 0, PANEL_TEXTURE_WIDTH, type.panelHeight(), light);
            return;
        }

        // Non-chest panels get rounded bottom corners, drawn as progressively inset rows.
        int straightHeight = type.panelHeight() - BOTTOM_CORNER_RADIUS;
        renderBackgroundRegion(matrices, queue, layer, width, height, pixelScale, 0, 0, PANEL_TEXTURE_WIDTH, straightHeight, light);
        for (int row = 0; row < BOTTOM_CORNER_RADIUS; row++) {
            int inset = row + 1;
            renderBackgroundRegion(
                matrices,
                queue,
                layer,
                width,
                height,
                pixelScale,
                inset,
                straightHeight + row,
                PANEL_TEXTURE_WIDTH - inset * 2,
                1,
                light
            );
        }
    }

    /**
     * Maps a texture-pixel rectangle (y down, origin top-left) onto panel-local coordinates
     * centered at the origin (y up). panelHeight / pixelScale equals the type's texture height, so
     * v is normalized over the full texture. Corners are listed counter-clockwise as seen from the
     * normal side.
     */
    private static void renderBackgroundRegion(
        PoseStack matrices,
        SubmitNodeCollector queue,
        RenderType layer,
        float panelWidth,
        float panelHeight,
        float pixelScale,
        int x,
        int y,
        int width,
        int height,
        int light
    ) {
        float left = -panelWidth * 0.5f + x * pixelScale;
        float right = left + width * pixelScale;
        float top = panelHeight * 0.5f - y * pixelScale;
        float bottom = top - height * pixelScale;
        float u0 = x / (float)PANEL_TEXTURE_WIDTH;
        float u1 = (x + width) / (float)PANEL_TEXTURE_WIDTH;
        float v0 = y / (panelHeight / pixelScale);
        float v1 = (y + height) / (panelHeight / pixelScale);

        queue.submitCustomGeometry(matrices, layer, (entry, buffer) -> {
            vertex(buffer, entry, left, bottom, 0.0f, u0, v1, light);
            vertex(buffer, entry, right, bottom, 0.0f, u1, v1, light);
            vertex(buffer, entry, right, top, 0.0f, u1, v0, light);
            vertex(buffer, entry, left, top, 0.0f, u0, v0, light);
        });
    }

    /**
     * Sets only position, opaque white color, UV and light on each vertex.
     */
    private static void vertex(VertexConsumer buffer, PoseStack.Pose entry, float x, float y, float z, float u, float v, int light) {
        buffer.addVertex(entry, x, y, z)
            .setColor(255, 255, 255, 255)
            .setUv(u, v)
            .setLight(light);
    }

    /**
     * Bit i of disabledSlots marks crafter slot i as disabled; a mask of 0b101 covers slots 0 and
     * 2. Each overlay is an 18-pixel square starting 1 pixel above and left of the 16-pixel slot
     * origin, using the whole texture.
     */
    private static void renderCrafterTemplate(PoseStack matrices, SubmitNodeCollector queue, ChestPreviewManager.PreviewRenderState state, float panelWidth, float panelHeight, float pixelScale) {
        if (state.target().type() != PreviewType.CRAFTER || state.disabledSlots() == 0) {
            return;
        }

        RenderType layer = RenderTypes.text(CRAFTER_DISABLED_SLOT_TEXTURE);
        int light = 15728880;
        float panelLeft = -panelWidth * 0.5f;
        float panelTop = panelHeight * 0.5f;

        for (int slot = 0; slot < 9; slot++) {
            if ((state.disabledSlots() & (1 << slot)) == 0) {
                continue;
            }
            PreviewType.SlotPosition position = state.target().type().slots().get(slot);
            float left = panelLeft + (position.x() - 1.0f) * pixelScale;
            float right = left + 18.0f * pixelScale;
            float top = panelTop - (position.y() - 1.0f) * pixelScale;
            float bottom = top - 18.0f * pixelScale;

            queue.submitCustomGeometry(matrices, layer, (entry, buffer) -> {
                vertex(buffer, entry, left, bottom, DECORATION_LAYER_Z, 0.0f, 1.0f, light);
                vertex(buffer, entry, right, bottom, DECORATION_LAYER_Z, 1.0f, 1.0f, light);
                vertex(buffer, entry, right, top, DECORATION_LAYER_Z, 1.0f, 0.0f, light);
                vertex(buffer, entry, left, top, DECORATION_LAYER_Z, 0.0f, 0.0f, light);
            });
        }
    }

    /**
     * Fuel 0.5 gives ceil(6.5) + 1 = 8 flame rows, drawn from y 42 to 50 using source rows 6 to 14
     * of the 14×14 sprite, so the flame shrinks from the top. Cook 0.5 gives 12 of 24 arrow pixels
     * at (79, 34). The clamps cap values outside 0 to 1, and a width of 0 draws nothing.
     */
    private static void renderFurnaceProgress(Minecraft client, PoseStack matrices, SubmitNodeCollector queue, ChestPreviewManager.PreviewRenderState state, float panelWidth, float panelHeight, float pixelScale) {
        PreviewType type = state.target().type();
        if (!type.isFurnace()) {
            return;
        }

        ChestPreviewManager.FurnaceProgress progress = state.furnaceProgress();
        if (progress.burning()) {
            int height = Mth.clamp(Mth.ceil(progress.fuel() * 13.0f) + 1, 1, 14);
            TextureAtlasSprite sprite = getGuiTextureAtlasSprite(client, litProgressTexture(type));
            renderTextureAtlasSpriteRegion(matrices, queue, sprite, 56, 50 - height, 14, height, 0, 14 - height, 14, 14, panelWidth, panelHeight, pixelScale);
        }

        int width = Mth.clamp(Mth.ceil(progress.cook() * 24.0f), 0, 24);
        if (width > 0) {
            TextureAtlasSprite sprite = getGuiTextureAtlasSprite(client, cookProgressTexture(type));
            renderTextureAtlasSpriteRegion(matrices, queue, sprite, 79, 34, width, 16, 0, 0, 24, 16, panelWidth, panelHeight, pixelScale);
        }
    }

    /**
     * Looks the sprite up in the GUI atlas; the quad then uses atlas UVs rather than 0 to 1.
     */
    private static TextureAtlasSprite getGuiTextureAtlasSprite(Minecraft client, Identifier texture) {
        return client.getAtlasManager().get(new SpriteId(Identifier.withDefaultNamespace("textures/atlas/gui.png"), texture));
    }

    /**
     * Any type other than the three furnace kinds throws IllegalArgumentException.
     */
    private static Identifier litProgressTexture(PreviewType type) {
        return switch (type) {
            case FURNACE -> Identifier.withDefaultNamespace("container/furnace/lit_progress");
            case BLAST_FURNACE -> Identifier.withDefaultNamespace("container/blast_furnace/lit_progress");
            case SMOKER -> Identifier.withDefaultNamespace("container/smoker/lit_progress");
            default -> throw new IllegalArgumentException("Unsupported furnace type: " + type);
        };
    }

    private static Identifier cookProgressTexture(PreviewType type) {
        return switch (type) {
            case FURNACE -> Identifier.withDefaultNamespace("container/furnace/burn_progress");
            case BLAST_FURNACE -> Identifier.withDefaultNamespace("container/blast_furnace/burn_progress");
            case SMOKER -> Identifier.withDefaultNamespace("container/smoker/burn_progress");
            default -> throw new IllegalArgumentException("Unsupported furnace type: " + type);
        };
    }

    /**
     * Source coordinates are pixels within a textureWidth × textureHeight sprite, scaled into the
     * sprite's UV range within the atlas. For example, sourceY 6 with height 8 of 14 spans 6/14 to
     * 14/14 of that range.
     */
    private static void renderTextureAtlasSpriteRegion(PoseStack matrices, SubmitNodeCollector queue, TextureAtlasSprite sprite, int x, int y, int width, int height, int sourceX, int sourceY, int textureWidth, int textureHeight, float panelWidth, float panelHeight, float pixelScale) {
        float panelLeft = -panelWidth * 0.5f;
        float panelTop = panelHeight * 0.5f;
        float left = panelLeft + x * pixelScale;
        float right = left + width * pixelScale;
        float top = panelTop - y * pixelScale;
        float bottom = top - height * pixelScale;
        float u0 = sprite.getU0() + (sprite.getU1() - sprite.getU0()) * sourceX / textureWidth;
        float u1 = sprite.getU0() + (sprite.getU1() - sprite.getU0()) * (sourceX + width) / textureWidth;
        float v0 = sprite.getV0() + (sprite.getV1() - sprite.getV0()) * sourceY / textureHeight;
        float v1 = sprite.getV0() + (sprite.getV1() - sprite.getV0()) * (sourceY + height) / textureHeight;
        RenderType layer = RenderTypes.text(sprite.atlasLocation());
        int light = 15728880;

        queue.submitCustomGeometry(matrices, layer, (entry, buffer) -> {
            vertex(buffer, entry, left, bottom, DECORATION_LAYER_Z, u0, v1, light);
            vertex(buffer, entry, right, bottom, DECORATION_LAYER_Z, u1, v1, light);
            vertex(buffer, entry, right, top, DECORATION_LAYER_Z, u1, v0, light);
            vertex(buffer, entry, left, top, DECORATION_LAYER_Z, u0, v0, light);
        });
    }

    /**
     * Centers a unit-size item model on the 16-pixel slot (its origin plus 8) and scales it to 16
     * texture pixels. The normal matrix is replaced before the z flattening, so the flattening
     * does not skew lighting.
     */
    private static void renderItemModel(Minecraft client, PoseStack matrices, SubmitNodeCollector queue, ItemStackRenderState itemRenderState, PreviewType.SlotPosition position, float panelWidth, float panelHeight, float pixelScale) {
        float centerX = -panelWidth * 0.5f + (position.x() + 8.0f) * pixelScale;
        float centerY = panelHeight * 0.5f - (position.y() + 8.0f) * pixelScale;

        matrices.pushPose();
        matrices.translate(centerX, centerY, ITEM_LAYER_Z);
        float itemSize = 16.0f * pixelScale;
        matrices.scale(itemSize, itemSize, itemSize);

        matrices.last().normal().set(itemRenderState.usesBlockLight() ? GUI_3D_LIGHTING_NORMALS : GUI_FLAT_LIGHTING_NORMALS);
        // Flatten item depth so models stay close to the panel surface.
        matrices.last().pose().scale(1.0f, 1.0f, ITEM_DEPTH_FACTOR);

        itemRenderState.submit(matrices, queue, 15728880, OverlayTexture.NO_OVERLAY, 0);
        matrices.popPose();
    }

    /**
     * Iterates over no more slots than both the type's layout and the item list allow, skipping
     * empty stacks. A fresh render state is built per stack, with the slot index as its seed.
     */
    private static void renderItemModels(Minecraft client, PoseStack matrices, SubmitNodeCollector queue, ChestPreviewManager.PreviewRenderState state, float panelWidth, float panelHeight, float pixelScale) {
        int slotCount = Math.min(state.target().type().displaySize(), state.items().size());
        for (int slot = 0; slot < slotCount; slot++) {
            ItemStack stack = state.items().get(slot);
            if (stack.isEmpty()) {
                continue;
            }

            ItemStackRenderState itemRenderState = new ItemStackRenderState();
            client.getItemModelResolver().updateForTopItem(itemRenderState, stack, ItemDisplayContext.GUI, client.level, null, slot);
            renderItemModel(client, matrices, queue, itemRenderState, state.target().type().slots().get(slot), panelWidth, panelHeight, pixelScale);
        }
    }

    /**
     * Counts of 1 are left out. Each number is anchored at the slot's right edge (x + 17) and
     * lower part (y + 9).
     */
    private static void renderItemCounts(Font textRenderer, PoseStack matrices, SubmitNodeCollector queue, ChestPreviewManager.PreviewRenderState state, float panelWidth, float panelHeight, float pixelScale) {
        int slotCount = Math.min(state.target().type().displaySize(), state.items().size());
        float left = -panelWidth * 0.5f;
        float top = panelHeight * 0.5f;
        for (int slot = 0; slot < slotCount; slot++) {
            ItemStack stack = state.items().get(slot);
            if (stack.isEmpty() || stack.getCount() == 1) {
                continue;
            }

            PreviewType.SlotPosition position = state.target().type().slots().get(slot);
            renderCount(textRenderer, matrices, queue, stack.getCount(), left + (position.x() + 17.0f) * pixelScale, top - (position.y() + 9.0f) * pixelScale, pixelScale);
        }
    }

    /**
     * Drawing at x = -width right-aligns the text on the anchor. The negative y scale turns the
     * font's downward y into the panel's upward y, and the shadow flag is on.
     */
    private static void renderCount(Font textRenderer, PoseStack matrices, SubmitNodeCollector queue, int count, float anchorX, float anchorY, float pixelScale) {
        String text = Integer.toString(count);
        matrices.pushPose();
        matrices.translate(anchorX, anchorY, FOREGROUND_LAYER_Z);
        matrices.scale(pixelScale, -pixelScale, pixelScale);
        queue.submitText(matrices, -textRenderer.width(text), 0.0f, Component.literal(text).getVisualOrderText(), true, Font.DisplayMode.NORMAL, 15728880, -1, 0, 0);
        matrices.popPose();
    }

    /**
     * The title is cut to 160 pixels, leaving 8-pixel margins. It is either centered (a 60-pixel
     * title starts at 58) or placed 8 pixels from the left, 6 pixels below the top, with no
     * shadow.
     */
    private static void renderTitle(Font textRenderer, PoseStack matrices, SubmitNodeCollector queue, ChestPreviewManager.PreviewRenderState state, float panelWidth, float panelHeight, float pixelScale) {
        String title = textRenderer.plainSubstrByWidth(state.title().getString(), PANEL_TEXTURE_WIDTH - 16);
        float titleX = state.target().type().centeredTitle()
            ? (PANEL_TEXTURE_WIDTH - textRenderer.width(title)) * 0.5f
            : 8.0f;
        matrices.pushPose();
        matrices.translate(-panelWidth * 0.5f + titleX * pixelScale, panelHeight * 0.5f - 6.0f * pixelScale, FOREGROUND_LAYER_Z);
        matrices.scale(pixelScale, -pixelScale, pixelScale);
        queue.submitText(matrices, 0.0f, 0.0f, Component.literal(title).getVisualOrderText(), false, Font.DisplayMode.NORMAL, 15728880, 0xFF404040, 0, 0);
        matrices.popPose();
    }
}
