package io.github.beldalix.multiclicker.boot;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

// Starts the entry class of the build chosen for the running game, on clients only.
@Mod("multiclicker")
public final class ForgeBoot {
  /**
   * Used when the loader supplies no arguments. If get() is missing or fails, the context is null
   * and the entry is created without it.
   */
  public ForgeBoot() {
    this(
        (FMLJavaModLoadingContext)
            Variants.call(
                "net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext", "get"));
  }

  public ForgeBoot(final FMLJavaModLoadingContext context) {
    // On a dedicated server no build class is loaded at all.
    if (Variants.client()) {
      Variants.create("entry", context == null ? new Object[0] : new Object[] {context});
    }
  }
}
