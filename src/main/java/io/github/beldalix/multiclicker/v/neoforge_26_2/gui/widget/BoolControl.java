/*
 * An on/off switch drawn from an animated value that follows the boolean the supplier returns on
 * every frame, so a change made elsewhere also animates. That value blends the track colour and
 * slides the knob. A click only writes the negated value through the setter.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Anim;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Draw;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Theme;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;

/** An on/off switch; a left click flips it. */
public class BoolControl extends SettingControl {
    private final Supplier<Boolean> value;
    private final Consumer<Boolean> setter;
    private final Anim knob;

    public BoolControl(Supplier<Boolean> value, Consumer<Boolean> setter) {
        this.value = value;
        this.setter = setter;
        // Starting at the current state means the switch does not animate when the screen opens.
        this.knob = new Anim(value.get() ? 1 : 0);
        this.height = 12;
    }

    @Override
    public int width(Font font) {
        return 22;
    }

    @Override
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
        // on is the animated value from 0 (off) to 1 (on).
        float on = knob.update(value.get() ? 1 : 0, delta, 20);
        int track = Theme.mix(-14275786, Theme.accent(), on);
        Draw.rect(g, x, y, width, height, height / 2, isMouseOver(mouseX, mouseY) ? Theme.mix(track, -1, 0.15f) : track);
        // The knob is a (height - 4) square that slides width - height pixels. With bounds of 22
        // by 12 it moves 10 px, ending at x+12..x+20 with a 2 px margin.
        Draw.rect(g, x + 2 + Math.round(on * (width - height)), y + 2, height - 4, height - 4, 4, -1446671);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Right and middle clicks, and clicks outside, are not consumed.
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        setter.accept(!value.get());
        return true;
    }
}
