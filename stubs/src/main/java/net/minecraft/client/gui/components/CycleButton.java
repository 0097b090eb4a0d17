// Stand-in for Minecraft's CycleButton: a click moves to the next value and tells the listener;
// its message reads "Caption: VALUE".
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component caption;
    private final List<T> values;
    private final Function<T, Component> names;
    private final OnValueChange<T> listener;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component caption, List<T> values, Function<T, Component> names,
            T value, OnValueChange<T> listener) {
        super(x, y, width, height, caption);
        this.caption = caption;
        this.values = values;
        this.names = names;
        this.listener = listener;
        this.value = value;
        showValue();
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        return new Builder<>(List.of(true, false), on -> Component.translatable(on ? "options.on" : "options.off"), initial);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // This stub always steps forward, while Minecraft's cycle button steps back when shift is
        // held.
        value = values.get((values.indexOf(value) + 1) % values.size());
        showValue();
        listener.onValueChange(this, value);
    }

    private void showValue() {
        setMessage(Component.literal(caption.getString() + ": " + names.apply(value).getString()));
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static final class Builder<T> {
        private final List<T> values;
        private final Function<T, Component> names;
        private final T initial;

        private Builder(List<T> values, Function<T, Component> names, T initial) {
            this.values = values;
            this.names = names;
            this.initial = initial;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component caption, OnValueChange<T> listener) {
            return new CycleButton<>(x, y, width, height, caption, values, names, initial, listener);
        }
    }
}
