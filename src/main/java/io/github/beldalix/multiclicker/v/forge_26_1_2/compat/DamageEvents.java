package io.github.beldalix.multiclicker.v.forge_26_1_2.compat;

/** Whether damage events are available on this build. */
public final class DamageEvents {
    /**
     * Always true on this build, so callers always take the damage-event path.
     */
    public static final boolean SUPPORTED = true;

    private DamageEvents() {}
}
