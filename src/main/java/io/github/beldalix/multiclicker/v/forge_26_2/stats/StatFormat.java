package io.github.beldalix.multiclicker.v.forge_26_2.stats;

import java.util.Locale;

/** Shared display formatting for statistics. */
public final class StatFormat {

    private StatFormat() {
    }

    /** Compact magnitude: "847", "12k", "4.5M". */
    public static String compact(final double value) {
        final double abs = Math.abs(value);
        if (abs < 1000.0) {
            return value == Math.rint(value)
                    ? Long.toString(Math.round(value))
                    : String.format(Locale.ROOT, "%.1f", value);
        }
        final String[] suffix = {"k", "M", "G", "T"};
        double v = abs;
        double s = value;
        int idx = -1;
        while (v >= 1000.0 && idx < suffix.length - 1) {
            v /= 1000.0;
            s /= 1000.0;
            idx++;
        }
        // Avoid "1000k": carry over into the next suffix.
        if (v >= 10.0 && Math.round(v) >= 1000 && idx < suffix.length - 1) {
            v /= 1000.0;
            s /= 1000.0;
            idx++;
        }
        return v < 10.0 && Math.round(v * 10.0) < 100
                ? String.format(Locale.ROOT, "%.1f", s) + suffix[idx]
                : Long.toString(Math.round(s)) + suffix[idx];
    }

    /** The headline value for a stat. */
    public static String value(final Counters c, final Stat stat) {
        return switch (stat) {
            case ACTIVE_TIME, COMBAT_TIME -> Statistics.formatDuration(c.get(stat));
            case DAMAGE -> Statistics.damageKnown(c) ? compact(Statistics.damage(c)) : "?";
            default -> compact(c.get(stat));
        };
    }

    /** The per-hour rate, empty when there is nothing to rate. */
    public static String perHour(final Counters c, final Stat stat) {
        final double rate = Statistics.perHour(c, stat);
        if (rate < 0.0 || (stat == Stat.DAMAGE && !Statistics.damageKnown(c))) {
            return "";
        }
        final double shown = rate < 10.0 ? Math.round(rate * 10.0) / 10.0 : Math.round(rate);
        return compact(shown) + "/h";
    }
}
