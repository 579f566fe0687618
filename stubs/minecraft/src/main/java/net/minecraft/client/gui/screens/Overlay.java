// Stand-in for Minecraft's Overlay (loading overlays); never shown here.
package net.minecraft.client.gui.screens;

/**
 * Empty in this stub; Minecraft's Overlay is renderable and has isPauseScreen.
 */
public abstract class Overlay {
}
