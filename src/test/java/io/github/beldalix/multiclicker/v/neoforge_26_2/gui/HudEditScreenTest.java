/*
 * Moves the HUD in its editor with a mouse drag, checks that a drop just inside the edge margin
 * snaps onto it, nudges the panel with an arrow key, and checks that closing writes the new
 * position to the config file.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.launch.Host;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.visual.HudModule;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/** Placing the HUD in its editor with the mouse and keys. */
class HudEditScreenTest extends ScreenTest {

    @Test
    void dragsSnapsToTheEdgeNudgesAndSavesOnClose() throws IOException {
        HudModule hud = mod.hud();
        mc.setScreen(new HudEditScreen(parent));
        // Draws once, so lastBounds holds the panel's current place before the drag.
        Host.frame();
        int[] b = hud.lastBounds();

        // Dropped 3 px short of the right edge's 4 px margin, it snaps onto the margin.
        mc.mouseHandler.moveTo(b[0] + 2, b[1] + 2);
        mc.mouseHandler.press(InputConstants.MOUSE_BUTTON_LEFT);
        // Grabbed 2 px in, the panel's left edge lands at 640 - w - 7, which is 3 px short of the
        // margin at 640 - w - 4.
        mc.mouseHandler.moveTo(640 - b[2] - 7 + 2, 100 + 2);
        mc.mouseHandler.release(InputConstants.MOUSE_BUTTON_LEFT);
        Host.frame();
        assertEquals(640 - b[2] - 4, hud.lastBounds()[0]);
        assertEquals(100, hud.lastBounds()[1]);

        // Up moves the panel by one pixel.
        key(InputConstants.KEY_UP);
        Host.frame();
        assertEquals(99, hud.lastBounds()[1]);

        key(InputConstants.KEY_ESCAPE);
        assertSame(parent, mc.screen);
        // The saved numbers match the stored share, not the pixel bounds.
        assertEquals(hud.posX.get(), saved("hud").get("pos_x").getAsInt());
        assertEquals(hud.posY.get(), saved("hud").get("pos_y").getAsInt());
    }
}
