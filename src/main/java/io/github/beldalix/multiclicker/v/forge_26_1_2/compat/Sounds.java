package io.github.beldalix.multiclicker.v.forge_26_1_2.compat;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;

/** UI-button and notification sounds. */
public final class Sounds {
    private Sounds() {}

    /** The stock UI button click at the given pitch and volume. */
    public static SoundInstance click(float pitch, float volume) {
        // forUI plays the sound unpositioned, at the listener, whatever the camera position.
        return SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), pitch, volume);
    }

    /** A quiet high pling used for notices. */
    public static SoundInstance notice() {
        // Pitch 1.5 raises the note above normal. Volume 0.5 keeps it half as loud.
        return SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING.value(), 1.5F, 0.5F);
    }
}
