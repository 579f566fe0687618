/*
 * Registers one HUD layer, last in order, under the mod's "hud" id; each frame its callback wraps
 * the graphics in a Canvas for the mod's HUD module.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.fabric;

import io.github.beldalix.multiclicker.v.fabric_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Ids;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

/** Draws the mod's HUD after the game's own, every frame. */
final class HudHook {

    private HudHook() {}

    static void register(MultiClicker mod) {
        HudElementRegistry.addLast(Ids.mod("hud"), (graphics, delta) -> mod.hud().render(new Canvas(graphics)));
    }
}
