// Stand-in for Minecraft's SoundManager: records what is played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    /**
     * Records the sound and plays nothing, unlike Minecraft's SoundManager.
     */
    public void play(SoundInstance sound) {
        played.add(sound);
    }

    /** Host: every sound played, oldest first. */
    public List<SoundInstance> played() {
        return played;
    }
}
