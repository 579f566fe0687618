package io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;

/** UI sound instances. */
public final class Sounds {

    private Sounds() {
    }

    public static SoundInstance click(float pitch, float volume) {
        // The registry holder is unwrapped to its SoundEvent; pitch and volume pass through
        // unchanged.
        return SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), pitch, volume);
    }

    public static SoundInstance notice() {
        // With a pitch of 1.5 and a volume of 0.5, the pling sounds higher and quieter than a
        // default UI sound.
        return SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING.value(), 1.5f, 0.5f);
    }
}
