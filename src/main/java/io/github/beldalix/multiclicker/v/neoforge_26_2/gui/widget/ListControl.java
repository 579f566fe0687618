/*
 * Draws a settings row that shows how many entries a list setting holds, with a hover highlight
 * eased over frames. A left click opens the list editor screen with the given parent screen; a
 * right click resets the setting to its default. Both clicks are consumed, and any other button is
 * left for other handlers.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Anim;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Draw;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.ListEditScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Theme;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.ListSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;

/** Control that opens a sub-screen for editing a {@link ListSetting}. */
public class ListControl extends SettingControl {
    private final ListSetting setting;
    private final Screen parent;
    private final Anim hover = new Anim(0F);

    public ListControl(ListSetting setting, Screen parent) {
        this.setting = setting;
        this.parent = parent;
        this.height = 14;
    }

    @Override
    public int width(Font font) {
        // The label is measured with a count of 999 so the width fits counts up to three digits
        // without changing as entries are added; 20 adds room for padding and the arrow glyph,
        // with 70 as the floor.
        return Math.max(70, font.width(I18n.get("multiclicker.gui.edit_list", 999)) + 20);
    }

    @Override
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
        // h moves toward 1 while the pointer is over the row and toward 0 otherwise, and blends
        // both the background and the arrow color.
        float h = hover.update(isMouseOver(mouseX, mouseY) ? 1F : 0F, delta, 20F);

        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, h));
        Draw.text(g, font, I18n.get("multiclicker.gui.edit_list", setting.get().size()), x + 6, y + 3, -1446671);
        Draw.textRight(g, font, "\u203A", x + width - 5, y + 3, Theme.mix(-9932668, Theme.accent(), h));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left (0) and right (1) clicks are handled; others return false so the event can
        // pass on.
        if (isMouseOver(mouseX, mouseY) && (button == 0 || button == 1)) {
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
