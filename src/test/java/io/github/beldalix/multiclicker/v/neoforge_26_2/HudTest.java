/*
 * Checks where the HUD is drawn and what it stores: the default is the corner at 4, 4, moveTo
 * keeps the position as thousandths of the free space, and placeInCorner marks the position as -1.
 * A second test reads the goal bar's green pixels from a rendered frame. Host.frame draws a frame,
 * and lastBounds gives the x, y, width and height of the last drawn panel, so each bounds check
 * follows a frame.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import io.github.beldalix.multiclicker.launch.Host;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.session.GoalsModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.visual.HudModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.visual.Palette;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Stat;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** The HUD's stored position, scale and goal bar, as drawn in game by the loader's HUD hook. */
class HudTest extends ModTest {

    @Test
    void storesItsPlaceAsShareOfTheFreeSpaceAndDrawsThereAtItsScale() {
        HudModule hud = mod.hud();
        // The first frame gives the default bounds; the pixel just inside the corner differs from
        // the screen origin, so the panel was really drawn there.
        BufferedImage world = Host.frame();
        int[] corner = hud.lastBounds();
        assertEquals(4, corner[0]);
        assertEquals(4, corner[1]);
        assertNotEquals(world.getRGB(0, 0), world.getRGB(corner[0] + 1, corner[1] + 1));

        hud.scale.set(200);
        // The panel size passed is twice the measured one, matching scale 200. For a 100-wide
        // panel the free width is 640 - 200 = 440, so 100 / 440 * 1000 rounds to posX 227.
        hud.moveTo(100, 50, 640, 360, corner[2] * 2, corner[3] * 2);
        // 100 of 640 - w free pixels, and 50 of 360 - h.
        assertEquals(Math.round(100f / (640 - corner[2] * 2) * 1000), hud.posX.get());
        assertEquals(Math.round(50f / (360 - corner[3] * 2) * 1000), hud.posY.get());
        BufferedImage moved = Host.frame();
        assertArrayEquals(new int[] {100, 50, corner[2] * 2, corner[3] * 2}, hud.lastBounds());
        // After the move the old corner shows the same colour as the origin, and the panel's
        // inside colour now appears one pixel into the new place.
        assertEquals(world.getRGB(0, 0), moved.getRGB(corner[0] + 1, corner[1] + 1));
        assertEquals(world.getRGB(corner[0] + 1, corner[1] + 1), moved.getRGB(101, 51));

        hud.placeInCorner();
        // -1 marks corner placement instead of a share of the free space, and the next frame puts
        // the scaled panel back at 4, 4.
        assertEquals(-1, hud.posX.get());
        Host.frame();
        assertArrayEquals(new int[] {4, 4, corner[2] * 2, corner[3] * 2}, hud.lastBounds());
    }

    @Test
    void drawsTheGoalBarFilledToTheGoalsShare() {
        // With the clicker off, the toggle only starts the session, so no clicks change the stats.
        mod.clicker().setEnabled(false);
        module(GoalsModule.class).target.set(4);
        toggle();
        // One kill of a target of four makes the bar a quarter full.
        mod.stats().add(Stat.KILLS, 1);
        BufferedImage frame = Host.frame();
        int[] hud = mod.hud().lastBounds();
        // The bar spans the panel inside its padding of 4; its longest green run is a quarter of it.
        int filled = 0;
        for (int y = hud[1]; y < hud[1] + hud[3]; y++) {
            int run = 0;
            while (frame.getRGB(hud[0] + 4 + run, y) == Palette.GREEN.argb()) run++;
            filled = Math.max(filled, run);
        }
        // For a 108-wide panel the bar is 100 wide and the green run rounds to 25.
        assertEquals(Math.round((hud[2] - 8) / 4f), filled);
    }
}
