// Stand-in for Minecraft's Component: literal or translated text, resolved from en_us.json.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    static MutableComponent translatable(String key) {
        return new MutableComponent(key, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... arguments) {
        return new MutableComponent(key, null, arguments);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(null, text, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    String getString();

    MutableComponent copy();

    default FormattedCharSequence getVisualOrderText() {
        String text = getString();
        // Plain text only; the game's styling and bidirectional reordering are dropped.
        return () -> text;
    }
}
