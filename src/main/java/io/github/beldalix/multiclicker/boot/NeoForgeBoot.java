package io.github.beldalix.multiclicker.boot;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

// Starts the entry class of the build chosen for the running game, on clients only. The mod container
// and game side are looked up by name and passed on to it.
@Mod("multiclicker")
public final class NeoForgeBoot {
  public NeoForgeBoot(final IEventBus modBus) {
    if (!Variants.client()) {
      return;
    }
    // A null or failing lookup is caught below and leaves the container null.
    final Object loading = Variants.call("net.neoforged.fml.ModLoadingContext", "get");
    Object container = null;
    try {
      container = loading.getClass().getMethod("getActiveContainer").invoke(loading);
    } catch (ReflectiveOperationException | RuntimeException reason) {
      Variants.LOGGER.error("MultiClicker cannot find its mod container", reason);
    }
    // Prefers the getDist method and falls back to the public dist field when the method is
    // absent.
    Object side = Variants.call("net.neoforged.fml.loading.FMLEnvironment", "getDist");
    if (side == null) {
      try {
        side =
            Class.forName("net.neoforged.fml.loading.FMLEnvironment")
                .getField("dist")
                .get(null);
      } catch (ReflectiveOperationException | RuntimeException reason) {
        Variants.LOGGER.error("MultiClicker cannot find the game side", reason);
      }
    }
    // Null values never match a parameter in fill, so a constructor that needs a missing container
    // or side is passed over.
    Variants.create("entry", modBus, container, side);
  }
}
