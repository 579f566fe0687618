/*
 * Draws a fixed-width settings row showing the current text of a string setting, dimmed when the
 * setting is empty, with a pencil glyph and a hover highlight. A left click opens the text editor
 * screen with the given parent screen; a right click resets the setting. Both clicks are consumed.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Anim;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Draw;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.TextEditScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Theme;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

/** Control that opens a sub-screen for editing a single-line {@link StringSetting}. */
public class TextControl extends SettingControl {
    private static final int WIDTH = 110;

    private final StringSetting setting;
    private final Screen parent;
    private final Anim hover = new Anim(0F);

    public TextControl(StringSetting setting, Screen parent) {
        this.setting = setting;
        this.parent = parent;
        this.height = 14;
    }

    @Override
    public int width(Font font) {
        return WIDTH;
    }

    @Override
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
        float h = hover.update(isMouseOver(mouseX, mouseY) ? 1F : 0F, delta, 20F);

        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, h));
        int color = setting.isEmpty() ? -9932668 : -1446671;
        // The value is cut with an ellipsis to the width less 20 pixels, leaving room for the
        // pencil glyph on the right.
        Draw.text(g, font, Draw.ellipsize(font, setting.displayValue(), width - 20), x + 6, y + 3, color);
        Draw.textRight(g, font, "\u270E", x + width - 5, y + 3, Theme.mix(-9932668, Theme.accent(), h));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left (0) and right (1) clicks are handled; others return false so the event can
        // pass on.
        if (isMouseOver(mouseX, mouseY) && (button == 0 || button == 1)) {
            if (button == 1) {
                setting.reset();
            } else {
                Screens.open(Minecraft.getInstance(), new TextEditScreen(parent, setting));
            }
            return true;
        }
        return false;
    }
}
