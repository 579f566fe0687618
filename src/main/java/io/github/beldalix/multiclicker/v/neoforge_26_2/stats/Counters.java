package io.github.beldalix.multiclicker.v.neoforge_26_2.stats;

/** One count per {@link Stat}. */
public class Counters {
    /**
     * Indexed by ordinal, so the array grows with Stat's constants; every count starts at zero.
     */
    private final long[] values = new long[Stat.values().length];

    public long get(Stat stat) {
        return values[stat.ordinal()];
    }

    public void add(Stat stat, long amount) {
        values[stat.ordinal()] += amount;
    }
}
