// Stand-in for NeoForge's FMLEnvironment: the side of the run, through getDist() only (no public dist
// field), set by the launch host.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
  /**
   * This is the client until setDist runs. NeoForge sets the side itself and has no setter.
   */
  private static Dist side = Dist.CLIENT;

  private FMLEnvironment() {}

  public static Dist getDist() {
    return side;
  }

  public static void setDist(Dist dist) {
    side = dist;
  }
}
