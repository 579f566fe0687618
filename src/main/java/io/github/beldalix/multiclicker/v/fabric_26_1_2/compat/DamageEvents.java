package io.github.beldalix.multiclicker.v.fabric_26_1_2.compat;

// Damage events are available in this build.
public final class DamageEvents {
  /**
   * A compile-time constant, so its value is inlined into every class that reads it.
   */
  public static final boolean SUPPORTED = true;

  private DamageEvents() {}
}
