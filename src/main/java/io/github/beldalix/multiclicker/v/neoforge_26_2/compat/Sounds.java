package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;

/** Sound-instance compat. */
public final class Sounds {
    private Sounds() {}

    /** The UI click at a pitch and volume. */
    public static SoundInstance click(float pitch, float volume) {
        // value() unwraps the holder into the event type forUI takes.
        return SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), pitch, volume);
    }

    /** The note-block pling as a UI sound. */
    public static SoundInstance notice() {
        // Fixed pitch of 1.5 at half volume.
        return SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING.value(), 1.5f, 0.5f);
    }
}
