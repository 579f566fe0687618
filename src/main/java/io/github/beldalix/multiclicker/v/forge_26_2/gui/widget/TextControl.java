/*
 * Shows a string setting as one fixed 110 px row. The display value is ellipsized to leave room
 * for a pencil glyph and is drawn in muted grey when the setting is empty. Hover fades the
 * background and glyph colour through an Anim, as the list control does. A left click opens the
 * text editor dialog, and a right click calls the setting's reset without opening anything.
 */
package io.github.beldalix.multiclicker.v.forge_26_2.gui.widget;

import io.github.beldalix.multiclicker.v.forge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.Anim;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.Draw;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.TextEditScreen;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.Theme;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

/** Compact row control for a {@link StringSetting}: shows the display
 *  value and opens {@link TextEditScreen} to edit it. */
public class TextControl extends SettingControl {
    /**
     * Fixed width keeps the row the same size whatever the value. Long values are shortened with
     * an ellipsis instead.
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
        float h = hover.update(isMouseOver(mouseX, mouseY) ? 1f : 0f, delta, 20);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(0xFF262B36, 0xFF2F3542, h));
        // Empty settings are drawn in grey so displayValue reads as a placeholder.
        int color = setting.isEmpty() ? 0xFF687084 : 0xFFE9ECF1;
        // Reserves 20 px for padding and the right-aligned pencil at x + width - 5. At 110 px
        // wide, that leaves 90 px for text.
        Draw.text(g, font, Draw.ellipsize(font, setting.displayValue(), width - 20), x + 6, y + 3, color);
        Draw.textRight(g, font, "✎", x + width - 5, y + 3, Theme.mix(0xFF687084, Theme.accent(), h));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Right click resets the setting in place, while left click opens the dialog. Other
        // buttons fall through by returning false.
        if (isMouseOver(mouseX, mouseY) && (button == 0 || button == 1)) {
            if (button == 1) setting.reset();
            else Screens.open(Minecraft.getInstance(), new TextEditScreen(parent, setting));
            return true;
        }
        return false;
    }
}
