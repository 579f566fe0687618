// Stand-in for Forge's IModInfo: a mod's entry in mods.toml. The real version is an ArtifactVersion;
// callers use only its toString().
package net.minecraftforge.forgespi.language;

public interface IModInfo {
  Object getVersion();
}
