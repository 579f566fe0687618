/*
 * Draws a string setting as a fixed-width, hover-animated field with its display value and a
 * pencil glyph. A left click opens TextEditScreen on the setting with the host screen as parent,
 * and a right click resets it.
 */
package io.github.beldalix.multiclicker.v.forge_26_1_2.gui.widget;

import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.Anim;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.Draw;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.TextEditScreen;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.Theme;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

/** A compact button showing a {@link StringSetting}'s value; left-click edits, right-click resets. */
public class TextControl extends SettingControl {

    /**
     * Fixed, so long values are shortened instead of widening the row.
     */
    private static final int WIDTH = 110;

    private final StringSetting setting;
    private final Screen parent;
    private final Anim hover = new Anim(0f);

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
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float dt) {
        float hot = hover.update(isMouseOver(mouseX, mouseY) ? 1f : 0f, dt, 20f);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, hot));

        // An empty setting draws its display value in the same dim color the icon has when not
        // hovered.
        int fg = setting.isEmpty() ? -9932668 : -1446671;
        // Leaves 20 pixels on the right for the pencil glyph, e.g. width 110 allows 90 pixels of
        // text starting at x + 6.
        Draw.text(g, font, Draw.ellipsize(font, setting.displayValue(), width - 20), x + 6, y + 3, fg);
        Draw.textRight(g, font, "✎", x + width - 5, y + 3, Theme.mix(-9932668, Theme.accent(), hot));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // As in list rows, buttons 0 and 1 inside the control are consumed and anything else falls
        // through.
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
