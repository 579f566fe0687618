// Stand-in for NeoForge's FMLLoader, in its newer shape (getCurrent().getVersionInfo()): the game
// version of the run (set by the launch host).
package net.neoforged.fml.loading;

public final class FMLLoader {
  private static FMLLoader current;

  private final VersionInfo versionInfo;

  public FMLLoader(VersionInfo versionInfo) {
    this.versionInfo = versionInfo;
  }

  public static FMLLoader getCurrent() {
    return current;
  }

  public static void setCurrent(FMLLoader loader) {
    current = loader;
  }

  public VersionInfo getVersionInfo() {
    return versionInfo;
  }
}
