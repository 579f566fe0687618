// Stand-in for Forge's ModContainer: a loaded mod and its mods.toml entry.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer {
  private final IModInfo info;

  public ModContainer(IModInfo info) {
    this.info = info;
  }

  public IModInfo getModInfo() {
    return info;
  }
}
