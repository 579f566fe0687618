// Stand-in for Forge's VersionInfo: only the Minecraft version.
package net.minecraftforge.fml.loading;

public record VersionInfo(String mcVersion) {}
