/*
 * Builds UI sound instances with no position: a button click at the caller's pitch and volume, and
 * a note block pling at pitch 1.5 and volume 0.5 for notices.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.compat;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;

// UI sounds, which need no position.
public final class Sounds {
  private Sounds() {}

  public static SoundInstance click(final float pitch, final float volume) {
    return SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), pitch, volume);
  }

  public static SoundInstance notice() {
    return SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING.value(), 1.5f, 0.5f);
  }
}
