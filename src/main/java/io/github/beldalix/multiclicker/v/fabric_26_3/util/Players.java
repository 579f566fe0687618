package io.github.beldalix.multiclicker.v.fabric_26_3.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public final class Players {

    private Players() {}

    /**
     * A real, connected player: self excluded, spectators excluded, entities with
     * a version 2 UUID excluded, names that are empty or contain spaces or
     * formatting codes excluded, and, when connected, only those in the player list.
     */
    public static boolean isRealPlayer(Minecraft mc, Player candidate) {
        if (candidate == null || candidate == mc.player || candidate.isSpectator()) return false;

        if (candidate.getUUID().version() == 2) return false;

        String name = candidate.getName().getString();
        if (name.isEmpty() || name.indexOf(' ') >= 0 || name.indexOf('\u00a7') >= 0) return false;

        ClientPacketListener connection = mc.getConnection();
        // Without a connection there is no player list to check against.
        return connection == null || connection.getPlayerInfo(candidate.getUUID()) != null;
    }
}
