/*
 * Reads the reason text from a disconnect screen and starts a new connection to a saved server
 * entry; the two static methods share no state and can be called in either order.
 */
package io.github.beldalix.multiclicker.v.forge_26_2.compat;

import io.github.beldalix.multiclicker.v.forge_26_2.mixin.DisconnectedScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

/** Disconnect reason lookup and reconnecting to a server. */
public final class Reconnect {

    private Reconnect() {}

    public static Component reason(DisconnectedScreen screen) {
        // The reason comes from the screen's details object, reached through the accessor cast.
        return ((DisconnectedScreenAccessor) screen).multiclicker$details().reason();
    }

    public static void connect(Minecraft mc, Screen parent, ServerData server) {
        ConnectScreen.startConnecting(parent, mc, ServerAddress.parseString(server.ip), server, false, null);
    }
}
