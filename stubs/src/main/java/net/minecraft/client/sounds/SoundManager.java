// Stand-in for Minecraft's SoundManager: posts PlaySoundEvent and keeps what was played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    /** A listener that sets the sound to null drops it. */
    public void play(SoundInstance sound) {
        SoundInstance heard = NeoForge.EVENT_BUS.post(new PlaySoundEvent(sound)).getSound();
        if (heard != null) played.add(heard);
    }

    public List<SoundInstance> played() {
        return played;
    }
}
