package io.github.beldalix.multiclicker.v.neoforge_26_3.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_3.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Keys;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.ModScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_3.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.neoforge_26_3.module.visual.HudModule;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Drag the HUD to any position. The live HUD is its own preview, so you can see
 * exactly where it lands while moving it.
 *
 * <p>Dragging snaps to the screen edges and centre, hold Shift to move free.
 */
public class HudEditScreen extends ModScreen {
	/** How close (in GUI px) an edge has to be to snap. */
	private static final int SNAP = 6;

	@Nullable
	private final Screen parent;
	/**
	 * Resolved when the screen is built, so MultiClicker must already be set up.
	 */
	private final MultiClicker mod = MultiClicker.get();
	private final HudModule hud = mod.hud();

	private final FlatButton done = new FlatButton(Component.translatable("gui.done"),
			FlatButton.Style.PRIMARY, this::onClose);
	private final FlatButton reset = new FlatButton(Component.translatable("multiclicker.gui.hud_editor.reset"),
			FlatButton.Style.NORMAL, hud::placeInCorner);

	private final Anim outline = new Anim(0F);
	private boolean dragging;
	private int grabX;
	private int grabY;
	/** The snap lines currently lit, to draw a guide while dragging. */
	private int guideX = -1;
	private int guideY = -1;

	/**
	 * Zero until the first frame, which then animates with a delta of 0.
	 */
	private long lastFrameNanos;

	public HudEditScreen(@Nullable Screen parent) {
		super(Component.translatable("multiclicker.gui.hud_editor"));
		this.parent = parent;
	}

	/** The game keeps ticking behind this screen, so the HUD stays live. */
	@Override
	public boolean isPauseScreen() {
		return false;
	}

	/**
	 * Keep the world unblurred: the HUD is being edited against the real picture.
	 */
	@Override
	protected boolean allowsWorldBlur() {
		return false;
	}

	@Override
	public void onClose() {
		mod.saveConfig();
		Screens.open(minecraft, parent);
	}

	@Override
	protected void draw(Canvas g, int mouseX, int mouseY, float partialTick) {
		long now = System.nanoTime();
		// Frame delta in seconds, capped at 0.1 so a stall cannot jump the outline animation.
		float delta = lastFrameNanos == 0L ? 0F : Math.min(0.1F, (now - lastFrameNanos) / 1e9F);
		lastFrameNanos = now;

		// Snap guides first, so the HUD draws over them rather than under it.
		if (guideX >= 0) g.fill(guideX, 0, guideX + 1, height, Theme.alpha(Theme.accent(), 0.6F));
		if (guideY >= 0) g.fill(0, guideY, width, guideY + 1, Theme.alpha(Theme.accent(), 0.6F));

		hud.renderPreview(g);

		// A 1px accent outline around the HUD, for hover and drag.
		int[] b = hud.lastBounds();
		float h = outline.update(dragging || isOverHud(mouseX, mouseY) ? 1F : 0F, delta, 16F);
		int ring = Theme.mix(Theme.alpha(-1, 0.35F), Theme.accent(), h);
		int x0 = b[0] - 2, y0 = b[1] - 2, x1 = b[0] + b[2] + 2, y1 = b[1] + b[3] + 2;
		g.fill(x0, y0, x1, y0 + 1, ring);
		g.fill(x0, y1 - 1, x1, y1, ring);
		g.fill(x0, y0 + 1, x0 + 1, y1 - 1, ring);
		g.fill(x1 - 1, y0 + 1, x1, y1 - 1, ring);

		renderHelp(g, mouseX, mouseY, delta, b);
		super.draw(g, mouseX, mouseY, partialTick);
	}

