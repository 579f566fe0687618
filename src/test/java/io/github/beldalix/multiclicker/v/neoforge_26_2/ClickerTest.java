/*
 * Checks the clicker's attack channel at 10 cps against a zombie, how a miss holds the next click
 * until the attack cooldown ends, and hold mode on the use channel, each started and stopped by
 * the toggle key.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Stat;

import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.Test;

/** The clicker's channels, started and stopped by the toggle key. */
class ClickerTest extends ModTest {

    @Test
    void attackClicksHitTheEntityUnderTheCrosshair() {
        Zombie zombie = new Zombie(mc.level);
        mc.level.addEntity(zombie);
        mc.aimAt(zombie);

        toggle();
        assertTrue(mod.isActive());
        tick(19);
        // 10 cps at 20 ticks a second: a click every other tick.
        assertEquals(10, count(Stat.CLICKS));
        assertEquals(10, count(Stat.ATTACKS));
        // Ten hits leave the 20-health zombie at 10, one point per attack.
        assertEquals(10, zombie.getHealth());

        tick(20);
        assertEquals(20, count(Stat.ATTACKS));
        assertEquals(1, count(Stat.KILLS));
        assertEquals(5, count(Stat.XP));
        // DAMAGE counts tenths of a point, so 200 is the zombie's full 20 health.
        assertEquals(200, count(Stat.DAMAGE));

        toggle();
        assertFalse(mod.isActive());
    }

    @Test
    void aMissHoldsTheNextAttackUntilTheCooldownEnds() {
        toggle();
        // The toggle clicks at once; the miss then holds the next click for 10 ticks, so the
        // second comes on tick 10 and neither counts as an attack.
        assertEquals(1, count(Stat.CLICKS));
        tick(9);
        assertEquals(1, count(Stat.CLICKS));
        tick(1);
        assertEquals(2, count(Stat.CLICKS));
        assertEquals(0, count(Stat.ATTACKS));
    }

    @Test
    void holdModeHoldsTheUseKeyUntilStopped() {
        mod.clicker().attack.enabled.set(false);
        mod.clicker().use.enabled.set(true);
        mod.clicker().hold.set(true);

        toggle();
        tick(5);
        assertTrue(mc.options.keyUse.isDown());
        assertTrue(mod.clicker().isHoldingUse());
        toggle();
        assertFalse(mc.options.keyUse.isDown());
    }
}
