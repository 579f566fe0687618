// Stand-in for NeoForge's RenderGuiEvent: Post fires after the game's HUD is drawn each frame.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.bus.api.Event;

public abstract class RenderGuiEvent extends Event {
  private final GuiGraphics graphics;

  protected RenderGuiEvent(GuiGraphics graphics) {
    this.graphics = graphics;
  }

  /**
   * NeoForge's event also gives the partial tick. This stub gives only the graphics.
   */
  public GuiGraphics getGuiGraphics() {
    return graphics;
  }

  public static final class Post extends RenderGuiEvent {
    public Post(GuiGraphics graphics) {
      super(graphics);
    }
  }
}
