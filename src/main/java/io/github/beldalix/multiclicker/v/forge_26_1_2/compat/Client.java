package io.github.beldalix.multiclicker.v.forge_26_1_2.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/**
 * Per-frame client reads, kept behind one version-specific class.
 */
public final class Client {
    /**
     * Static helpers only, so the class is never instantiated.
     */
    private Client() {}

    /** The game's own per-second frame rate. */
    public static int fps(Minecraft mc) {
        return mc.getFps();
    }

    /**
     * Reads mc.level without a null check, so it must only be called while a level is loaded.
     */
    public static boolean itemEnabled(Minecraft mc, ItemStack stack) {
        /* Whether the item is enabled by the current level's feature flags. */
        return stack.isItemEnabled(mc.level.enabledFeatures());
    }
}
