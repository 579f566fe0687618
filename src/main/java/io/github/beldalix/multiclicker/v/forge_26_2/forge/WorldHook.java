package io.github.beldalix.multiclicker.v.forge_26_2.forge;

/** Hook for per-world module state; a no-op in this build. */
final class WorldHook {

    private WorldHook() {}

    /**
     * Called once from the entry point; it registers nothing.
     */
    static void register() {}
}
