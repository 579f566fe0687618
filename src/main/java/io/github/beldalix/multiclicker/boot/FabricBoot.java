package io.github.beldalix.multiclicker.boot;

import net.fabricmc.api.ClientModInitializer;

// Hands Fabric client start-up to the client class of the build chosen for the running game.
public final class FabricBoot implements ClientModInitializer {
  @Override
  public void onInitializeClient() {
    // Null when no build is listed for this game; create has already logged that, and nothing
    // starts.
    final Object client = Variants.create("client");
    if (client != null) {
      ((ClientModInitializer) client).onInitializeClient();
    }
  }
}
