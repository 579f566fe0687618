package io.github.beldalix.multiclicker.v.fabric_26_2.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

/** Проверки игроков. */
public final class Players {

	private Players() {}

	/**
	 * Отсеивает фиктивных игроков: UUID версии 2, пустые имена, имена с пробелами или кодами
	 * форматирования и игроков, которых нет в списке подключения.
	 */
	public static boolean isRealPlayer(Minecraft mc, Player player) {
		if (player == null || player == mc.player || player.isSpectator()) {
			return false;
		}
		if (player.getUUID().version() == 2) {
			return false;
		}
		String name = player.getName().getString();
		if (name.isEmpty() || name.indexOf(' ') >= 0 || name.indexOf('§') >= 0) {
			return false;
		}
		ClientPacketListener connection = mc.getConnection();
		return connection == null || connection.getPlayerInfo(player.getUUID()) != null;
	}
}
