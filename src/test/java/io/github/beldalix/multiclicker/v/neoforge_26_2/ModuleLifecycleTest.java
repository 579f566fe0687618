package io.github.beldalix.multiclicker.v.neoforge_26_2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.beldalix.multiclicker.v.neoforge_26_2.module.session.GoalsModule;

import org.junit.jupiter.api.Test;

/** Start, tick, stop and resume as the mod drives them, seen through the goals module. */
class ModuleLifecycleTest extends ModTest {

    @Test
    void startsTicksStopsAndResumesWithoutRearming() {
        GoalsModule goals = module(GoalsModule.class);
        goals.goal.set(GoalsModule.Goal.CLICKS);
        goals.target.set(5);
        mod.clicker().attack.enabled.set(false);
        mod.clicker().use.enabled.set(true);
        // At 20 clicks a second, one use click a tick.
        mod.clicker().use.cps.set(20);

        toggle();
        assertTrue(goals.isRunning());
        tick(2);
        // The toggle tick and two more give 3 clicks.
        assertEquals("3 / 5", goals.hudInfo());
        tick(5);
        // By 8 clicks the goal of 5 is met, and the notice comes once.
        assertEquals(1, chat().size());

        // Switched off and on within the same activation: resumed, so the met goal stays quiet.
        goals.setEnabled(false);
        tick(1);
        assertFalse(goals.isRunning());
        goals.setEnabled(true);
        tick(5);
        assertTrue(goals.isRunning());
        assertEquals(1, chat().size());

        toggle();
        assertFalse(goals.isRunning());
        // A new activation starts afresh and fires again.
        toggle();
        // The toggle tick and 6 more give 7 clicks, past 5, so a second notice follows.
        tick(6);
        assertEquals(2, chat().size());
    }
}
