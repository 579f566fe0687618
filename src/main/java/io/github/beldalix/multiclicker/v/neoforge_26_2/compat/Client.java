package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/** Version-sourced client/item queries. */
public final class Client {
    private Client() {}

    /** The live client FPS counter. */
    public static int fps(Minecraft mc) {
        return mc.getFps();
    }

    /** Whether the stack's item is enabled for the current level's feature set. */
    public static boolean itemEnabled(Minecraft mc, ItemStack stack) {
        // Reads mc.level directly, so call only while a level is loaded.
        return stack.isItemEnabled(mc.level.enabledFeatures());
    }
}
