// Stand-in for Minecraft's SimpleSoundInstance: a one-off sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public record SimpleSoundInstance(Identifier getIdentifier) implements SoundInstance {
}
