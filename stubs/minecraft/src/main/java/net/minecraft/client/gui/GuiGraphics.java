// Stand-in for Minecraft's GuiGraphics: draws into a BufferedImage of the GUI size (one pixel a GUI unit).
// Fills blend by alpha (alpha 0 draws nothing); text is a small AWT monospaced font, 6 px a character;
// the pose and a stack of scissor rectangles are honoured. Host: texts() lists the strings drawn and not clipped.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class GuiGraphics {
    private static final java.awt.Font TEXT_FONT;

    static {
        System.setProperty("java.awt.headless", "true");
        TEXT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    }

    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<Text> texts = new ArrayList<>();

    /** Host: a string as drawn, at its top-left in image pixels. */
    public record Text(String text, int x, int y) {}

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
        g.setFont(TEXT_FONT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        if (argb >>> 24 == 0) return;
        prepare(argb);
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void drawString(Font font, String text, int x, int y, int argb) {
        drawString(font, text, x, y, argb, true);
    }

    public void drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        if (argb >>> 24 == 0) return;
        if (shadow) text(text, x + 1, y + 1, (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2));
        text(text, x, y, argb);
        Point2D at = pose.last().transform(new Point2D.Double(x, y), null);
        if (scissors.isEmpty() || scissors.peek().contains(at)) texts.add(new Text(text, (int) at.getX(), (int) at.getY()));
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int argb) {
        drawString(font, text, centerX - font.width(text) / 2, y, argb);
    }

    /** Clips drawing to the rectangle (GUI coordinates under the current pose), within any enclosing one. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        Rectangle r = pose.last().createTransformedShape(new Rectangle(x1, y1, x2 - x1, y2 - y1)).getBounds();
        scissors.push(scissors.isEmpty() ? r : r.intersection(scissors.peek()));
    }

    /**
     * Popping an empty stack does nothing here; the real GuiGraphics throws IllegalStateException
     * on scissor underflow.
     */
    public void disableScissor() {
        scissors.poll();
    }

    /** Host: the strings drawn so far that no scissor clipped, shadows left out. */
    public List<Text> texts() {
        return texts;
    }

    private void text(String text, int x, int y, int argb) {
        prepare(argb);
        int[] codepoints = text.codePoints().toArray();
        for (int i = 0; i < codepoints.length; i++) {
            g.drawString(Character.toString(codepoints[i]), x + 6 * i, y + 7);
        }
    }

    private void prepare(int argb) {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.peek());
        g.setTransform(pose.last());
        g.setColor(new Color(argb, true));
    }
}
