// Stand-in for Forge's RegisterKeyMappingsEvent: mappings registered here join the game's options.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RegisterKeyMappingsEvent {
  public static final EventBus<RegisterKeyMappingsEvent> BUS = EventBus.create(RegisterKeyMappingsEvent.class);

  private final List<KeyMapping> mappings;

  public RegisterKeyMappingsEvent(List<KeyMapping> mappings) {
    this.mappings = mappings;
  }

  /**
   * Only appends to the list, whereas Forge's event adds the mapping straight to the game's
   * options.
   */
  public void register(KeyMapping mapping) {
    mappings.add(mapping);
  }
}
