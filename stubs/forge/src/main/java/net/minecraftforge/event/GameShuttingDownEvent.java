// Stand-in for Forge's GameShuttingDownEvent: fired once when the client stops.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public final class GameShuttingDownEvent {
  public static final EventBus<GameShuttingDownEvent> BUS = EventBus.create(GameShuttingDownEvent.class);
}
