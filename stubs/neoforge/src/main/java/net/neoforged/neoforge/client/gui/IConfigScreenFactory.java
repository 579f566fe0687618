// Stand-in for NeoForge's IConfigScreenFactory: the extension point that gives the mods list a
// config button.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.IExtensionPoint;
import net.neoforged.fml.ModContainer;

@FunctionalInterface
public interface IConfigScreenFactory extends IExtensionPoint {
  Screen createScreen(ModContainer container, Screen modListScreen);
}
