// Stand-in for Minecraft's StringSplitter: word-wraps text to a width (6 px a character).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public final class StringSplitter {
    private final Font font;

    public StringSplitter(Font font) {
        this.font = font;
    }

    /** Lines no wider than maxWidth, broken at spaces where possible and at each newline. */
    public List<FormattedText> splitLines(String text, int maxWidth, Style style) {
        int perLine = Math.max(1, maxWidth / font.width(" "));
        List<FormattedText> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String rest = paragraph;
            while (rest.length() > perLine) {
                int cut = rest.lastIndexOf(' ', perLine);
                if (cut <= 0) cut = perLine;
                lines.add(FormattedText.of(rest.substring(0, cut)));
                rest = rest.substring(cut).stripLeading();
            }
            lines.add(FormattedText.of(rest));
        }
        return lines;
    }
}
