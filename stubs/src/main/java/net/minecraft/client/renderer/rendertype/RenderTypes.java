// Stand-in for Minecraft's RenderTypes.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType text(Identifier texture) {
        // Only a name and texture here, with none of the game's drawing setup.
        return new RenderType("text", texture);
    }
}
