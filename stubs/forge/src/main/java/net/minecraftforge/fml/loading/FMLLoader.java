// Stand-in for Forge's FMLLoader: the game version of the run (set by the launch host).
package net.minecraftforge.fml.loading;

public final class FMLLoader {
  private static VersionInfo versionInfo;

  private FMLLoader() {}

  public static VersionInfo versionInfo() {
    return versionInfo;
  }

  public static void setVersionInfo(VersionInfo info) {
    versionInfo = info;
  }
}
