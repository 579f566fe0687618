package io.github.beldalix.multiclicker.v.neoforge_26_3.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.SwingAnimation;

/**
 * Client-session commands for 26.3: swing animations are explicit, disconnects
 * take a message, and use-item returns an interaction result.
 */
public final class Session {
	private Session() {
	}

	public static void swing(LocalPlayer player) {
		player.swing(InteractionHand.MAIN_HAND, SwingAnimation.DEFAULT, false);
	}

	public static void disconnect(Minecraft mc, Component message) {
		// On a remote server the network connection is closed directly with the message;
		// singleplayer, or no connection, goes through the normal world disconnect.
		if (!mc.isLocalServer() && mc.getConnection() != null) {
			mc.getConnection().getConnection().disconnect(message);
			return;
		}
		mc.disconnectFromWorld(message);
	}

	/** Use the item in {@code hand}, returning true only for an accepted success. */
	public static boolean useItem(Minecraft mc, LocalPlayer player, InteractionHand hand) {
		// Read the animation before using the item, since the use may change the held stack.
		SwingAnimation animation = player.getItemInHand(hand).getInteractAnimation();
		if (!(mc.gameMode.useItem(player, hand) instanceof InteractionResult.Success success)) return false;
		// Swing locally only when the result says the client predicted it.
		if (success.swingSource() == InteractionResult.SwingSource.PREDICTED) {
			player.swing(hand, animation, false);
		}
		player.itemUsed(hand);
		return true;
	}
}
