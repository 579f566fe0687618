package io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat;

/** Whether server-side damage events are available on this platform. */
public final class DamageEvents {

    /**
     * Fixed at true, so code guarded by this always takes the damage-event path.
     */
    public static final boolean SUPPORTED = true;

    private DamageEvents() {
    }
}
