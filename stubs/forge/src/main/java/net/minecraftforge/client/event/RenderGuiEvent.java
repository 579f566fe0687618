// Stand-in for Forge's RenderGuiEvent: Post fires after the game's HUD is drawn each frame.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.bus.EventBus;

public abstract class RenderGuiEvent {
  private final GuiGraphics graphics;

  protected RenderGuiEvent(GuiGraphics graphics) {
    this.graphics = graphics;
  }

  public GuiGraphics getGuiGraphics() {
    return graphics;
  }

  public static final class Post extends RenderGuiEvent {
    public static final EventBus<Post> BUS = EventBus.create(Post.class);

    public Post(GuiGraphics graphics) {
      super(graphics);
    }
  }
}
