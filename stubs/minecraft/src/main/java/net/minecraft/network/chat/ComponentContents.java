// Stand-in for Minecraft's ComponentContents: what a component says (literal text or a translation).
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The text in the current language. */
    String text();
}
