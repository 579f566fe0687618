/*
 * Shows a list setting as one 14 px row. The row's label carries the entry count, and its
 * background and arrow brighten on hover. The width is measured with a three-digit placeholder
 * count, so the row does not resize as entries are added. A left click opens the list editor with
 * the owning screen as parent. A right click calls the setting's reset.
 */
package io.github.beldalix.multiclicker.v.forge_26_2.gui.widget;

import io.github.beldalix.multiclicker.v.forge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.Anim;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.Draw;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.ListEditScreen;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.Theme;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.ListSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;

/** Compact row-height control for a {@link ListSetting}: shows the entry
 *  count and opens {@link ListEditScreen} to edit them. */
public class ListControl extends SettingControl {
    private final ListSetting setting;
    private final Screen parent;
    /**
     * Hover progress from 0 to 1. It blends the background and arrow colours, so hover fades in
     * rather than switching.
     */
    private final Anim hover = new Anim(0);

    public ListControl(ListSetting setting, Screen parent) {
        this.setting = setting;
        this.parent = parent;
        this.height = 14;
    }

    @Override
    public int width(Font font) {
        // 999 stands in for the count so the measured label fits any count up to three digits. 20
        // px is added for padding and the arrow, with a 70 px floor.
        return Math.max(70, font.width(I18n.get("multiclicker.gui.edit_list", 999)) + 20);
    }

    @Override
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
        // The target is 1 while the mouse is over the row and 0 otherwise. Anim.update moves
        // toward it using the frame delta.
        float h = hover.update(isMouseOver(mouseX, mouseY) ? 1f : 0f, delta, 20);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(0xFF262B36, 0xFF2F3542, h));
        Draw.text(g, font, I18n.get("multiclicker.gui.edit_list", setting.get().size()), x + 6, y + 3, 0xFFE9ECF1);
        Draw.textRight(g, font, "›", x + width - 5, y + 3, Theme.mix(0xFF687084, Theme.accent(), h));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left and right buttons are consumed. Any other button returns false, so other
        // widgets can handle it.
        if (isMouseOver(mouseX, mouseY) && (button == 0 || button == 1)) {
            if (button == 1) setting.reset();
            else Screens.open(Minecraft.getInstance(), new ListEditScreen(parent, setting));
            return true;
        }
        return false;
    }
}
