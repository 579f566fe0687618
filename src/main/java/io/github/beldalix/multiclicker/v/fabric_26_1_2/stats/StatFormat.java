package io.github.beldalix.multiclicker.v.fabric_26_1_2.stats;

import java.util.Locale;

/** How the panel prints the stats, with a k/M/G/T scale for large numbers. */
public final class StatFormat {

    private StatFormat() {}

    public static String compact(double value) {
        double absolute = Math.abs(value);
        if (absolute < 1000) {
            return value == Math.rint(value)
                    ? Long.toString(Math.round(value))
                    : String.format(Locale.ROOT, "%.1f", value);
        }
        String[] suffixes = {"k", "M", "G", "T"};
        int index = -1;
        while (absolute >= 1000 && index < suffixes.length - 1) {
            absolute /= 1000;
            value /= 1000;
            index++;
        }
        /*
         * Rounding can push the display to "1000" in this unit; move to the next unit when there is
         * one.
         */
        if (absolute >= 10 && Math.round(absolute) >= 1000 && index < suffixes.length - 1) {
            absolute /= 1000;
            value /= 1000;
            index++;
        }
        return absolute < 10 && Math.round(absolute * 10) < 100
                ? String.format(Locale.ROOT, "%.1f", value) + suffixes[index]
                : Long.toString(Math.round(value)) + suffixes[index];
    }

    /**
     * The value cell. Damage that was never observed says "?" instead of printing a number the
     * player could read as a measurement.
     */
    public static String value(Counters counters, Stat stat) {
        return switch (stat) {
            case DAMAGE -> Statistics.damageKnown(counters) ? compact(Statistics.damage(counters)) : "?";
            case ACTIVE_TIME, COMBAT_TIME -> Statistics.formatDuration(counters.get(stat));
            default -> compact(counters.get(stat));
        };
    }

    /**
     * The rate beside the value. Empty when the rate is negative, or for damage that was never
     * observed.
     */
    public static String perHour(Counters counters, Stat stat) {
        double rate = Statistics.perHour(counters, stat);
        if (rate < 0 || (stat == Stat.DAMAGE && !Statistics.damageKnown(counters))) {
            return "";
        }
        double rounded = rate < 10 ? Math.round(rate * 10) / 10.0 : Math.round(rate);
        return compact(rounded) + "/h";
    }
}
