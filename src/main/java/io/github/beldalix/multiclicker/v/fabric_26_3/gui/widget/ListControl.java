/*
 * Setting-row card for a list setting that shows the item count and a chevron, with colours easing
 * toward a hover shade. A left click inside the card opens the full list editor and a right click
 * resets the setting.
 */
package io.github.beldalix.multiclicker.v.fabric_26_3.gui.widget;

import io.github.beldalix.multiclicker.v.fabric_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.fabric_26_3.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_3.gui.Anim;
import io.github.beldalix.multiclicker.v.fabric_26_3.gui.Draw;
import io.github.beldalix.multiclicker.v.fabric_26_3.gui.ListEditScreen;
import io.github.beldalix.multiclicker.v.fabric_26_3.gui.Theme;
import io.github.beldalix.multiclicker.v.fabric_26_3.setting.ListSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;

/** Compact card that opens the full {@link ListEditScreen} for a {@link ListSetting}. */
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
        // Width is measured with the placeholder count 999, so the card fits three-digit counts
        // and keeps its width as items are added, and it is never narrower than 70 px.
        return Math.max(70, font.width(I18n.get("multiclicker.gui.edit_list", 999)) + 20);
    }

    @Override
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float dt) {
        // The hover value eases toward 1 while the pointer is over the card and toward 0
        // otherwise. It blends both the background and the chevron colour.
        float h = hover.update(isMouseOver(mouseX, mouseY) ? 1f : 0f, dt, 20f);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(0xFF262B36, 0xFF2F3542, h));
        Draw.text(g, font, I18n.get("multiclicker.gui.edit_list", setting.get().size()),
                x + 6, y + 3, 0xFFE9ECF1);
        Draw.textRight(g, font, "›", x + width - 5, y + 3, Theme.mix(0xFF687084, Theme.accent(), h));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks outside the card, or with buttons other than left and right, return false so the
        // event can reach other widgets.
        if (!isMouseOver(mouseX, mouseY) || (button != 0 && button != 1)) {
            return false;
        }
        if (button == 1) {
            setting.reset();
        } else {
            // The editor receives this control's parent screen, not the control itself.
            Screens.open(Minecraft.getInstance(), new ListEditScreen(parent, setting));
        }
        return true;
    }
}
