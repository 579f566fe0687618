package io.github.beldalix.multiclicker.v.forge_26_3.forge;

/** World render hooks; none are registered on Forge. */
final class WorldHook {
  private WorldHook() {}

  /**
   * Empty, so calling it has no effect.
   */
  static void register() {}
}
