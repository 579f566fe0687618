// Stand-in for Fabric API's ClientPlayConnectionEvents: leaving a world (the host fires it).
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

/**
 * Fabric API also declares INIT and JOIN here; this stub lacks them.
 */
public final class ClientPlayConnectionEvents {
  public static final Event<Disconnect> DISCONNECT =
      EventFactory.createArrayBacked(Disconnect.class, listeners -> (handler, client) -> {
        for (Disconnect listener : listeners) {
          listener.onPlayDisconnect(handler, client);
        }
      });

  private ClientPlayConnectionEvents() {}

  @FunctionalInterface
  public interface Disconnect {
    void onPlayDisconnect(ClientPacketListener handler, Minecraft client);
  }
}
