/*
 * Sends feedback text to a local player, either as a chat system message or as the action-bar
 * overlay, by passing it to the player.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.compat;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Feedback messages for 26.3.
 */
public final class Messages {
	private Messages() {
	}

	public static void chat(LocalPlayer player, Component message) {
		player.sendSystemMessage(message);
	}

	public static void overlay(LocalPlayer player, Component message) {
		player.sendOverlayMessage(message);
	}
}
