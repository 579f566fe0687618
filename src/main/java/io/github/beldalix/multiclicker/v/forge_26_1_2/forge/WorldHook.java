package io.github.beldalix.multiclicker.v.forge_26_1_2.forge;

/**
 * World hooks for this build. Nothing to register here.
 */
final class WorldHook {
    private WorldHook() {}

    /**
     * Intentionally empty.
     */
    static void register() {}
}
