/*
 * Sends a component to the local player, either as a chat line or on the action bar, each with one
 * direct call on LocalPlayer.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.compat;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

// Chat and action bar messages for this build.
public final class Messages {
  private Messages() {}

  public static void chat(final LocalPlayer player, final Component message) {
    player.sendSystemMessage(message);
  }

  public static void overlay(final LocalPlayer player, final Component message) {
    player.sendOverlayMessage(message);
  }
}
