// Stand-in for Forge's FMLPaths: the config directory below the game directory of the run (set by
// the launch host).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
  CONFIGDIR;

  private static Path gameDir = Path.of(".");

  public Path get() {
    return gameDir.resolve("config");
  }

  public static void setGameDir(Path dir) {
    gameDir = dir;
  }
}
