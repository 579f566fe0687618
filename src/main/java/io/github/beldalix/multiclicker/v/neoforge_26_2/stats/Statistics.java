package io.github.beldalix.multiclicker.v.neoforge_26_2.stats;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.DamageEvents;

import java.util.Locale;

/** Readings derived from the counters. */
public final class Statistics {

    private Statistics() {
    }

    /** Ticks as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long ticks) {
        // Whole seconds at 20 ticks each, and a partial second is dropped: 4380 ticks is 219 s,
        // shown 3:39; 72000 ticks shows 1:00:00.
        long s = ticks / 20;
        return s < 3600 ? String.format(Locale.ROOT, "%d:%02d", s / 60, s % 60)
                : String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** Damage is known once an attack hit something whose health the game reports. */
    public static boolean damageKnown(Counters values) {
        return DamageEvents.SUPPORTED && values.get(Stat.ATTACKS) > 0;
    }

    /** Damage dealt in health points. */
    public static double damage(Counters values) {
        return values.get(Stat.DAMAGE) / 10.0;
    }

    /** The count per hour of active time, or -1 before any time has passed. */
    public static double perHour(Counters values, Stat which) {
        long ticks = values.get(Stat.ACTIVE_TIME);
        if (ticks <= 0) return -1;
        // 72000 ticks is one hour, so 30 kills over 36000 ticks gives 60 per hour; DAMAGE is
        // scaled from tenths first.
        return (which == Stat.DAMAGE ? damage(values) : values.get(which)) * 72000.0 / ticks;
    }
}
