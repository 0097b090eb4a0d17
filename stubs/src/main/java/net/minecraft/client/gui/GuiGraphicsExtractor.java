// Stand-in for Minecraft's GuiGraphicsExtractor: keeps each text that a screen draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final List<DrawnText> texts = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color) {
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
