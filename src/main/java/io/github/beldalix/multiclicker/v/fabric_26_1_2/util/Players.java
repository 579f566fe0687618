package io.github.beldalix.multiclicker.v.fabric_26_1_2.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

/** Player checks. */
public final class Players {

    private Players() {
    }

    /**
     * Whether {@code candidate} is another, non-spectating player: not this client's player, not a
     * version-2 UUID, with a plain name (no spaces or formatting codes), and listed by the server
     * when there is a connection.
     */
    public static boolean isRealPlayer(Minecraft mc, Player candidate) {
        if (candidate == null || candidate == mc.player || candidate.isSpectator()) return false;
        if (candidate.getUUID().version() == 2) return false;
        String name = candidate.getName().getString();
        if (name.isEmpty() || name.indexOf(' ') >= 0 || name.indexOf(167) >= 0) return false;
        // Without a connection only the name check applies; otherwise the player must be in the player list.
        ClientPacketListener conn = mc.getConnection();
        return conn == null || conn.getPlayerInfo(candidate.getUUID()) != null;
    }
}
