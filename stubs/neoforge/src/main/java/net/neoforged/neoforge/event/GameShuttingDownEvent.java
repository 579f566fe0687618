// Stand-in for NeoForge's GameShuttingDownEvent: fired once when the client stops.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public final class GameShuttingDownEvent extends Event {}
