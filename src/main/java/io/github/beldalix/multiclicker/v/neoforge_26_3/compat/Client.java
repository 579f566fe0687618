package io.github.beldalix.multiclicker.v.neoforge_26_3.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/**
 * Small client-runtime facts mods query frequently. The module gates here keep
 * Mojang's API changes contained while preserving the behavior on each target.
 */
public final class Client {
	private Client() {
	}

	public static int fps(Minecraft mc) {
		return mc.getFps();
	}

	public static boolean itemEnabled(Minecraft mc, ItemStack stack) {
		// Reads mc.level, so call this only while a world is loaded; with no level it throws a
		// NullPointerException.
		return stack.isItemEnabled(mc.level.enabledFeatures());
	}
}
