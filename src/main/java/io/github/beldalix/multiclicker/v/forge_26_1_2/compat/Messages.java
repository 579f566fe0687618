/*
 * Sends a component to the local player as a system chat message or as an overlay message, each a
 * direct passthrough to LocalPlayer.
 */
package io.github.beldalix.multiclicker.v.forge_26_1_2.compat;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/** System chat and HUD-overlay messages to the local player. */
public final class Messages {
    private Messages() {}

    public static void chat(LocalPlayer player, Component message) {
        player.sendSystemMessage(message);
    }

    public static void overlay(LocalPlayer player, Component message) {
        player.sendOverlayMessage(message);
    }
}
