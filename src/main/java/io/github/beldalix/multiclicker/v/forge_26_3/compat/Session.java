package io.github.beldalix.multiclicker.v.forge_26_3.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.SwingAnimation;

/** Actions on the current client session: arm swings, disconnect requests and item use. */
public final class Session {
  private Session() {}

  /** Plays the local player's arm swing animation. */
  public static void swing(LocalPlayer player) {
    // Always the main hand and the default animation, whatever item is held.
    player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, false);
  }

  /** Tells the client to leave the world with {@code message}. */
  public static void disconnect(Minecraft mc, Component message) {
    // Integrated servers, or sessions with no connection, take the full world teardown; otherwise
    // only the network link is closed with the message.
    if (mc.isLocalServer() || mc.getConnection() == null) {
      mc.disconnectFromWorld(message);
    } else {
      mc.getConnection().getConnection().disconnect(message);
    }
  }

  /**
   * Plays the client item-use interaction for {@code hand}. Returns whether the use was accepted; on success the hand
   * swing is shown for predicted interactions and the hand-used action sent.
   */
  public static boolean useItem(Minecraft mc, LocalPlayer player, InteractionHand hand) {
    // Read before useItem, because using the item can change or consume the held stack.
    var swingAnim = player.getItemInHand(hand).getInteractAnimation();
    var result = mc.gameMode.useItem(player, hand);

    return switch (result) {
      case InteractionResult.Success success -> {
        if (success.swingSource() == InteractionResult.SwingSource.PREDICTED) {
          player.swing(hand, swingAnim, false);
        }
        player.itemUsed(hand);
        yield true;
      }
      // Any non-success result counts as not used; nothing is swung or sent.
      default -> false;
    };
  }
}
