/*
 * Reads the reason from a disconnected screen through a mixin accessor. It also starts a new
 * connection to a saved server entry.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.compat;

import io.github.beldalix.multiclicker.v.neoforge_26_3.mixin.DisconnectedScreenAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

/**
 * Disconnect-reason and reconnect helpers.
 */
public final class Reconnect {
	private Reconnect() {
	}

	public static Component reason(DisconnectedScreen screen) {
		// The accessor exposes the screen's stored details, and their reason component is returned
		// unchanged.
		return ((DisconnectedScreenAccessor) screen).multiclicker$details().reason();
	}

	public static void connect(Minecraft mc, Screen parent, ServerData server) {
		// The server entry's stored address text is parsed fresh on each call, and the given
		// parent screen is passed through to the connect screen.
		ConnectScreen.startConnecting(parent, mc, ServerAddress.parseString(server.ip), server, false, null);
	}
}
