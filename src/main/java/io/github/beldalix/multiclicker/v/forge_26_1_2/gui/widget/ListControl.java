/*
 * Draws one list setting as a hover-animated row with its item count and an arrow, and turns
 * clicks into either opening ListEditScreen or resetting the setting. The parent screen is only
 * handed on to ListEditScreen.
 */
package io.github.beldalix.multiclicker.v.forge_26_1_2.gui.widget;

import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.Anim;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.Draw;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.ListEditScreen;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.Theme;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.ListSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;

/** A compact row for a list setting; left-click opens {@link ListEditScreen}, right-click resets. */
public class ListControl extends SettingControl {

    private final ListSetting setting;
    private final Screen parent;
    private final Anim hover = new Anim(0f);

    public ListControl(ListSetting setting, Screen parent) {
        this.setting = setting;
        this.parent = parent;
        this.height = 14;
    }

    /**
     * At least 70 pixels, otherwise the text width plus 20 for padding and the arrow.
     */
    @Override
    public int width(Font font) {
        // Sized for a three-digit count so the width doesn't change as the list grows.
        return Math.max(70, font.width(I18n.get("multiclicker.gui.edit_list", 999)) + 20);
    }

    @Override
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float dt) {
        // hot eases towards 1 while the pointer is over the row and back to 0 otherwise, and
        // blends both the background and arrow colors.
        float hot = hover.update(isMouseOver(mouseX, mouseY) ? 1f : 0f, dt, 20f);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, hot));
        Draw.text(g, font, I18n.get("multiclicker.gui.edit_list", setting.get().size()), x + 6, y + 3, -1446671);
        Draw.textRight(g, font, "›", x + width - 5, y + 3, Theme.mix(-9932668, Theme.accent(), hot));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only left (0) and right (1) clicks inside the row are handled and consumed. Any other
        // button, or a click outside, returns false so other widgets can take it.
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
