package io.github.beldalix.multiclicker.v.neoforge_26_3.compat;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;

/**
 * UI sounds for 26.3: sound events are registry references and must be unwrapped
 * before creating a {@link SoundInstance}.
 */
public final class Sounds {
	private Sounds() {
	}

	public static SoundInstance click(float pitch, float volume) {
		return SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), pitch, volume);
	}

	public static SoundInstance notice() {
		// Fixed pitch 1.5 and volume 0.5, so the notice sounds distinct from button clicks.
		return SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING.value(), 1.5F, 0.5F);
	}
}
