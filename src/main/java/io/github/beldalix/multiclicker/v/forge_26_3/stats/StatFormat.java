package io.github.beldalix.multiclicker.v.forge_26_3.stats;

import java.util.Locale;

/**
 * Display formatting for the statistics pages.
 */
public final class StatFormat {
	private StatFormat() {
	}

	private static final String[] SUFFIX = { "k", "M", "G", "T" };

	/** Coarse number formatting: 999, 1.5k, 14k, 8.1M, 12G; one decimal under 10. */
	public static String compact(double v) {
		double a = Math.abs(v);
		if (a < 1_000) return v == Math.rint(v) ? Long.toString(Math.round(v)) : String.format(Locale.ROOT, "%.1f", v);
		int s = -1;
		while (a >= 1_000 && s < SUFFIX.length - 1) {
			a /= 1_000;
			v /= 1_000;
			s++;
		}
		// Rounding may carry the display across a suffix boundary:
		// displaying 1000k must read as 1M instead.
		if (a >= 10 && Math.round(a) >= 1_000 && s < SUFFIX.length - 1) {
			a /= 1_000;
			v /= 1_000;
			s++;
		}
		return a < 10 && Math.round(a * 10) < 100
				? String.format(Locale.ROOT, "%.1f", v) + SUFFIX[s]
				: Long.toString(Math.round(v)) + SUFFIX[s];
	}

	/** A statistic's dashboard value; times are formatted as durations. */
	public static String value(Counters c, Stat s) {
		return switch (s) {
			case ACTIVE_TIME, COMBAT_TIME -> Statistics.formatDuration(c.get(s));
			case DAMAGE -> Statistics.damageKnown(c) ? compact(Statistics.damage(c)) : "?";
			default -> compact(c.get(s));
		};
	}

	/** A statistic's session rate ("42/h"); empty when there is none. */
	public static String perHour(Counters c, Stat s) {
		double rate = Statistics.perHour(c, s);
		if (rate < 0 || (s == Stat.DAMAGE && !Statistics.damageKnown(c))) return "";
		return compact(rate < 10 ? Math.round(rate * 10) / 10.0 : Math.round(rate)) + "/h";
	}
}
