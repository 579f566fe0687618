/*
 * Formats statistic counters into short strings. compact divides numbers by thousands and adds k,
 * M, G or T. value and perHour choose between duration text, "?" for unknown damage, or compact
 * output for each stat.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.stats;

import java.util.Locale;

/** Короткое форматирование значений статистики. */
public final class StatFormat {

	private StatFormat() {}

	/** Сокращает большие числа суффиксами k, M, G, T. */
	public static String compact(double v) {
		double abs = Math.abs(v);
		if (abs < 1000) {
			return v == Math.rint(v)
					? Long.toString(Math.round(v))
					: String.format(Locale.ROOT, "%.1f", v);
		}
		String[] sfx = {"k", "M", "G", "T"};
		int i = -1;
		// Stops at T, so values of 1000T or more keep the T suffix with a larger mantissa.
		while (abs >= 1000 && i < sfx.length - 1) {
			abs /= 1000;
			v /= 1000;
			i++;
		}
		// Handles rounding carry: 999950 scales to 999.95k, which would print as 1000k, so it
		// moves on to 1.0M.
		if (abs >= 10 && Math.round(abs) >= 1000 && i < sfx.length - 1) {
			abs /= 1000;
			v /= 1000;
			i++;
		}
		// One decimal is kept only below 10 after scaling, e.g. 1500 gives 1.5k but 9960 rounds to
		// 10k.
		if (abs < 10 && Math.round(abs * 10) < 100) {
			return String.format(Locale.ROOT, "%.1f", v) + sfx[i];
		}
		return Long.toString(Math.round(v)) + sfx[i];
	}

	/** Значение статистики; «?» для неизвестного урона. */
	public static String value(Counters c, Stat s) {
		return switch (s) {
			case ACTIVE_TIME, COMBAT_TIME -> Statistics.formatDuration(c.get(s));
			case DAMAGE -> Statistics.damageKnown(c) ? compact(Statistics.damage(c)) : "?";
			default -> compact(c.get(s));
		};
	}

	/** Скорость в час; пустая строка, если она неизвестна. */
	public static String perHour(Counters c, Stat s) {
		double rate = Statistics.perHour(c, s);
		if (rate < 0 || (s == Stat.DAMAGE && !Statistics.damageKnown(c))) {
			return "";
		}
		// Rates below 10 are rounded to one decimal first, e.g. 3.46 becomes 3.5 and prints as
		// "3.5/h".
		double shown = rate < 10 ? Math.round(rate * 10) / 10.0 : Math.round(rate);
		return compact(shown) + "/h";
	}
}
