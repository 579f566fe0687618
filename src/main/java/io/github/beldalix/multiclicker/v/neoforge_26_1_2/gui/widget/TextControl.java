/*
 * Shows a string setting as a fixed-width rounded button carrying its display text and a pencil
 * glyph, fading toward hover colours when pointed at. Left-click opens the text editor over the
 * screen given at construction, where the value is edited and saved; right-click resets it. Clicks
 * with other buttons, or outside the bounds, return false so other widgets can take them.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_1_2.gui.widget;

import io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.gui.Anim;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.gui.Draw;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.gui.TextEditScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.gui.Theme;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.setting.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

/** The control for a {@link StringSetting}: a button showing the current text
 *  (or a placeholder) that opens {@link TextEditScreen}. Right-click resets the
 *  setting to its default. */
public class TextControl extends SettingControl {
    /** Fixed width; longer values are ellipsized. */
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
        // Eased hover weight, shared by the background and pencil colour mixes.
        float hovered = hover.update(isMouseOver(mouseX, mouseY) ? 1 : 0, delta, 20);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, hovered));
        // Empty settings draw their placeholder in the dimmer grey, set values in the light text
        // colour.
        int color = setting.isEmpty() ? -9932668 : -1446671;
        // The text gets the width minus 20 pixels, leaving the 6-pixel left inset and room for the
        // right-aligned pencil; at 110 wide, 90 pixels remain.
        Draw.text(g, font, Draw.ellipsize(font, setting.displayValue(), width - 20), x + 6, y + 3, color);
        Draw.textRight(g, font, "✎", x + width - 5, y + 3, Theme.mix(-9932668, Theme.accent(), hovered));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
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
