// Stand-in for Minecraft's MouseButtonInfo: which button (flavour's numbering) and the modifiers.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {
}
