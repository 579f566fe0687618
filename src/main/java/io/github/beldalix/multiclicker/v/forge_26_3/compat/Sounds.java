package io.github.beldalix.multiclicker.v.forge_26_3.compat;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;

/** Playable sound instances. */
public final class Sounds {
  private Sounds() {}

  /** A UI click at the given pitch and volume. */
  public static SoundInstance click(float pitch, float volume) {
    // value() unwraps the registry holder; UI sounds ignore world position.
    return SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), pitch, volume);
  }

  /** A half-volume note-block pling for notices. */
  public static SoundInstance notice() {
    // Pitch 1.5 and volume 0.5 are fixed.
    return SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING.value(), 1.5f, 0.5f);
  }
}
