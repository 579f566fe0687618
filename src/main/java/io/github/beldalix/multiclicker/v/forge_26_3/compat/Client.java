package io.github.beldalix.multiclicker.v.forge_26_3.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/** Client state queries. */
public final class Client {
  private Client() {}

  /** The current frame rate. */
  public static int fps(Minecraft mc) {
    return mc.getFps();
  }

  /** Whether the item is enabled by the current level's feature flags. */
  public static boolean itemEnabled(Minecraft mc, ItemStack stack) {
    // Requires a loaded level: mc.level is dereferenced without a check, so calling this with no
    // world throws.
    return stack.isItemEnabled(mc.level.enabledFeatures());
  }
}
