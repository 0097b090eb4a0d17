// Stand-in for Minecraft's InteractionResult: whether a use was taken up.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS(true),
    PASS(false);

    private final boolean consumes;

    InteractionResult(boolean consumes) {
        this.consumes = consumes;
    }

    public boolean consumesAction() {
        return consumes;
    }
}
