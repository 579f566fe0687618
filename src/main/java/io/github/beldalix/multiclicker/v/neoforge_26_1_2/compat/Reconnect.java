/*
 * Bridges disconnect handling to the game's screens. It pulls the reason text out of a
 * disconnected screen and starts a fresh connection to a saved server entry through the normal
 * connect screen.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat;

import io.github.beldalix.multiclicker.v.neoforge_26_1_2.mixin.DisconnectedScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

/** Disconnect screens: reading the reason, and connecting again. */
public final class Reconnect {

    private Reconnect() {
    }

    /**
     * Returns the reason component from the screen's stored disconnect details.
     */
    public static Component reason(DisconnectedScreen screen) {
        // The screen's details are read through a mixin accessor.
        return ((DisconnectedScreenAccessor) screen).multiclicker$details().reason();
    }

    public static void connect(Minecraft mc, Screen parent, ServerData server) {
        // The entry's ip string is parsed into an address on each call, and parent is passed on to
        // the connect screen.
        ConnectScreen.startConnecting(parent, mc, ServerAddress.parseString(server.ip), server, false, null);
    }
}
