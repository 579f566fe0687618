package io.github.beldalix.multiclicker.v.forge_26_2.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

/** Telling real players apart from NPCs and bots among the world's entities. */
public final class Players {

    private Players() {
    }

    /**
     * A real player other than ourselves: spectators are excluded, and so are players with a
     * version-2 UUID, names that are empty or contain spaces or formatting codes, and, when
     * connected, anyone missing from the player list.
     */
    public static boolean isRealPlayer(final Minecraft mc, final Player player) {
        if (player == null || player == mc.player || player.isSpectator()) {
            return false;
        }
        if (player.getUUID().version() == 2) {
            return false;
        }
        final String name = player.getName().getString();
        if (name.isEmpty() || name.indexOf(' ') >= 0 || name.indexOf('§') >= 0) {
            return false;
        }
        final ClientPacketListener connection = mc.getConnection();
        return connection == null || connection.getPlayerInfo(player.getUUID()) != null;
    }
}
