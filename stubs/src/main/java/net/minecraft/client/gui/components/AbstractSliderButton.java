// Stand-in for Minecraft's AbstractSliderButton: a 0..1 position that a click moves to the
// pointer, with 4 pixels of handle at each end.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** A click at x + 4 gives 0 and one at x + width - 4 gives 1. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        value = Math.max(0.0, Math.min(1.0, (mouseX - (x + 4)) / (width - 8)));
        applyValue();
        updateMessage();
    }
}
