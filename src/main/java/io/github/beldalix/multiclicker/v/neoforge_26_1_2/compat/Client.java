package io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/** Client state: FPS and item lookup. */
public final class Client {

    private Client() {
    }

    public static int fps(Minecraft mc) {
        return mc.getFps();
    }

    /** Whether the given item can be used with the current feature set. */
    public static boolean itemEnabled(Minecraft mc, ItemStack stack) {
        // Dereferences mc.level, so this needs a loaded level and throws when there is none.
        return stack.isItemEnabled(mc.level.enabledFeatures());
    }
}
