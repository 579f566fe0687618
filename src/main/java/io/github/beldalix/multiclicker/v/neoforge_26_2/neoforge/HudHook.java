/*
 * Hooks the mod's HUD into NeoForge's post-GUI render event, so it draws over the game's own
 * overlay.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.neoforge;

import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;

import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Draws the mod's HUD after the game's own, every frame. */
final class HudHook {

    private HudHook() {}

    static void register(MultiClicker mod) {
        // Each event gets a fresh Canvas around its graphics; render itself skips drawing while
        // the HUD is disabled or there is no player.
        NeoForge.EVENT_BUS.addListener(RenderGuiEvent.Post.class,
                event -> mod.hud().render(new Canvas(event.getGuiGraphics())));
    }
}
