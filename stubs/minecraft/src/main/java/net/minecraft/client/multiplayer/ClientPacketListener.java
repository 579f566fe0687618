// Stand-in for Minecraft's ClientPacketListener: the client's side of a joined world's connection; it
// lists the local player and handles the connection being dropped.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.network.Connection;
import net.minecraft.network.DisconnectionDetails;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class ClientPacketListener {
    private final Minecraft minecraft;
    private final Connection connection;
    private final Map<UUID, PlayerInfo> players = new HashMap<>();

    public ClientPacketListener(Minecraft minecraft, Connection connection) {
        this.minecraft = minecraft;
        this.connection = connection;
        connection.setListener(this);
    }

    public Connection getConnection() {
        return connection;
    }

    @Nullable
    public PlayerInfo getPlayerInfo(UUID id) {
        return players.get(id);
    }

    /** Host: a tab-list entry. */
    public void addPlayerInfo(PlayerInfo info) {
        players.put(info.id(), info);
    }

    /** The connection ended: the world is left and a DisconnectedScreen tells why. */
    public void onDisconnect(DisconnectionDetails details) {
        if (minecraft.getConnection() != this) return;
        Screen parent = minecraft.isLocalServer() ? new TitleScreen() : new JoinMultiplayerScreen(new TitleScreen());
        minecraft.disconnect(new DisconnectedScreen(parent, Component.translatable("disconnect.lost"), details));
    }
}
