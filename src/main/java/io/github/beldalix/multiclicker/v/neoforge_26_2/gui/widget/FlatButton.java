/*
 * A standalone button rather than a registered widget: its owner keeps it, places it with bounds,
 * calls render on each frame with the frame time, and forwards clicks to mouseClicked. Until
 * bounds is called its size is zero, so it cannot be hit. The fill comes from the style, lightened
 * by the hover fade and faded when inactive. A left click inside an active button plays a click
 * sound and then runs the action.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Sounds;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Anim;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Draw;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Theme;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A flat rounded button that runs its action on a left click while active. */
public class FlatButton {
    /**
     * Chooses the base fill: PRIMARY uses the theme accent, while NORMAL and DANGER use fixed
     * colours.
     */
    public enum Style { PRIMARY, NORMAL, DANGER }

    private final Component label;
    private final Style style;
    private final Runnable action;
    private final Anim hover = new Anim(0);
    /**
     * An inactive button ignores hover and clicks and draws faded with dimmer text; owners may
     * change it at any time.
     */
    public boolean active = true;
    private int x;
    private int y;
    private int width;
    private int height;

    public FlatButton(Component label, Style style, Runnable action) {
        this.label = label;
        this.style = style;
        this.action = action;
    }

    public FlatButton bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // Returns this so it can chain straight after creation, as in button(...).bounds(...).
        return this;
    }

    public void render(Canvas g, Font font, int mouseX, int mouseY, float dt) {
        // The hover target is 1 only while the button is active, so an inactive button fades back
        // to its base colour.
        float h = hover.update(active && isMouseOver(mouseX, mouseY) ? 1 : 0, dt, 20);
        int color = switch (style) {
            case PRIMARY -> Theme.accent();
            case NORMAL -> -14275786;
            case DANGER -> -9753808;
        };
        // Hover lightens towards white; an inactive button is faded.
        color = Theme.mix(color, -1, h * 0.15f);
        if (!active) color = Theme.alpha(color, 0.4f);
        Draw.rect(g, x, y, width, height, 3, color);
        // The label is ellipsized to width - 6 and centred vertically for 8 px text; a height of
        // 18 puts it 5 px down.
        Draw.textCentered(g, font, Draw.ellipsize(font, label.getString(), width - 6), x + width / 2,
                y + (height - 8) / 2, active ? -1446671 : -9932668);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // The sound plays before the action, even when the action closes the screen.
        Minecraft.getInstance().getSoundManager().play(Sounds.click(1f, 1f));
        action.run();
        return true;
    }

    /**
     * Bounds are half-open, so a zero-size button is never hit.
     */
    private boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
