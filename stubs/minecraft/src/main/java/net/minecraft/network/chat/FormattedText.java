// Stand-in for Minecraft's FormattedText: a piece of text (a wrapped line, a component).
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();

    static FormattedText of(String text) {
        return () -> text;
    }
}
