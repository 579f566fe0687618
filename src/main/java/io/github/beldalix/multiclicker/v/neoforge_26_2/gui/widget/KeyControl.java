/*
 * Binds a key setting through two states. When idle it shows the current key, in the warning
 * colour while KeyConflicts lists other users of it. A left click switches to listening, after
 * which the next mouse button anywhere or any key press becomes the key. Escape binds the unknown
 * key rather than cancelling. A right click resets the setting. Every change goes through bind,
 * which ends listening, writes the setting and refreshes KeyConflicts, so draw and tooltip see the
 * new conflicts.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Keys;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Anim;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Draw;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.Theme;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.KeySetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.util.KeyConflicts;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link KeySetting}: a left click listens, then the next key or mouse button becomes the key (Esc
 * unbinds); a right click resets. A key that something else uses shows in the warning colour.
 */
public class KeyControl extends SettingControl {
    private final KeySetting setting;
    private final Anim hover = new Anim(0);
    /**
     * True from the left click until the next key or button, and keeps the control highlighted
     * meanwhile.
     */
    private boolean listening;

    public KeyControl(KeySetting setting) {
        this.setting = setting;
        this.height = 14;
    }

    @Override
    public int width(Font font) {
        return 110;
    }

    @Override
    protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
        // The hover fade stays full while listening, even when the mouse is elsewhere.
        float h = hover.update(listening || isMouseOver(mouseX, mouseY) ? 1 : 0, delta, 20);
        Draw.rect(g, x, y, width, height, 3, Theme.mix(-14275786, -13683390, h));
        String text = listening ? Component.translatable("multiclicker.gui.key.listening").getString() : setting.displayValue();
        // The conflicts are asked for on every frame; the accent colour marks listening.
        int color = listening ? Theme.accent() : KeyConflicts.others(setting).isEmpty() ? -1446671 : -670398;
        Draw.textCentered(g, font, Draw.ellipsize(font, text, width - 8), x + width / 2, y + 3, color);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // While listening any button becomes the key, wherever it is clicked.
        if (listening) {
            // Any button counts, left included, so clicking the control again binds the left mouse
            // button. The click is consumed wherever it lands.
            bind(Keys.mouse(button).getName());
            return true;
        }
        if (!isMouseOver(mouseX, mouseY) || (button != 0 && button != 1)) return false;
        // A right click while idle resets the setting through bind, which also refreshes the
        // conflicts.
        if (button == 1) bind(null);
        else listening = true;
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode) {
        // When not listening the key is left to the screen, so Escape then closes it as usual.
        if (!listening) return false;
        // While listening, Escape stores the unknown key's name and so leaves the setting unbound.
        bind(keyCode == InputConstants.KEY_ESCAPE ? InputConstants.UNKNOWN.getName() : Keys.keyboard(keyCode, scanCode).getName());
        return true;
    }

    /** Sets the key (null resets it) and refreshes the conflicts. */
    private void bind(@Nullable String key) {
        listening = false;
        if (key == null) setting.reset();
        else setting.set(key);
        // Runs after every set or reset, so the warning colour and tooltip match the new binding.
        KeyConflicts.refresh(Minecraft.getInstance());
    }

    @Override
    public @Nullable Component tooltip() {
        List<Component> others = KeyConflicts.others(setting);
        // With no conflicts this returns null and no tooltip shows; otherwise it names the other
        // users of the key.
        return others.isEmpty() ? null : Component.translatable("multiclicker.gui.key.conflict", KeyConflicts.join(others));
    }
}