	private void renderHelp(Canvas g, int mouseX, int mouseY, float delta, int[] hudBounds) {
		List<String> lines = List.of(
				I18n.get("multiclicker.gui.hud_editor.drag"),
				I18n.get("multiclicker.gui.hud_editor.keys"),
				I18n.get("multiclicker.gui.hud_editor.scale", hud.scale.displayValue()));
		int w = 0;
		for (String line : lines) w = Math.max(w, font.width(line));
		// Card width is the widest line plus 20px, at least 180, and never more than the screen
		// width minus 16.
		w = Math.min(width - 16, Math.max(180, w + 20));
		// A 22px title row, 11px per line and 22px for the buttons: three lines give 77px.
		int h = 22 + lines.size() * 11 + 22;
		int x = (width - w) / 2;
		int y = (height - h) / 2;

		// If the HUD sits underneath the card, move the card instead.
		boolean overlaps = x < hudBounds[0] + hudBounds[2] && hudBounds[0] < x + w
				&& y < hudBounds[1] + hudBounds[3] && hudBounds[1] < y + h;
		if (overlaps) {
			// If the HUD centre is above the screen middle, the card moves 12px from the bottom,
			// otherwise 12px from the top.
			y = hudBounds[1] + hudBounds[3] / 2 < height / 2 ? height - h - 12 : 12;
		}

		Draw.box(g, x, y, w, h, 4, 0xF2121419, 0xFF232833);
		Draw.rect(g, x + 8, y + 8, 3, 10, 1, Theme.accent());
		Draw.text(g, font, title.getString(), x + 15, y + 9, 0xFFE9ECF1);
		for (int i = 0; i < lines.size(); i++) {
			Draw.text(g, font, Draw.ellipsize(font, lines.get(i), w - 20), x + 10, y + 24 + i * 11, 0xFFA3ABBA);
		}

		int by = y + h - 20;
		// Two buttons inside 10px margins with a 6px gap between them: 26 = 10 + 6 + 10.
		int bw = (w - 26) / 2;
		reset.bounds(x + 10, by, bw, 14).render(g, font, mouseX, mouseY, delta);
		done.bounds(x + w - 10 - bw, by, bw, 14).render(g, font, mouseX, mouseY, delta);
	}

	private boolean isOverHud(double mouseX, double mouseY) {
		int[] b = hud.lastBounds();
		return mouseX >= b[0] - 2 && mouseX < b[0] + b[2] + 2
				&& mouseY >= b[1] - 2 && mouseY < b[1] + b[3] + 2;
	}

	@Override
	protected boolean clicked(double mouseX, double mouseY, int button) {
		// Buttons take the click first, so the HUD cannot be grabbed through them.
		if (done.mouseClicked(mouseX, mouseY, button) || reset.mouseClicked(mouseX, mouseY, button)) return true;
		if (button == 0 && isOverHud(mouseX, mouseY)) {
			int[] b = hud.lastBounds();
			dragging = true;
			// Keep the grab offset so the HUD moves with the cursor instead of jumping its corner
			// to it.
			grabX = (int) mouseX - b[0];
			grabY = (int) mouseY - b[1];
			return true;
		}
		// Right-click puts it back in its corner.
		if (button == 1 && isOverHud(mouseX, mouseY)) {
			hud.placeInCorner();
			return true;
		}
		return super.clicked(mouseX, mouseY, button);
	}

	@Override
	protected boolean dragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (!dragging) return super.dragged(mouseX, mouseY, button, dragX, dragY);
		int[] b = hud.lastBounds();
		int x = (int) mouseX - grabX;
		int y = (int) mouseY - grabY;
		guideX = -1;
		guideY = -1;

