// Stand-in for NeoForge's VersionInfo: only the Minecraft version.
package net.neoforged.fml.loading;

/**
 * NeoForge's record also carries the NeoForge, FML and NeoForm versions.
 */
public record VersionInfo(String mcVersion) {}
