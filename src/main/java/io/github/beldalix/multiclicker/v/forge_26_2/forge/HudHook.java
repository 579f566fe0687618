package io.github.beldalix.multiclicker.v.forge_26_2.forge;

import io.github.beldalix.multiclicker.v.forge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Canvas;

import net.minecraftforge.client.event.RenderGuiEvent;

/** Draws the mod's HUD after the game's own, every frame. */
final class HudHook {

    private HudHook() {}

    static void register(MultiClicker mod) {
        // Post fires after the game's GUI is drawn, so the HUD lies on top. One Canvas is made per
        // frame.
        RenderGuiEvent.Post.BUS.addListener(event -> mod.hud().render(new Canvas(event.getGuiGraphics())));
    }
}
