/*
 * A settings-row button for a string setting that shows the current value in a fixed-width box
 * with a pencil glyph, blending toward hover colors. A left click opens TextEditScreen with the
 * stored parent screen, and a right click resets the value. Clicks outside the bounds, or with any
 * other mouse button, return false so they pass on.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.gui.widget;

import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.Anim;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.Draw;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.TextEditScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.Theme;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

/** Opens [`TextEditScreen`] for a string setting; right-click resets it. */
public class TextControl extends SettingControl {
    /**
     * The width is fixed whatever the content; long values are shortened with an ellipsis instead.
     */
    private static final int WIDTH = 110;
    private final StringSetting setting;
    private final Screen parent;
    private final Anim hover = new Anim(0);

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
        float hovered = hover.update(isMouseOver(mouseX, mouseY) ? 1 : 0, delta, 20);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, hovered));
        // An empty setting is drawn in the dimmer color, so an unset value looks different from a
        // real one.
        int color = setting.isEmpty() ? -9932668 : -1446671;
        // Leaves 20 pixels for the left padding and the pencil glyph on the right.
        Draw.text(g, font, Draw.ellipsize(font, setting.displayValue(), width - 20), x + 6, y + 3, color);
        Draw.textRight(g, font, "\u270e", x + width - 5, y + 3, Theme.mix(-9932668, Theme.accent(), hovered));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY) || (button != 0 && button != 1)) {
            return false;
        }
        if (button == 1) {
            setting.reset();
        } else {
            Screens.open(Minecraft.getInstance(), new TextEditScreen(parent, setting));
        }
        return true;
    }
}
