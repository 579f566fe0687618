/*
 * A settings-row button for a list setting that shows the entry count and a chevron, both blending
 * toward hover colors as the pointer moves over it. A left click opens ListEditScreen with the
 * parent screen this control was built with. A right click resets the list. Clicks outside the
 * bounds, or with any other mouse button, return false so that other handlers can take them.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.gui.widget;

import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.Anim;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.Draw;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.ListEditScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.Theme;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.ListSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;

/** Opens the screen editing a [`ListSetting`]; right-click resets it. */
public class ListControl extends SettingControl {
    private final ListSetting setting;
    private final Screen parent;
    /**
     * Hover fraction from 0 to 1, eased every frame in draw and used to blend the background and
     * chevron colors.
     */
    private final Anim hover = new Anim(0);

    public ListControl(ListSetting setting, Screen parent) {
        this.setting = setting;
        this.parent = parent;
        this.height = 14;
    }

    @Override
    public int width(Font font) {
        // Sized for a three-digit count, so the width stays put as entries are added; the result
        // is never under 70, and the extra 20 covers padding and the chevron.
        return Math.max(70, font.width(I18n.get("multiclicker.gui.edit_list", 999)) + 20);
    }

    @Override
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
        // Eases toward 1 while the pointer is over the control and toward 0 otherwise, using the
        // frame delta.
        float hovered = hover.update(isMouseOver(mouseX, mouseY) ? 1 : 0, delta, 20);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, hovered));
        Draw.text(g, font, I18n.get("multiclicker.gui.edit_list", setting.get().size()), x + 6, y + 3, -1446671);
        Draw.textRight(g, font, "\u203a", x + width - 5, y + 3, Theme.mix(-9932668, Theme.accent(), hovered));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY) || (button != 0 && button != 1)) {
            return false;
        }
        if (button == 1) {
            setting.reset();
        } else {
            Screens.open(Minecraft.getInstance(), new ListEditScreen(parent, setting));
        }
        return true;
    }
}
