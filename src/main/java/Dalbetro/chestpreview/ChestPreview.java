/*
 * Wires the client mod into NeoForge: the constructor subscribes four game-event handlers on the
 * global event bus and registers a factory so the mod list can open the configuration screen. Each
 * handler forwards straight to the shared manager or the renderer. The manager's answers decide
 * whether a screen opening is cancelled or a sound is dropped. The renderer receives the pose
 * stack, camera state and node collector on each geometry submission.
 */
package Dalbetro.chestpreview;

import Dalbetro.chestpreview.client.ChestPreviewConfigScreen;
import Dalbetro.chestpreview.client.ChestPreviewManager;
import Dalbetro.chestpreview.client.ChestPreviewRenderer;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/** Client-only NeoForge entrypoint; its event hooks delegate to the manager. */
@Mod(value = ChestPreview.MOD_ID, dist = Dist.CLIENT)
public final class ChestPreview {
    public static final String MOD_ID = "chestpreview";

    /**
     * Listeners are added during construction, so they are live as soon as the mod loads; each
     * method reference's parameter type selects which event it receives.
     */
    public ChestPreview(ModContainer container) {
        NeoForge.EVENT_BUS.addListener(this::onClientTick);
        NeoForge.EVENT_BUS.addListener(this::onScreenOpening);
        NeoForge.EVENT_BUS.addListener(this::onSound);
        NeoForge.EVENT_BUS.addListener(this::onSubmitGeometry);
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (modContainer, parent) -> new ChestPreviewConfigScreen(parent)
        );
    }

    private void onClientTick(ClientTickEvent.Post event) {
        // Runs after every client tick and passes the singleton game instance, so the manager can
        // update its state once per tick.
        ChestPreviewManager.INSTANCE.tick(Minecraft.getInstance());
    }

    private void onScreenOpening(ScreenEvent.Opening event) {
        // A true answer cancels the opening, so the new screen is never shown.
        if (ChestPreviewManager.INSTANCE.onScreenOpening(event.getNewScreen())) event.setCanceled(true);
    }

    private void onSound(PlaySoundEvent event) {
        // Setting the sound to null keeps it from playing whenever the manager asks for
        // suppression.
        if (ChestPreviewManager.INSTANCE.shouldSuppressSound(event.getSound())) event.setSound(null);
    }

    private void onSubmitGeometry(SubmitCustomGeometryEvent event) {
        ChestPreviewRenderer.render(event.getPoseStack(), event.getLevelRenderState().cameraRenderState, event.getSubmitNodeCollector());
    }
}
