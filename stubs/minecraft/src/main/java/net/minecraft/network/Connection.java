// Stand-in for Minecraft's Connection: the link to the server. disconnect(reason) drops it; the client
// handles that at the start of the next tick (ClientPacketListener.onDisconnect).
package net.minecraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

public class Connection {
    private ClientPacketListener listener;
    private boolean connected = true;

    public void setListener(ClientPacketListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect(Component reason) {
        if (!connected) return;
        connected = false;
        DisconnectionDetails details = new DisconnectionDetails(reason);
        Minecraft.getInstance().execute(() -> listener.onDisconnect(details));
    }
}
