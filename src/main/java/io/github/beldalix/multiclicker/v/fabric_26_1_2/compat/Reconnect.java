/*
 * Reads the reason from a disconnected screen through a mixin accessor, and starts a new
 * connection to a saved server through the client's connect screen.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.compat;

import io.github.beldalix.multiclicker.v.fabric_26_1_2.mixin.DisconnectedScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

// Reads the disconnect reason and connects to a server again.
public final class Reconnect {
  private Reconnect() {}

  public static Component reason(final DisconnectedScreen screen) {
    // The cast works only when the accessor mixin has been applied to DisconnectedScreen.
    return ((DisconnectedScreenAccessor) screen).multiclicker$details().reason();
  }

  public static void connect(
      final Minecraft mc, final Screen parent, final ServerData server) {
    // The server's ip text is parsed into an address before connecting, and parent is handed to
    // the connect screen.
    ConnectScreen.startConnecting(parent, mc, ServerAddress.parseString(server.ip), server, false, null);
  }
}
