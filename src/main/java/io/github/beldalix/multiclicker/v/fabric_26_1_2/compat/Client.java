package io.github.beldalix.multiclicker.v.fabric_26_1_2.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

// Frame rate and item feature checks for this build.
public final class Client {
  private Client() {}

  public static int fps(final Minecraft mc) {
    // Frames rendered in the last second, as the client counts them.
    return mc.getFps();
  }

  public static boolean itemEnabled(final Minecraft mc, final ItemStack stack) {
    // Needs a loaded level; mc.level must not be null.
    return stack.isItemEnabled(mc.level.enabledFeatures());
  }
}
