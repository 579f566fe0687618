package io.github.beldalix.multiclicker.v.neoforge_26_2.setting;

import java.util.Locale;

import net.minecraft.client.resources.language.I18n;

/** What an {@link IntSetting} counts, which gives its suffix. */
public enum Unit {
    NONE,
    PERCENT,
    SECONDS,
    CPS;

    /** The value with its suffix, such as "40%"; NONE gives the bare number. */
    public String format(int value) {
        // The key is multiclicker.unit plus the lower-case name, such as
        // multiclicker.unit.percent, and it is given the number.
        return this == NONE ? Integer.toString(value) : I18n.get("multiclicker.unit." + name().toLowerCase(Locale.ROOT), value);
    }
}
