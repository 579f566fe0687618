package io.github.beldalix.multiclicker.v.neoforge_26_2.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

/** Checks whether a player entity is a real player. */
public final class Players {

    private Players() {
    }

    public static boolean isRealPlayer(Minecraft mc, Player candidate) {
        if (candidate == null || candidate == mc.player || candidate.isSpectator()) return false;
        if (candidate.getUUID().version() == 2) return false; // version 2 UUIDs are not treated as players
        // names with spaces or format codes are not real player names
        String name = candidate.getName().getString();
        if (name.isEmpty() || name.indexOf(' ') >= 0 || name.indexOf('\u00A7') >= 0) return false;
        // when connected, real players are listed in the tab list
        ClientPacketListener connection = mc.getConnection();
        return connection == null || connection.getPlayerInfo(candidate.getUUID()) != null;
    }
}
