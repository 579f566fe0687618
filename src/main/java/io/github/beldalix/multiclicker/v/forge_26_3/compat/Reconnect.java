package io.github.beldalix.multiclicker.v.forge_26_3.compat;

import io.github.beldalix.multiclicker.v.forge_26_3.mixin.DisconnectedScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

/** Reconnection: reading the kick reason off a disconnect screen and connecting to a server. */
public final class Reconnect {
  private Reconnect() {}

  /** The reason text a disconnect screen displays. */
  public static Component reason(DisconnectedScreen screen) {
    // The cast relies on the accessor mixin being applied to DisconnectedScreen.
    return ((DisconnectedScreenAccessor) screen).multiclicker$details().reason();
  }

  /** Connects to {@code server} as a child of {@code parent}. */
  public static void connect(Minecraft mc, Screen parent, ServerData server) {
    // server.ip is parsed on every call, so an edited address takes effect on the next reconnect.
    ConnectScreen.startConnecting(parent, mc, ServerAddress.parseString(server.ip), server, false, null);
  }
}
