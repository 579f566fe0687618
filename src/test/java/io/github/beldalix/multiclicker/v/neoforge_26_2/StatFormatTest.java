/*
 * Checks how StatFormat turns a Counters object into HUD text: large counts shortened with k, a
 * rate per hour of active time, and active time as minutes and seconds or hours, minutes and
 * seconds. The counters start empty, so the first checks show the results when there are no
 * attacks and no time.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Counters;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Stat;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.StatFormat;

import org.junit.jupiter.api.Test;

/** Counters as the HUD shows them. */
class StatFormatTest {

    @Test
    void countersRatesAndDurations() {
        Counters counters = new Counters();
        counters.add(Stat.KILLS, 1500);
        counters.add(Stat.DAMAGE, 125);
        // Unknown until an attack hit something, so no number that reads as a measurement.
        assertEquals("?", StatFormat.value(counters, Stat.DAMAGE));
        // With no active time recorded there is no rate, so the text is empty.
        assertEquals("", StatFormat.perHour(counters, Stat.KILLS));

        counters.add(Stat.ATTACKS, 40);
        // Active time is counted in ticks at 20 per second: 37,220 ticks are 1,861 seconds, which
        // is 31:01.
        counters.add(Stat.ACTIVE_TIME, 36_000 + 1_220);
        assertEquals("1.5k", StatFormat.value(counters, Stat.KILLS));
        assertEquals("12.5", StatFormat.value(counters, Stat.DAMAGE));
        assertEquals("31:01", StatFormat.value(counters, Stat.ACTIVE_TIME));
        // 1,500 kills in 1,861 seconds is 1,500 * 3,600 / 1,861, about 2,902 per hour, shown as
        // 2.9k/h.
        assertEquals("2.9k/h", StatFormat.perHour(counters, Stat.KILLS));

        // 72,000 more ticks add one hour, so an hours field appears.
        counters.add(Stat.ACTIVE_TIME, 72_000);
        assertEquals("1:31:01", StatFormat.value(counters, Stat.ACTIVE_TIME));
    }
}
