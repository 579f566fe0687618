package io.github.beldalix.multiclicker.v.forge_26_2.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/** Miscellaneous client queries. */
public final class Client {

    private Client() {}

    public static int fps(Minecraft mc) {
        return mc.getFps();
    }

    /** Whether an item is usable in the current world; items can be behind feature flags. */
    public static boolean itemEnabled(Minecraft mc, ItemStack stack) {
        // Needs a loaded world: mc.level is dereferenced with no null check.
        return stack.isItemEnabled(mc.level.enabledFeatures());
    }
}
