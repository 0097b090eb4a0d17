package Dalbetro.chestpreview.mixin;

import Dalbetro.chestpreview.client.ChestPreviewManager;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Keeps the lid of a chest that a preview holds open from swinging on the client. */
@Mixin(ChestBlockEntity.class)
public abstract class ChestBlockEntityMixin {
    @Inject(method = "triggerEvent", at = @At("HEAD"), cancellable = true)
    private void chestpreview$keepLidStill(int id, int type, CallbackInfoReturnable<Boolean> callback) {
        BlockEntity chest = (BlockEntity) (Object) this;
        // Only the client's copy is held still; the server's copy keeps counting its openers. The
        // event counts as handled, so nothing else moves the lid.
        if (chest.getLevel() != null && chest.getLevel().isClientSide()
                && ChestPreviewManager.INSTANCE.shouldSuppressChestFeedback(chest.getBlockPos())) {
            callback.setReturnValue(true);
        }
    }
}
