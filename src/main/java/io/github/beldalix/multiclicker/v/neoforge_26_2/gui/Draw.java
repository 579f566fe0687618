package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;

import net.minecraft.client.gui.Font;

/** Flat drawing helpers: rounded rectangles and text. */
public final class Draw {
    private Draw() {}

    /** A rounded card: fill inside a 1-pixel border. */
    public static void box(Canvas g, int x, int y, int w, int h, int radius, int fill, int border) {
        // The border colour fills the whole shape and the fill is drawn over it one pixel in, so
        // only a 1-pixel ring of border shows.
        rect(g, x, y, w, h, radius, border);
        // The inner radius is one less so the two curves stay concentric; Math.max keeps it from
        // going below 0.
        rect(g, x + 1, y + 1, w - 2, h - 2, Math.max(0, radius - 1), fill);
    }

    /** A filled rectangle with rounded corners, given as x, y, width, height. */
    public static void rect(Canvas g, int x, int y, int w, int h, int radius, int argb) {
        // The radius is capped at half the shorter side so the top and bottom corner rows never
        // overlap. For example, w 22, h 12 and radius 9 give r 6.
        int r = Math.min(radius, Math.min(w, h) / 2);
        // The middle band runs between the corner rows.
        g.fill(x, y + r, x + w, y + h - r, argb);
        // Each corner row is inset by where a circle of the radius crosses that row's middle.
        for (int i = 0; i < r; i++) {
            double d = r - i - 0.5;
            // With r 4, row 0 has d 3.5 and sqrt(16 - 12.25) ≈ 1.94, which rounds to 2, so the
            // inset is 2. Row 3 has d 0.5 and rounds to 4, so the inset is 0.
            int inset = r - (int) Math.round(Math.sqrt(r * r - d * d));
            g.fill(x + inset, y + i, x + w - inset, y + i + 1, argb);
            g.fill(x + inset, y + h - i - 1, x + w - inset, y + h - i, argb);
        }
    }

    public static void text(Canvas g, Font font, String text, int x, int y, int argb) {
        g.text(font, text, x, y, argb);
    }

    public static void textCentered(Canvas g, Font font, String text, int centerX, int y, int argb) {
        g.text(font, text, centerX - font.width(text) / 2, y, argb);
    }

    public static void textRight(Canvas g, Font font, String text, int rightX, int y, int argb) {
        g.text(font, text, rightX - font.width(text), y, argb);
    }

    /** The text, cut and ended with "…" when it is wider than maxWidth. */
    public static String ellipsize(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        int end = text.length();
        while (end > 0 && font.width(text.substring(0, end) + "\u2026") > maxWidth) end--;
        return text.substring(0, end) + "\u2026";
    }
}
