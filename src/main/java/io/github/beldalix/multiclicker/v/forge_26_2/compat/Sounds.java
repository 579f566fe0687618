/*
 * Builds UI sound instances, with no position in the world, for a button click and a notice chime;
 * callers play what is returned.
 */
package io.github.beldalix.multiclicker.v.forge_26_2.compat;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;

/** UI sounds. */
public final class Sounds {

    private Sounds() {}

    /** The click sound at the given pitch and volume. */
    public static SoundInstance click(float pitch, float volume) {
        return SimpleSoundInstance.forUI(
                SoundEvents.UI_BUTTON_CLICK.value(), pitch, volume);
    }

    public static SoundInstance notice() {
        // Fixed pitch 1.5 raises the chime above its normal tone, and volume 0.5 halves its
        // loudness.
        return SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING.value(), 1.5F, 0.5F);
    }
}
