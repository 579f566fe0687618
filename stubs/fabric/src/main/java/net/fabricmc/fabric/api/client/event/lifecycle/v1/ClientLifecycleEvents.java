// Stand-in for Fabric API's ClientLifecycleEvents: the client stopping (the host fires it).
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.Minecraft;

/**
 * Fabric API's class also declares CLIENT_STARTED; this stub has only stopping.
 */
public final class ClientLifecycleEvents {
  public static final Event<ClientStopping> CLIENT_STOPPING =
      EventFactory.createArrayBacked(ClientStopping.class, listeners -> client -> {
        for (ClientStopping listener : listeners) {
          listener.onClientStopping(client);
        }
      });

  private ClientLifecycleEvents() {}

  @FunctionalInterface
  public interface ClientStopping {
    void onClientStopping(Minecraft client);
  }
}
