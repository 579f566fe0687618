// Stand-in for Minecraft's MouseHandler: button state and the pointer in GUI coordinates. Host calls
// press/release/moveTo/scroll; with a screen open they go to the screen, else to the key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

public class MouseHandler {
    private final Minecraft minecraft;
    private final Set<Integer> pressed = new HashSet<>();
    private double x, y;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean isLeftPressed() {
        return pressed.contains(InputConstants.MOUSE_BUTTON_LEFT);
    }

    public boolean isRightPressed() {
        return pressed.contains(InputConstants.MOUSE_BUTTON_RIGHT);
    }

    public boolean isMiddlePressed() {
        return pressed.contains(InputConstants.MOUSE_BUTTON_MIDDLE);
    }

    /** Pointer x in window pixels (GUI x times the GUI scale). */
    public double xpos() {
        return x * minecraft.getWindow().getGuiScale();
    }

    public double ypos() {
        return y * minecraft.getWindow().getGuiScale();
    }

    /** Pointer in GUI coordinates. */
    public double guiX() {
        return x;
    }

    public double guiY() {
        return y;
    }

    /** Host: a button goes down (flavour's numbering, InputConstants.MOUSE_BUTTON_*). */
    public void press(int button) {
        pressed.add(button);
        Screen screen = minecraft.screen;
        if (screen != null) {
            // Never a double click here; the real handler passes true for a quick second click of
            // the same button.
            screen.mouseClicked(event(button), false);
        } else {
            InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button);
            KeyMapping.set(key, true);
            KeyMapping.click(key);
        }
    }

    /** Host: a button goes up. */
    public void release(int button) {
        pressed.remove(button);
        Screen screen = minecraft.screen;
        if (screen != null) screen.mouseReleased(event(button));
        KeyMapping.set(InputConstants.Type.MOUSE.getOrCreate(button), false);
    }

    /** Host: press and release. */
    public void click(int button) {
        press(button);
        release(button);
    }

    /** Host: the pointer moves to a GUI position; held buttons drag on the open screen. */
    public void moveTo(double guiX, double guiY) {
        double dx = guiX - x, dy = guiY - y;
        x = guiX;
        y = guiY;
        Screen screen = minecraft.screen;
        if (screen == null) return;
        for (int button : Set.copyOf(pressed)) screen.mouseDragged(event(button), dx, dy);
    }

    /** Host: the wheel turns (dy > 0 is up), over the open screen. */
    public void scroll(double dx, double dy) {
        Screen screen = minecraft.screen;
        if (screen != null) screen.mouseScrolled(x, y, dx, dy);
    }

    private MouseButtonEvent event(int button) {
        return new MouseButtonEvent(x, y, new MouseButtonInfo(button, 0));
    }
}
