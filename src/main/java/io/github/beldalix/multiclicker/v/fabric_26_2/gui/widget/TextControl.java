/*
 * A fixed-width settings row that previews a string setting. The value is ellipsized and dimmed
 * when empty, and a pencil glyph brightens on hover. A left click opens TextEditScreen for the
 * setting with the stored screen as parent, and a right click resets it.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.gui.widget;

import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_2.gui.Anim;
import io.github.beldalix.multiclicker.v.fabric_26_2.gui.Draw;
import io.github.beldalix.multiclicker.v.fabric_26_2.gui.TextEditScreen;
import io.github.beldalix.multiclicker.v.fabric_26_2.gui.Theme;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.StringSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class TextControl extends SettingControl {
	private static final int WIDTH = 110;
	private final StringSetting setting;
	private final Screen parent;
	private final Anim hover = new Anim(0);

	public TextControl(StringSetting setting, Screen parent) {
		this.setting = setting;
		this.parent = parent;
		height = 14;
	}

	@Override
	public int width(Font font) {
		return WIDTH;
	}

	@Override
	protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
		float hovered = hover.update(isMouseOver(mouseX, mouseY) ? 1 : 0, delta, 20);
		Draw.rect(g, x, y, width, height, 3, Theme.mix(0xFF262B36, 0xFF2F3542, hovered));
		// An empty setting is drawn in the muted color, so its display value reads as a
		// placeholder.
		int color = setting.isEmpty() ? 0xFF687084 : 0xFFE9ECF1;
		// 20 pixels are reserved: 6 for left padding and the rest for the right-aligned pencil
		// glyph.
		Draw.text(g, font, Draw.ellipsize(font, setting.displayValue(), width - 20), x + 6, y + 3, color);
		Draw.textRight(g, font, "✎", x + width - 5, y + 3, Theme.mix(0xFF687084, Theme.accent(), hovered));
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Only left and right clicks inside the row are consumed; other buttons fall through by
		// returning false.
		if (!isMouseOver(mouseX, mouseY) || (button != 0 && button != 1)) return false;
		if (button == 1) {
			setting.reset();
		} else {
			Screens.open(Minecraft.getInstance(), new TextEditScreen(parent, setting));
		}
		return true;
	}
}
