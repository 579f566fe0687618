// Stand-in for Forge's FMLEnvironment: the side of the run (the launch host may change it).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
  public static Dist dist = Dist.CLIENT;

  private FMLEnvironment() {}
}
