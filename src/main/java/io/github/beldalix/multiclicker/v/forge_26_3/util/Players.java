package io.github.beldalix.multiclicker.v.forge_26_3.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

/**
 * Player classification helpers.
 */
public final class Players {
	private Players() {
	}

	/**
	 * Whether another entity is a real player: spectators, version-2 UUIDs,
	 * names that are empty or contain spaces or section signs, and players
	 * missing from the connection's player list are rejected.
	 */
	public static boolean isRealPlayer(Minecraft mc, Player candidate) {
		if (candidate == null || candidate == mc.player || candidate.isSpectator()) return false;
		if (candidate.getUUID().version() == 2) return false;
		String name = candidate.getName().getString();
		if (name.isEmpty() || name.indexOf(' ') >= 0 || name.indexOf('§') >= 0) return false;
		ClientPacketListener connection = mc.getConnection();
		return connection == null || connection.getPlayerInfo(candidate.getUUID()) != null;
	}
}
