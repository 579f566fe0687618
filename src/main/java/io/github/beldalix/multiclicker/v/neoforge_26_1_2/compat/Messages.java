/*
 * Wraps the two ways of showing a component to the local player: as a system message in chat, or
 * as the overlay line.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/** Sending messages and overlays to the local player. */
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
