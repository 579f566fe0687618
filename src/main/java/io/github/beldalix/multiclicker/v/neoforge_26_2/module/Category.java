package io.github.beldalix.multiclicker.v.neoforge_26_2.module;

/** Where a module is listed; the config screen shows "multiclicker.category.<name>". */
public enum Category {
    /**
     * A constant's name forms its translation key, so renaming one changes which text shows.
     */
    CLICKER,
    SESSION,
    SURVIVAL,
    VISUAL
}
