package io.github.beldalix.multiclicker.v.neoforge_26_2.stats;

import java.util.Locale;

/** What a session counts. The times are in ticks, DAMAGE in tenths of a health point. */
public enum Stat {
    KILLS,
    ATTACKS,
    CLICKS,
    CATCHES,
    FISH,
    TREASURE,
    CROPS,
    BLOCKS,
    XP,
    FOOD,
    DAMAGE,
    ACTIVE_TIME,
    COMBAT_TIME;

    /**
     * Lower-casing with Locale.ROOT keeps keys such as multiclicker.stat.active_time the same in
     * every locale.
     */
    public String translationKey() {
        return "multiclicker.stat." + name().toLowerCase(Locale.ROOT);
    }
}
