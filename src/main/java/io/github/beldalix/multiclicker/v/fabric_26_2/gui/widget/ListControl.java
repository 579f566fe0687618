/*
 * A compact settings row that shows how many items a list setting holds. Hovering fades the
 * background and arrow colors through an Anim. A left click opens ListEditScreen with the stored
 * screen as its parent, and a right click resets the setting.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.gui.widget;

import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_2.gui.Anim;
import io.github.beldalix.multiclicker.v.fabric_26_2.gui.Draw;
import io.github.beldalix.multiclicker.v.fabric_26_2.gui.ListEditScreen;
import io.github.beldalix.multiclicker.v.fabric_26_2.gui.Theme;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.ListSetting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;

public class ListControl extends SettingControl {
	private final ListSetting setting;
	private final Screen parent;
	/**
	 * Hover progress from 0 to 1, used to blend the background and arrow colors.
	 */
	private final Anim hover = new Anim(0);

	public ListControl(ListSetting setting, Screen parent) {
		this.setting = setting;
		this.parent = parent;
		height = 14;
	}

	@Override
	public int width(Font font) {
		// The width is measured with a count of 999, so the row does not resize as the list grows
		// up to three digits; it is never narrower than 70.
		return Math.max(70, font.width(I18n.get("multiclicker.gui.edit_list", 999)) + 20);
	}

	@Override
	protected void draw(Canvas g, Font font, int mouseX, int mouseY, float delta) {
		float hovered = hover.update(isMouseOver(mouseX, mouseY) ? 1 : 0, delta, 20);
		Draw.rect(g, x, y, width, height, 3, Theme.mix(0xFF262B36, 0xFF2F3542, hovered));
		Draw.text(g, font, I18n.get("multiclicker.gui.edit_list", setting.get().size()), x + 6, y + 3, 0xFFE9ECF1);
		Draw.textRight(g, font, "›", x + width - 5, y + 3, Theme.mix(0xFF687084, Theme.accent(), hovered));
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Only left (0) and right (1) clicks inside the bounds are consumed; anything else returns
		// false so other widgets can handle it.
		if (!isMouseOver(mouseX, mouseY) || (button != 0 && button != 1)) return false;
		if (button == 1) {
			setting.reset();
		} else {
			Screens.open(Minecraft.getInstance(), new ListEditScreen(parent, setting));
		}
		return true;
	}
}
