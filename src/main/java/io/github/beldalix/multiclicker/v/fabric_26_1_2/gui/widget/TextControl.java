/*
 * A fixed-width settings-row button for a string setting: it shows the setting's display value,
 * cut with an ellipsis to fit, and opens the text editor on a left click. A right click resets the
 * setting. Each draw call advances the hover animation, which blends the background color and the
 * icon color. An empty setting is drawn in a different text color from a filled one.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.gui.widget;

import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.gui.Anim;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.gui.Draw;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.gui.TextEditScreen;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.gui.Theme;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

/** Opens a text editor for a string setting; right-click resets it. */
public class TextControl extends SettingControl {
    /**
     * The width stays fixed; long values are shortened to fit instead of widening the row.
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
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
        float hov = hover.update(isMouseOver(mouseX, mouseY) ? 1f : 0f, delta, 20f);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, hov));

        int textColor = setting.isEmpty() ? -9932668 : -1446671;
        // Reserving 20 pixels leaves room for the 6-pixel left inset and the icon at the right
        // edge, so with WIDTH 110 the text gets at most 90 pixels.
        String shown = Draw.ellipsize(font, setting.displayValue(), width - 20);
        Draw.text(g, font, shown, x + 6, y + 3, textColor);

        Draw.textRight(g, font, "\u270E", x + width - 5, y + 3, Theme.mix(-9932668, Theme.accent(), hov));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks outside the bounds return false, and so do buttons other than 0 and 1.
        if (!isMouseOver(mouseX, mouseY)) {
            return false;
        }
        // 0 = left button, 1 = right button
        if (button == 0 || button == 1) {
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
