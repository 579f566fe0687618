package io.github.beldalix.multiclicker.v.forge_26_1_2.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

/**
 * Tells real players apart from NPCs and fake players.
 */
public final class Players {

    private Players() {
    }

    /**
     * A real player — not the local player, not a spectator, not an NPC.
     */
    public static boolean isRealPlayer(Minecraft mc, Player candidate) {
        // Null, the local player and spectators are rejected before any UUID, name or connection
        // lookup.
        if (candidate == null || candidate == mc.player || candidate.isSpectator()) {
            return false;
        }
        // Version 2 UUIDs are treated as NPCs.
        if (candidate.getUUID().version() == 2) {
            return false;
        }

        // Names with spaces or formatting codes are not player names.
        String name = candidate.getName().getString();
        if (name.isEmpty() || name.indexOf(' ') >= 0 || name.indexOf('\u00A7') >= 0) {
            return false;
        }

        // A real player is listed in the player info; without a connection the check is skipped.
        ClientPacketListener connection = mc.getConnection();

        // Without a connection this returns true, so only the UUID and name checks apply.
        return connection == null || connection.getPlayerInfo(candidate.getUUID()) != null;
    }
}
