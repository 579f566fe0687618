package io.github.beldalix.multiclicker.v.forge_26_1_2.stats;

import java.util.Locale;

/** Counter format for display — a compact number (12.4M) and the same counter per hour. */
public final class StatFormat {

    private StatFormat() {
    }

    /**
     * A short number: {@code 842 · 3.2k · 12.4M · 1.2T}.
     */
    public static String compact(double value) {
        double a = Math.abs(value);
        if (a < 1000) {
            // Below 1000, whole values print without decimals and others with one: 842 gives
            // "842", 12.4 gives "12.4".
            return value == Math.rint(value) ? Long.toString(Math.round(value)) : String.format(Locale.ROOT, "%.1f", value);
        }

        String[] suffixes = {"k", "M", "G", "T"};
        int index = -1;
        // Divides by 1000 per letter and stops at T, so larger values keep a growing mantissa:
        // 2e15 gives "2000T".
        while (a >= 1000 && index < suffixes.length - 1) {
            a /= 1000;
            value /= 1000;
            index++;
        }

        // Rounding may pull the mantissa up to 1000 ("999 999 → 1000k") — step up a letter instead of showing a
        // four-digit mantissa.
        if (a >= 10 && Math.round(a) >= 1000 && index < suffixes.length - 1) {
            a /= 1000;
            value /= 1000;
            index++;
        }

        // A decimal is shown only while the rounded mantissa stays below 10.0: 3240 gives "3.2k",
        // 9960 gives "10k" and 12400 gives "12k".
        return a < 10 && Math.round(a * 10) < 100 ? String.format(Locale.ROOT, "%.1f", value) + suffixes[index] : Long.toString(Math.round(value)) + suffixes[index];
    }

    /**
     * Counter value for an overlay line: duration for time counters, "?" for unknown damage, compact number for the rest.
     */
    public static String value(Counters counters, Stat stat) {
        return switch (stat) {
            case ACTIVE_TIME, COMBAT_TIME -> Statistics.formatDuration(counters.get(stat));
            case DAMAGE -> Statistics.damageKnown(counters) ? compact(Statistics.damage(counters)) : "?";
            default -> compact(counters.get(stat));
        };
    }

    /**
     * Counter rate per hour, {@code 13k/h}. Empty when the rate is not known.
     */
    public static String perHour(Counters counters, Stat stat) {
        double rate = Statistics.perHour(counters, stat);
        // A negative rate gives an empty string, as does damage while its total is unknown.
        if (rate < 0 || stat == Stat.DAMAGE && !Statistics.damageKnown(counters)) {
            return "";
        }
        // One decimal below 10/h, whole numbers above.
        double shown = rate < 10 ? Math.round(rate * 10) / 10.0 : Math.round(rate);
        return compact(shown) + "/h";
    }
}
