package io.github.beldalix.multiclicker.v.forge_26_2.compat;

/** Whether the loader fires the incoming-damage event; this build supports it. */
public final class DamageEvents {
    /**
     * A constant true, so code guarded by it always runs here.
     */
    public static final boolean SUPPORTED = true;

    private DamageEvents() {}
}
