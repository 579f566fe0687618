// Stand-in for Forge's TickEvent: only the start of a client tick.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class TickEvent {
  public abstract static class ClientTickEvent extends TickEvent {
    public static final class Pre extends ClientTickEvent {
      public static final EventBus<Pre> BUS = EventBus.create(Pre.class);
    }
  }
}
