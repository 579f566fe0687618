/*
 * Reads the reason off a disconnected screen through a mixin accessor and starts a new connection
 * to a saved server via the vanilla connecting screen.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

import io.github.beldalix.multiclicker.v.neoforge_26_2.mixin.DisconnectedScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

/** Reconnect and disconnect-reason compat. */
public final class Reconnect {
    private Reconnect() {}

    /** The disconnect reason off a disconnected screen. */
    public static Component reason(DisconnectedScreen screen) {
        // The accessor exposes the screen's details record, and only its reason component is
        // returned.
        return ((DisconnectedScreenAccessor) screen).multiclicker$details().reason();
    }

    /** Attempt the connection via the vanilla connecting flow. */
    public static void connect(Minecraft mc, Screen parent, ServerData server) {
        // The server's ip text is parsed into an address anew on every call.
        ConnectScreen.startConnecting(
                parent, mc, ServerAddress.parseString(server.ip), server, false, null);
    }
}
