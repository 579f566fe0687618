/*
 * A slider that converts between the setting's value and a horizontal position on a linear or
 * logarithmic scale. position turns the value into the fill fraction for drawing, and valueAt
 * turns a mouse x back into a value. Both use range = max - min and the same 2 px inner margin, so
 * the drawn fill lines up with the value under the mouse. A left click or drag sets the value, and
 * a right click resets it.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Anim;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Draw;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Theme;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.IntSetting;

import net.minecraft.client.gui.Font;

/** A slider for an {@link IntSetting}: click or drag to set, right click resets. */
public class IntControl extends SettingControl {
    private final IntSetting setting;
    private final Anim hover = new Anim(0);

    public IntControl(IntSetting setting) {
        this.setting = setting;
        this.height = 14;
    }

    @Override
    public int width(Font font) {
        return 110;
    }

    /** Slider position 0..1 of a value; a log scale spreads the small values. */
    private float position(int value) {
        int range = setting.max() - setting.min();
        // An empty or inverted range draws as full instead of dividing by zero.
        if (range <= 0) return 1;
        // Example: with min 0 and max 100, the value 10 gives ln 11 / ln 101 ≈ 0.52, so it sits
        // about halfway along.
        if (setting.isLogScale()) return (float) (Math.log1p(value - setting.min()) / Math.log1p(range));
        return (value - setting.min()) / (float) range;
    }

    private int valueAt(double mouseX) {
        // The mouse position within the inner track is clamped to 0..1, so dragging past either
        // end gives min or max.
        double t = Math.max(0, Math.min(1, (mouseX - x - 2) / (width - 4)));
        int range = setting.max() - setting.min();
        // The inverse of position, rounded to the nearest int. For t 0.52 and range 100, e^(0.52 ·
        // ln 101) - 1 ≈ 10.
        return setting.min() + (int) Math.round(setting.isLogScale() ? Math.expm1(t * Math.log1p(range)) : t * range);
    }

    @Override
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
        float h = hover.update(isMouseOver(mouseX, mouseY) ? 1 : 0, delta, 20);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, h));
        // Pixels of the inner track to fill; with width 110 the track is 106, and a position of
        // 0.5 fills 53.
        int filled = Math.round((width - 4) * position(setting.get()));
        // The fill is skipped at zero, and its alpha rises with hover from 0.5 to 0.8.
        if (filled > 0) Draw.rect(g, x + 2, y + 2, filled, height - 4, 2, Theme.alpha(Theme.accent(), 0.5f + 0.3f * h));
        Draw.textCentered(g, font, Draw.ellipsize(font, setting.displayValue(), width - 8), x + width / 2, y + 3, -1446671);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY) || (button != 0 && button != 1)) return false;
        if (button == 1) setting.reset();
        else setting.set(valueAt(mouseX));
        return true;
    }

    @Override
    public void mouseDragged(double mouseX, double mouseY) {
        // No bounds or button check: the screen calls this only after this control took the click,
        // and valueAt clamps the position.
        setting.set(valueAt(mouseX));
    }
}
