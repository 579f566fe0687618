package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/** The draw context the screens and the HUD draw on. */
public final class Canvas {
    private final GuiGraphics graphics;

    public Canvas(GuiGraphics graphics) {
        this.graphics = graphics;
    }

    public GuiGraphics graphics() {
        return graphics;
    }

    public int width() {
        // Scaled GUI units, not window pixels.
        return graphics.guiWidth();
    }

    public int height() {
        return graphics.guiHeight();
    }

    /** Corner coordinates; x2 and y2 are exclusive. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.fill(x1, y1, x2, y2, argb);
    }

    /** Flat text without shadow, top-left at x, y. */
    public void text(Font font, String text, int x, int y, int argb) {
        graphics.drawString(font, text, x, y, argb, false);
    }

    /**
     * Every push needs a matching pop in the same frame, or later drawing keeps the transform.
     */
    public void push() {
        graphics.pose().pushPose();
    }

    public void pop() {
        graphics.pose().popPose();
    }

    public void translate(float x, float y) {
        graphics.pose().translate(x, y);
    }

    /**
     * Scales both axes by the same factor; wrap it in push and pop to limit it.
     */
    public void scale(float factor) {
        graphics.pose().scale(factor, factor);
    }

    /** Clips drawing to the rectangle until {@link #endScissor}. */
    public void scissor(int x1, int y1, int x2, int y2) {
        graphics.enableScissor(x1, y1, x2, y2);
    }

    public void endScissor() {
        graphics.disableScissor();
    }
}
