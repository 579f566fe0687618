// Stand-in for Minecraft's Style: only the text colour is kept.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public final class Style {
    public static final Style EMPTY = new Style(null);

    @Nullable
    private final Integer color;

    private Style(@Nullable Integer color) {
        this.color = color;
    }

    /** RGB, or null for the default colour. */
    @Nullable
    public Integer getColor() {
        return color;
    }

    public Style withColor(int rgb) {
        return new Style(rgb);
    }

    public Style applyFormat(ChatFormatting format) {
        return format.isColor() ? new Style(format.getColor()) : format == ChatFormatting.RESET ? EMPTY : this;
    }
}
