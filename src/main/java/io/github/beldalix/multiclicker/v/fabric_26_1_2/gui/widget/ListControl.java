/*
 * A settings-row button for a list setting: it shows how many entries the setting holds, opens the
 * list editor on a left click and resets the setting on a right click. Each draw call advances the
 * hover animation, which then blends both the background color and the arrow color. The width
 * comes from the label measured once with a fixed count, not from the live size. This keeps the
 * row steady while entries are added.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.gui.widget;

import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.gui.Anim;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.gui.Draw;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.gui.ListEditScreen;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.gui.Theme;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.ListSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;

/** Opens the list editor for a list setting; right-click resets it. */
public class ListControl extends SettingControl {
    private final ListSetting setting;
    private final Screen parent;
    private final Anim hover = new Anim(0f);

    public ListControl(ListSetting setting, Screen parent) {
        this.setting = setting;
        this.parent = parent;
        this.height = 14;
    }

    @Override
    public int width(Font font) {
        // The label is measured as if it held 999 entries, plus 20 pixels for the inset and arrow,
        // so any count up to three digits fits. Math.max keeps the row at least 70 pixels wide.
        int needed = font.width(I18n.get("multiclicker.gui.edit_list", 999)) + 20;
        return Math.max(70, needed);
    }

    @Override
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
        // Eases toward 1 while hovered and 0 otherwise, at rate 20 per second.
        float hov = hover.update(isMouseOver(mouseX, mouseY) ? 1f : 0f, delta, 20f);
        // The background blends from the first color to the second by the hover fraction, so at
        // hov 0.5 it sits halfway between them.
        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, hov));

        Draw.text(g, font, I18n.get("multiclicker.gui.edit_list", setting.get().size()),
                x + 6, y + 3, -1446671);
        Draw.textRight(g, font, "\u203a", x + width - 5, y + 3, Theme.mix(-9932668, Theme.accent(), hov));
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
                Screens.open(Minecraft.getInstance(), new ListEditScreen(parent, setting));
            }
            return true;
        }
        return false;
    }
}
