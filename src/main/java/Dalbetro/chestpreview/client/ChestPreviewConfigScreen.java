/*
 * Builds the mod's settings screen. The constructor copies the active configuration into a draft,
 * and every widget writes only into that draft. Done passes the draft to applyAndSave and returns
 * to the parent screen, while Cancel returns without saving. Reset swaps in defaults and rebuilds
 * the widgets so they show them. A private slider class maps its 0..1 position onto a stepped
 * value range and drives the hover delay in ticks, shown as seconds.
 */
package Dalbetro.chestpreview.client;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Configuration screen edited through a draft; Done persists and Cancel discards. */
public final class ChestPreviewConfigScreen extends Screen {
    private static final int COLUMN_WIDTH = 150;
    private static final int GAP = 10;

    private final Screen parent;
    private ChestPreviewConfig draft;

    public ChestPreviewConfigScreen(Screen parent) {
        super(Component.translatable("chestpreview.config.title"));
        this.parent = parent;
        // Working on a copy means edits here do not reach the live configuration until Done.
        this.draft = ChestPreviewConfig.get().copy();
    }

    @Override
    protected void init() {
        // Two 150-wide columns sit on either side of the centre with a 10-pixel gap between them;
        // at width 400, left starts at 45 and right at 205.
        int left = width / 2 - COLUMN_WIDTH - GAP / 2;
        int right = width / 2 + GAP / 2;

        addToggle(left, 45, "chestpreview.config.enabled", draft.enabled, value -> draft.enabled = value);
        // Covers 0 to 100 ticks in whole steps; the label divides by 20 ticks per second, so 4
        // ticks reads 0.20 and 20 ticks reads 1.
        addRenderableWidget(new ValueSlider(right, 45, COLUMN_WIDTH, 0.0, 100.0, 1.0,
                draft.hoverDelayTicks,
                value -> Component.translatable("chestpreview.config.delay", formatSeconds(value / 20.0)),
                value -> draft.hoverDelayTicks = (int) Math.round(value)));

        // Toggle rows are 23 pixels apart, which leaves 3 pixels between the 20-high buttons; the
        // grey label drawn at y=77 heads this block.
        int blockY = 91;
        addToggle(left, blockY, "chestpreview.config.normal_chests", draft.normalChests, value -> draft.normalChests = value);
        addToggle(right, blockY, "chestpreview.config.trapped_chests", draft.trappedChests, value -> draft.trappedChests = value);
        addToggle(left, blockY + 23, "chestpreview.config.barrels", draft.barrels, value -> draft.barrels = value);
        addToggle(right, blockY + 23, "chestpreview.config.shulker_boxes", draft.shulkerBoxes, value -> draft.shulkerBoxes = value);
        addToggle(left, blockY + 46, "chestpreview.config.furnaces", draft.furnaces, value -> draft.furnaces = value);
        addToggle(right, blockY + 46, "chestpreview.config.blast_furnaces", draft.blastFurnaces, value -> draft.blastFurnaces = value);
        addToggle(left, blockY + 69, "chestpreview.config.smokers", draft.smokers, value -> draft.smokers = value);
        addToggle(right, blockY + 69, "chestpreview.config.hoppers", draft.hoppers, value -> draft.hoppers = value);
        addToggle(left, blockY + 92, "chestpreview.config.crafters", draft.crafters, value -> draft.crafters = value);
        addToggle(right, blockY + 92, "chestpreview.config.dispensers", draft.dispensers, value -> draft.dispensers = value);
        addToggle(left, blockY + 115, "chestpreview.config.droppers", draft.droppers, value -> draft.droppers = value);

        int footerY = height - 28;
        addRenderableWidget(Button.builder(Component.translatable("chestpreview.config.reset"), button -> {
            // Widgets display the values they were created with, so they are rebuilt to show the
            // fresh defaults.
            draft = ChestPreviewConfig.defaults();
            rebuildWidgets();
        }).bounds(width / 2 - 155, footerY, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> onClose())
                .bounds(width / 2 - 50, footerY, 100, 20).build());
        // The three footer buttons are 100 wide at offsets -155, -50 and +55 from the centre,
        // leaving 5-pixel gaps.
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> saveAndClose())
                .bounds(width / 2 + 55, footerY, 100, 20).build());
    }

    private void addToggle(int x, int y, String key, boolean initial, Consumer<Boolean> setter) {
        addRenderableWidget(CycleButton.onOffBuilder(initial).create(
                x, y, COLUMN_WIDTH, 20,
                Component.translatable(key), (button, value) -> setter.accept(value)));
    }

    private void saveAndClose() {
        ChestPreviewConfig.applyAndSave(draft);
        if (minecraft != null) minecraft.setScreenAndShow(parent);
    }

    @Override
    public void onClose() {
        // Escape also ends up here, so leaving by any route other than Done discards the draft.
        if (minecraft != null) minecraft.setScreenAndShow(parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Colours are ARGB with full alpha: a white title, and a grey section label aligned with
        // the left column.
        graphics.centeredText(font, title, width / 2, 16, 0xFFFFFFFF);
        graphics.text(font, Component.translatable("chestpreview.config.section.available_blocks"),
                width / 2 - COLUMN_WIDTH - GAP / 2, 77, 0xFFA0A0A0);
    }

    private static String formatSeconds(double seconds) {
        // Whole numbers print without decimals and all others with two, so 1.0 prints as 1 and
        // 0.35 prints as 0.35.
        return seconds == Math.rint(seconds)
                ? String.format(Locale.ROOT, "%.0f", seconds)
                : String.format(Locale.ROOT, "%.2f", seconds);
    }

    private static final class ValueSlider extends AbstractSliderButton {
        private final double minimum;
        private final double maximum;
        private final double step;
        private final DoubleFunction<Component> messageFactory;
        private final DoubleConsumer setter;

        private ValueSlider(int x, int y, int width, double minimum, double maximum, double step,
                double initial, DoubleFunction<Component> messageFactory, DoubleConsumer setter) {
            // Converts the starting value into the 0..1 slider position; 4 in a 0..100 range
            // starts at 0.04. Maximum must be above minimum.
            super(x, y, width, 20, Component.empty(), (initial - minimum) / (maximum - minimum));
            this.minimum = minimum;
            this.maximum = maximum;
            this.step = step;
            this.messageFactory = messageFactory;
            this.setter = setter;
            // Sets the label straight away, because the base class was given an empty message.
            updateMessage();
        }

        private double actualValue() {
            double raw = minimum + value * (maximum - minimum);
            // Snaps to the nearest step and clamps into range; at position 0.456 over 0..100, the
            // raw value 45.6 rounds to 46.
            return Math.max(minimum, Math.min(maximum, Math.round(raw / step) * step));
        }

        @Override
        protected void updateMessage() {
            setMessage(messageFactory.apply(actualValue()));
        }

        @Override
        protected void applyValue() {
            double actual = actualValue();
            // Moves the knob back onto the snapped value, so its position matches the number
            // passed to the setter.
            value = (actual - minimum) / (maximum - minimum);
            setter.accept(actual);
        }
    }

}
