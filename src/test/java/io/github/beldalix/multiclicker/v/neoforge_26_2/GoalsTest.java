/*
 * Checks the kill goal: with a target of 2 and attacks at 20 clicks per second, fight keeps a
 * zombie under the crosshair until two have died. Without stop, clicking continues and one chat
 * line reports the goal; with stop set, clicking ends and the message says so.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.beldalix.multiclicker.v.neoforge_26_2.module.session.GoalsModule;

import java.util.List;

import net.minecraft.world.entity.monster.Zombie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A goal notifies once when reached, and stops clicking when stop is set. */
class GoalsTest extends ModTest {
    private GoalsModule goals;

    @BeforeEach
    void twoKillsToGo() {
        // The settings set here start from defaults, because ModTest reloads every module before
        // each test.
        goals = module(GoalsModule.class);
        goals.target.set(2);
        mod.clicker().attack.cps.set(20);
    }

    /** A new zombie under the crosshair whenever the last one died. */
    private void fight(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // A null pick means the last target died, so a new zombie is spawned and aimed at;
            // otherwise the current one is hit again.
            if (mc.crosshairPickEntity == null) {
                Zombie zombie = new Zombie(mc.level);
                mc.level.addEntity(zombie);
                mc.aimAt(zombie);
            }
            tick(1);
        }
    }

    @Test
    void reachingTheTargetNotifiesOnce() {
        toggle();
        // 80 ticks leave room for more than two kills, so the single chat line shows the notice is
        // not repeated.
        fight(80);
        assertTrue(mod.isActive());
        assertEquals(List.of("MultiClicker: Goal reached: Kills: 2"), chat());
    }

    @Test
    void stopEndsClickingAtTheGoal() {
        // Set before the toggle, so the activation starts with stop in force.
        goals.stop.set(true);
        toggle();
        fight(80);
        assertFalse(mod.isActive());
        assertEquals(List.of("MultiClicker: Clicking stopped: Goal reached: Kills: 2"), chat());
    }
}
