package io.github.beldalix.multiclicker.v.fabric_26_3.stats;

import java.util.Locale;

/**
 * Presentation formatting for the statistics panel — the way numbers are
 * abbreviated on screen.
 */
public final class StatFormat {
    private StatFormat() {}

    /** Compact decimal form: {@code 12 438 → 12k}, {@code 1 240 000 → 1.2M} … Plain numbers below 1000. */
    public static String compact(double value) {
        double a = Math.abs(value);
        if (a < 1000) return value == Math.rint(value) ? Long.toString(Math.round(value)) : String.format(Locale.ROOT, "%.1f", value);
        String[] suffix = {"k", "M", "G", "T"};
        int i = -1;
        while (a >= 1000 && i < suffix.length - 1) {
            a /= 1000;
            value /= 1000;
            i++;
        }
        // Rounding can carry the value to 1000 (999.95k would print as "1000k").
        // Re-scale so the suffix never disagrees with the number.
        if (a >= 10 && Math.round(a) >= 1000 && i < suffix.length - 1) {
            a /= 1000;
            value /= 1000;
            i++;
        }
        if (a < 10 && Math.round(a * 10) < 100) {
            return String.format(Locale.ROOT, "%.1f", value) + suffix[i];
        }
        return Long.toString(Math.round(value)) + suffix[i];
    }

    /** A stat's current value, formatted for display. */
    public static String value(Counters c, Stat s) {
        return switch (s) {
            case ACTIVE_TIME, COMBAT_TIME -> Statistics.formatDuration(c.get(s));
            case DAMAGE -> Statistics.damageKnown(c) ? compact(Statistics.damage(c)) : "?";
            default -> compact(c.get(s));
        };
    }

    /** A stat's hourly rate with a "/h" suffix, or empty when unknown. */
    public static String perHour(Counters c, Stat s) {
        double rate = Statistics.perHour(c, s);
        if (rate < 0 || (s == Stat.DAMAGE && !Statistics.damageKnown(c))) return "";
        return compact(rate < 10 ? Math.round(rate * 10) / 10.0 : Math.round(rate)) + "/h";
    }
}
