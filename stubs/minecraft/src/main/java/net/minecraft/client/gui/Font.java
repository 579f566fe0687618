// Stand-in for Minecraft's Font: a monospaced measure, 6 px a character and 9 px a line.
package net.minecraft.client.gui;

import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int lineHeight = 9;
    private final StringSplitter splitter = new StringSplitter(this);

    /**
     * Every character is 6 px wide in this stub, unlike the real Font, which measures each glyph.
     */
    public int width(String text) {
        return 6 * text.codePointCount(0, text.length());
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    public StringSplitter getSplitter() {
        return splitter;
    }
}
