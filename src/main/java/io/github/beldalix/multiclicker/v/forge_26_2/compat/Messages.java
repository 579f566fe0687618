package io.github.beldalix.multiclicker.v.forge_26_2.compat;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/** Chat messages and the action bar. */
public final class Messages {

    private Messages() {}

    /** A chat message. */
    public static void chat(LocalPlayer player, Component message) {
        // Sent as a system message, so it carries no sender name.
        player.sendSystemMessage(message);
    }

    /** Sent to the action bar specifically; does not go into the chat window. */
    public static void overlay(LocalPlayer player, Component message) {
        // Same component as chat, but shown above the hotbar.
        player.sendOverlayMessage(message);
    }
}
