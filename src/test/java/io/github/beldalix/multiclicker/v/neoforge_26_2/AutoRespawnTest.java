/*
 * Checks that a fatal hit stops clicking and posts two chat lines, the stop reason and the block
 * position and dimension of the death, and that the player then respawns at full health. A
 * hardcore world keeps the player dead on the DeathScreen.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.screens.DeathScreen;

import org.junit.jupiter.api.Test;

/** A death stops clicking, says where it happened and respawns, except in hardcore. */
class AutoRespawnTest extends ModTest {

    @Test
    void deathStopsClickingTellsThePlaceAndRespawns() {
        mc.player.setPos(12, 70, -3);
        toggle();
        mc.player.hurt(40);
        tick(1);
        assertFalse(mod.isActive());
        assertEquals(List.of("MultiClicker: Clicking stopped: You died",
                "MultiClicker: You died at 12 70 -3 in minecraft:overworld"), chat());

        // The player is still dead 19 ticks after the hit, respawns on the 20th, and the death
        // screen is gone one tick later.
        tick(18);
        assertTrue(mc.player.isDeadOrDying());
        tick(1);
        assertEquals(20, mc.player.getHealth());
        tick(1);
        assertNull(mc.screen);
    }

    @Test
    void staysDeadInHardcore() {
        mc.level.getLevelData().setHardcore(true);
        mc.player.hurt(40);
        tick(60);
        assertTrue(mc.player.isDeadOrDying());
        assertInstanceOf(DeathScreen.class, mc.screen);
    }
}
