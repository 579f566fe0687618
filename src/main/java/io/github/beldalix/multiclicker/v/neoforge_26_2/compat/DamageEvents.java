package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

/** Damage-event hooks; {@link #SUPPORTED} tells whether this version delivers them. */
public final class DamageEvents {
    private DamageEvents() {}

    /**
     * True here, so callers may rely on damage events being delivered in this version.
     */
    public static final boolean SUPPORTED = true;
}
