package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_2.module.visual.Palette;

/** Colours of the mod's screens. */
public final class Theme {
    private Theme() {}

    public static int accent() {
        return Palette.BLUE.argb();
    }

    /** The colour with its alpha scaled by factor. */
    public static int alpha(int argb, float factor) {
        // >>> reads alpha as 0 to 255. The factor is clamped to 0..1, so an alpha of 255 at 0.4
        // becomes 102.
        int a = Math.round((argb >>> 24) * Math.max(0, Math.min(1, factor)));
        return a << 24 | argb & 0xFFFFFF;
    }

    /** Blends each channel, alpha included, from a (t = 0) to b (t = 1). */
    public static int mix(int a, int b, float t) {
        t = Math.max(0, Math.min(1, t));
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int from = a >>> shift & 0xFF;
            int to = b >>> shift & 0xFF;
            // With t clamped, each channel stays within 0 to 255 and never spills into its
            // neighbour.
            result |= Math.round(from + (to - from) * t) << shift;
        }
        return result;
    }
}
