// Stand-in for Minecraft's AtlasManager: every sprite fills its whole atlas.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteId;

public class AtlasManager {
    public TextureAtlasSprite get(SpriteId sprite) {
        return new TextureAtlasSprite(sprite.atlas(), 0.0F, 1.0F, 0.0F, 1.0F);
    }
}