		// Shift disables snapping; the guides were cleared above, so a free move shows none.
		if (!Keys.shiftDown()) {
			int[] sx = snap(x, b[2], width);
			int[] sy = snap(y, b[3], height);
			x = sx[0];
			guideX = sx[1];
			y = sy[0];
			guideY = sy[1];
		}
		hud.moveTo(x, y, width, height, b[2], b[3]);
		return true;
	}

	/** Snap a leading edge to the margin, the centre, or the far edge. Returns {position, guide line}. */
	private static int[] snap(int pos, int size, int screen) {
		// Edges sit 4px inside the screen and are tested before the centre, so an edge wins where
		// the ranges overlap. Only the centre lights a guide, at screen/2. Example: screen 320,
		// HUD 100 gives edge 4, centre 110 and far 216; a position of 113 snaps to 110 with a
		// guide at 160.
		int edge = 4;
		int center = (screen - size) / 2;
		int far = screen - size - 4;
		if (Math.abs(pos - edge) <= SNAP) return new int[] {edge, -1};
		if (Math.abs(pos - far) <= SNAP) return new int[] {far, -1};
		if (Math.abs(pos - center) <= SNAP) return new int[] {center, screen / 2};
		return new int[] {pos, -1};
	}

	@Override
	protected boolean released(double mouseX, double mouseY, int button) {
		// Any button release ends the drag and clears the guides.
		dragging = false;
		guideX = -1;
		guideY = -1;
		return super.released(mouseX, mouseY, button);
	}

	/** Mouse wheel: scale the HUD while you are looking at it. */
	@Override
	protected boolean scrolled(double mouseX, double mouseY, double dx, double dy) {
		if (dy != 0) {
			int[] before = hud.lastBounds();
			int old = hud.scale.get();
			// Each wheel event steps the scale by 10 whatever the size of dy.
			hud.scale.set(old + (dy > 0 ? 10 : -10));
			// Scale about the centre unless it is anchored to its corner.
			if (!hud.isInCorner()) {
				// Example: scale 100 to 110 on an 80px-wide HUD gives 88px, so x moves left by 4
				// to keep the centre.
				float ratio = (float) hud.scale.get() / old;
				int w = Math.round(before[2] * ratio);
				int h = Math.round(before[3] * ratio);
				hud.moveTo(before[0] + (before[2] - w) / 2, before[1] + (before[3] - h) / 2, width, height, w, h);
			}
			return true;
		}
		return super.scrolled(mouseX, mouseY, dx, dy);
	}

	/** Arrow keys nudge it, R resets it, Enter finishes. Codes are SDL scancodes. */
	@Override
	protected boolean pressed(int key, int scanCode, int modifiers) {
		int step = Keys.shiftDown() ? 10 : 1;
		// 80 left, 79 right, 82 up, 81 down
		int dx = key == 80 ? -step : key == 79 ? step : 0;
		int dy = key == 82 ? -step : key == 81 ? step : 0;
		if (dx != 0 || dy != 0) {
			int[] b = hud.lastBounds();
			// The position config must follow a nudge, or the next frame snaps it back.
			int px = hud.posX.get();
			int py = hud.posY.get();
			// With no stored position (-1), derive one in thousandths of the free space: x 50 with
			// 300px free gives 167. Math.max(1, ...) avoids dividing by zero when the HUD fills
			// the screen.
			int basePosX = px != -1 ? px : Math.round(Math.max(0F, Math.min(1F, b[0] / (float) Math.max(1, width - b[2]) )) * 1000F);
			int basePosY = py != -1 ? py : Math.round(Math.max(0F, Math.min(1F, b[1] / (float) Math.max(1, height - b[3]) )) * 1000F);
			hud.moveTo(b[0] + dx, b[1] + dy, width, height, b[2], b[3]);
			// If moveTo left the stored value unchanged, a 1px nudge would be lost to rounding, so
			// step it one thousandth in the nudge direction, held within 0..1000.
			if (dx != 0 && hud.posX.get() == basePosX) hud.posX.set(Math.max(0, Math.min(1000, basePosX + Integer.signum(dx))));
			if (dy != 0 && hud.posY.get() == basePosY) hud.posY.set(Math.max(0, Math.min(1000, basePosY + Integer.signum(dy))));
			return true;
		}
		// 21 is R
		if (key == 21 && !Keys.controlDown()) {
			hud.placeInCorner();
			return true;
		}
		// 40 is Enter, 88 keypad Enter
		if (key == 40 || key == 88) {
			onClose();
			return true;
		}
		return super.pressed(key, scanCode, modifiers);
	}
}
