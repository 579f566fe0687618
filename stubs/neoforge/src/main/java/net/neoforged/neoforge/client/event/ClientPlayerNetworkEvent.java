// Stand-in for NeoForge's ClientPlayerNetworkEvent: only leaving a world.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
  public static final class LoggingOut extends ClientPlayerNetworkEvent {}
}
