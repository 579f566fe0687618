// Stand-in for NeoForge's IModInfo: a mod's entry in neoforge.mods.toml. The real version is an
// ArtifactVersion; callers use only its toString().
package net.neoforged.neoforgespi.language;

public interface IModInfo {
  Object getVersion();
}
