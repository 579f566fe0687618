package io.github.beldalix.multiclicker.v.forge_26_1_2.compat;

import io.github.beldalix.multiclicker.v.forge_26_1_2.mixin.DisconnectedScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

/** Disconnect-screen details and the connect handoff restarted from them. */
public final class Reconnect {
    private Reconnect() {}

    public static Component reason(DisconnectedScreen screen) {
        /* The screen's details are read through the accessor mixin. */
        return ((DisconnectedScreenAccessor) screen).multiclicker$details().reason();
    }

    public static void connect(Minecraft mc, Screen parent, ServerData server) {
        /* ConnectScreen parses the address and shows the connecting
         * progress until the server answers. */
        ConnectScreen.startConnecting(
                parent, mc, ServerAddress.parseString(server.ip), server, false, null);
    }
}
