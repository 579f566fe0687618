/*
 * Fixed-width card for a string setting that shows the shortened value and a pencil glyph, using
 * the same hover easing as the list card. A left click opens `TextEditScreen` and a right click
 * resets the setting.
 */
package io.github.beldalix.multiclicker.v.fabric_26_3.gui.widget;

import io.github.beldalix.multiclicker.v.fabric_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.fabric_26_3.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_3.gui.Anim;
import io.github.beldalix.multiclicker.v.fabric_26_3.gui.Draw;
import io.github.beldalix.multiclicker.v.fabric_26_3.gui.TextEditScreen;
import io.github.beldalix.multiclicker.v.fabric_26_3.gui.Theme;
import io.github.beldalix.multiclicker.v.fabric_26_3.setting.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

/** Compact value card that opens the full {@link TextEditScreen} for a {@link StringSetting}. */
public class TextControl extends SettingControl {
    /**
     * The width does not depend on the value, so long values are shortened when drawn instead of
     * widening the card.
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
        float h = hover.update(isMouseOver(mouseX, mouseY) ? 1f : 0f, dt, 20f);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(0xFF262B36, 0xFF2F3542, h));
        // An empty setting is drawn in dim grey so it reads as unset.
        int color = setting.isEmpty() ? 0xFF687084 : 0xFFE9ECF1;
        // 20 px are reserved, covering the 6 px left inset plus room for the glyph at the right,
        // so a 110 px card leaves 90 px for text.
        Draw.text(g, font, Draw.ellipsize(font, setting.displayValue(), width - 20), x + 6, y + 3, color);
        Draw.textRight(g, font, "✎", x + width - 5, y + 3, Theme.mix(0xFF687084, Theme.accent(), h));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left and right clicks inside the card are consumed; anything else returns false and
        // passes on.
        if (!isMouseOver(mouseX, mouseY) || (button != 0 && button != 1)) {
            return false;
        }
        if (button == 1) {
            setting.reset();
        } else {
            // The editor receives the parent screen so its Cancel and Done buttons return there.
            Screens.open(Minecraft.getInstance(), new TextEditScreen(parent, setting));
        }
        return true;
    }
}
