package io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** The control of one setting in a row of the config screen; the screen sets its bounds. */
public abstract class SettingControl {
    /**
     * The screen sets these before drawing; isMouseOver and the drawing use them.
     */
    public int x;
    public int y;
    public int width;
    public int height;

    /** The width the control wants. */
    public abstract int width(Font font);

    protected abstract void draw(Canvas g, Font font, int mouseX, int mouseY, float delta);

    /** Draws the control; delta is the frame time in seconds. */
    public void render(Canvas g, Font font, int mouseX, int mouseY, float delta) {
        draw(g, font, mouseX, mouseY, delta);
    }

    /** Buttons are 0 left, 1 right, 2 middle. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Drags after this control took the click. */
    public void mouseDragged(double mouseX, double mouseY) {
    }

    /** A key press, offered before the screen handles it. */
    public boolean keyPressed(int keyCode, int scanCode) {
        return false;
    }

    /** Shown while the mouse is over the control. */
    public @Nullable Component tooltip() {
        return null;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // The right and bottom edges are exclusive, so controls that touch never both claim an
        // edge pixel.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
