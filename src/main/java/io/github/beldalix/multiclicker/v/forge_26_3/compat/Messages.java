package io.github.beldalix.multiclicker.v.forge_26_3.compat;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/** Player message delivery: chat and the action-bar overlay. */
public final class Messages {
  private Messages() {}

  /** Delivers {@code message} as chat. */
  public static void chat(LocalPlayer player, Component message) {
    // Shown in the local chat log only; nothing is sent as player chat.
    player.sendSystemMessage(message);
  }

  /** Shows {@code message} in the action-bar overlay. */
  public static void overlay(LocalPlayer player, Component message) {
    // Uses the action bar instead of the chat log.
    player.sendOverlayMessage(message);
  }
}
