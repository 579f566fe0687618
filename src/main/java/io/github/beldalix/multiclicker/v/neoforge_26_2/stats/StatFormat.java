package io.github.beldalix.multiclicker.v.neoforge_26_2.stats;

import java.util.Locale;

/** Formatting shared by the stat readouts. */
public final class StatFormat {

    private StatFormat() {
    }

    /** Compact notation with k/M/G/T suffixes for large values. */
    public static String compact(double value) {
        double abs = Math.abs(value);
        if (abs < 1000) return value == Math.rint(value) ? Long.toString(Math.round(value)) : String.format(Locale.ROOT, "%.1f", value);
        String[] suffixes = {"k", "M", "G", "T"};
        int i = -1;
        while (abs >= 1000 && i < suffixes.length - 1) {
            abs /= 1000;
            value /= 1000;
            i++;
        }
        // avoid 1000.0k: rounding to 1000 rolls over to the next suffix (1000k -> 1.0M)
        if (abs >= 10 && Math.round(abs) >= 1000 && i < suffixes.length - 1) {
            abs /= 1000;
            value /= 1000;
            i++;
        }
        if (abs < 10 && Math.round(abs * 10) < 100) return String.format(Locale.ROOT, "%.1f", value) + suffixes[i];
        return Long.toString(Math.round(value)) + suffixes[i];
    }

    /** An absolute reading: a duration for the time totals, compact notation for the rest. */
    public static String value(Counters values, Stat which) {
        return switch (which) {
            case ACTIVE_TIME, COMBAT_TIME -> Statistics.formatDuration(values.get(which));
            case DAMAGE -> Statistics.damageKnown(values) ? compact(Statistics.damage(values)) : "?";
            default -> compact(values.get(which));
        };
    }

    /** The same stat as a per hour rate, or empty when no rate is available. */
    public static String perHour(Counters values, Stat which) {
        double rate = Statistics.perHour(values, which);
        if (rate < 0 || which == Stat.DAMAGE && !Statistics.damageKnown(values)) return "";
        double shown = rate < 10 ? Math.round(rate * 10) / 10.0 : Math.round(rate);
        return compact(shown) + "/h";
    }
}
