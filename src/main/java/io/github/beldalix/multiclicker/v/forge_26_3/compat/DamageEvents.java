package io.github.beldalix.multiclicker.v.forge_26_3.compat;

/** Availability of damage/death events. */
public final class DamageEvents {
  /**
   * Fixed at true, so this variant always reports damage and death events as available.
   */
  public static final boolean SUPPORTED = true;

  private DamageEvents() {}
}
