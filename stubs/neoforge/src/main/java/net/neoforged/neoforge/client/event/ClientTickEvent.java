// Stand-in for NeoForge's ClientTickEvent: only the start of a client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
  public static final class Pre extends ClientTickEvent {}
}
