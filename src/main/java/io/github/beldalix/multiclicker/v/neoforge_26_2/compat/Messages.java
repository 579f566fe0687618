package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/** Player-facing messages. */
public final class Messages {
    private Messages() {}

    /** A chat line to the local player. */
    public static void chat(LocalPlayer player, Component message) {
        // Goes to the chat log, while overlay shows briefly above the hotbar.
        player.sendSystemMessage(message);
    }

    /** The action-bar overlay above the hotbar. */
    public static void overlay(LocalPlayer player, Component message) {
        player.sendOverlayMessage(message);
    }
}
