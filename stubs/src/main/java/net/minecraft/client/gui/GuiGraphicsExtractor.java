// Stand-in for Minecraft's GuiGraphicsExtractor: keeps each text that a screen draws. Colours are
// ARGB, and as in the game a text whose alpha byte is zero is not drawn: 0xFFFFFF is invisible.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final List<DrawnText> texts = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color) {
        if (color >>> 24 == 0) return;
        texts.add(new DrawnText(text.getString(), x, y, color));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text.getString()) / 2, y, color);
    }

    public List<DrawnText> texts() {
        return texts;
    }

    public record DrawnText(String text, int x, int y, int color) {
    }
}
