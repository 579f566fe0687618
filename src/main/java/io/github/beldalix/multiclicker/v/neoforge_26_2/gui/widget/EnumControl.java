/*
 * Shows the label of the setting's current value with a chevron, and fades the background and
 * chevron colour with hover. A left click advances to the next entry of setting.values() and wraps
 * around at the end. A right click resets the setting, and any other button is not consumed.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Anim;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Draw;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Theme;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.EnumSetting;

import java.util.List;

import net.minecraft.client.gui.Font;

/** Cycles an {@link EnumSetting} through its values: left click goes on, right click resets. */
public class EnumControl<E extends Enum<E>> extends SettingControl {
    private final EnumSetting<E> setting;
    private final Anim hover = new Anim(0);

    public EnumControl(EnumSetting<E> setting) {
        this.setting = setting;
        this.height = 14;
    }

    @Override
    public int width(Font font) {
        return 110;
    }

    @Override
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
        // h is the hover fade, from 0 to 1, and blends both the fill and the chevron colour.
        float h = hover.update(isMouseOver(mouseX, mouseY) ? 1 : 0, delta, 20);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, h));
        // The width limit of width - 20 keeps the label clear of the right-aligned chevron.
        Draw.text(g, font, Draw.ellipsize(font, setting.label(setting.get()), width - 20), x + 6, y + 3, -1446671);
        Draw.textRight(g, font, "\u203A", x + width - 5, y + 3, Theme.mix(-9932668, Theme.accent(), h));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY) || (button != 0 && button != 1)) return false;
        if (button == 1) {
            setting.reset();
        } else {
            List<E> values = setting.values();
            // Example: with values [A, B, C] and current C, index 2 + 1 wraps to 0, giving A. A
            // current value missing from the list has indexOf -1, which gives the first value.
            setting.set(values.get((values.indexOf(setting.get()) + 1) % values.size()));
        }
        return true;
    }
}
