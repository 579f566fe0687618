// Stand-in for NeoForge's IExtensionPoint: marks what a mod may register on its container.
package net.neoforged.fml;

public interface IExtensionPoint {}
