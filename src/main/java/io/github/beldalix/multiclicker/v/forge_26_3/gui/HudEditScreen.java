/*
 * Runs an in-place HUD editor: each frame draws any snap guides, the live HUD preview, an outline
 * that eases toward the accent colour on hover or drag, and then a centred help panel with Reset
 * and Done buttons. Mouse and key handlers reposition or rescale the HudModule, reading its last
 * drawn bounds as {x, y, width, height}. A left press on the HUD records a grab offset, and drags
 * feed that offset through per-axis snapping into hud.moveTo. Release clears the drag and guides.
 * Closing saves the config and reopens the parent screen.
 */
package io.github.beldalix.multiclicker.v.forge_26_3.gui;

import io.github.beldalix.multiclicker.v.forge_26_3.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_3.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_3.compat.Keys;
import io.github.beldalix.multiclicker.v.forge_26_3.compat.ModScreen;
import io.github.beldalix.multiclicker.v.forge_26_3.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_3.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.forge_26_3.module.visual.HudModule;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Edit the HUD in place: the overlay stays live on screen, a translucent panel
 * with the controls sits in the middle, and the HUD itself is grabbed directly.
 * Dragging snaps to the viewport edges and the centre, with a guide line for
 * the centre (hold shift to free-drag). The panel moves to the top or bottom
 * when the HUD is under it.
 */
public class HudEditScreen extends ModScreen {

    /**
     * Pull distance in pixels for snapping: with the 4px margin, a proposed x of 9 is 5 away and
     * lands on 4, while 11 is 7 away and stays put.
     */
    private static final int SNAP = 6;

    @Nullable
    private final Screen parent;

    private final MultiClicker mod = MultiClicker.get();
    private final HudModule hud = mod.hud();

    private final FlatButton done = new FlatButton(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::onClose);
    private final FlatButton reset = new FlatButton(Component.translatable("multiclicker.gui.hud_editor.reset"), FlatButton.Style.NORMAL, hud::placeInCorner);

    /** Eased hover glow for the HUD outline. */
    private final Anim outline = new Anim(0f);

    /**
     * Set by a left press on the HUD and cleared on release, so dragged only moves the HUD for a
     * drag that began on it.
     */
    private boolean dragging;
    /**
     * Cursor offset from the HUD's top-left at the press, so the HUD keeps its place under the
     * cursor instead of jumping its corner to it.
     */
    private int grabX;
    private int grabY;
    /** Snap guide lines drawn this frame, or -1. */
    private int guideX = -1;
    private int guideY = -1;
    /**
     * Zero until the first frame, which makes the first dt 0.
     */
    private long lastFrameNanos;

    public HudEditScreen(@Nullable Screen parent) {
        super(Component.translatable("multiclicker.gui.hud_editor"));
        this.parent = parent;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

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
        // Seconds since the last frame, capped at 0.1 so a long stall such as 2 s does not jump
        // the outline animation.
        float dt = lastFrameNanos == 0L ? 0f : Math.min(0.1f, (now - lastFrameNanos) / 1_000_000_000f);
        lastFrameNanos = now;

        // snap guides, drawn beneath the HUD
        if (guideX >= 0) g.fill(guideX, 0, guideX + 1, height, Theme.alpha(Theme.accent(), 0.6f));
        if (guideY >= 0) g.fill(0, guideY, width, guideY + 1, Theme.alpha(Theme.accent(), 0.6f));

        hud.renderPreview(g);

        int[] b = hud.lastBounds();
        // Eases toward 1 while dragging or hovering and toward 0 otherwise.
        float h = outline.update(dragging || isOverHud(mouseX, mouseY) ? 1f : 0f, dt, 16f);
        int color = Theme.mix(Theme.alpha(0xFFFFFFFF, 0.35f), Theme.accent(), h);
        // Four fills make a one-pixel frame with a one-pixel gap around the bounds, covering the
        // same x-2..x+w+2 area that isOverHud tests.
        g.fill(b[0] - 2, b[1] - 2, b[0] + b[2] + 2, b[1] - 1, color);
        g.fill(b[0] - 2, b[1] + b[3] + 1, b[0] + b[2] + 2, b[1] + b[3] + 2, color);
        g.fill(b[0] - 2, b[1] - 1, b[0] - 1, b[1] + b[3] + 1, color);
        g.fill(b[0] + b[2] + 1, b[1] - 1, b[0] + b[2] + 2, b[1] + b[3] + 1, color);

        renderHelp(g, mouseX, mouseY, dt, b);

        // Base-class drawing runs last, after the guides, HUD and panel.
        super.draw(g, mouseX, mouseY, partialTick);
    }

    /**
     * The panel with the controls, moved to the top or bottom edge when it
     * would cover the HUD.
     */
    private void renderHelp(Canvas g, int mouseX, int mouseY, float delta, int[] hudBounds) {
        List<String> lines = List.of(
                I18n.get("multiclicker.gui.hud_editor.drag"),
                I18n.get("multiclicker.gui.hud_editor.keys"),
                I18n.get("multiclicker.gui.hud_editor.scale", hud.scale.displayValue()));

        int w = 0;
        for (String l : lines) w = Math.max(w, font.width(l));
        // Widest line plus 20 of padding, at least 180, but never wider than the screen minus 16.
        // A 140px line gives 180, and on a 150-wide screen the result becomes 134.
        w = Math.min(width - 16, Math.max(180, w + 20));
        // A 22px header, 11px per line and a 22px button row: three lines give 77.
        int h = 22 + lines.size() * 11 + 22;
        int x = (width - w) / 2;
        int y = (height - h) / 2;

        // Rectangle intersection test between the centred panel and the HUD bounds.
        boolean overlaps = x < hudBounds[0] + hudBounds[2] && hudBounds[0] < x + w
                && y < hudBounds[1] + hudBounds[3] && hudBounds[1] < y + h;
        // If the HUD's vertical centre is in the upper half, the panel goes 12px above the bottom,
        // otherwise 12px below the top.
        if (overlaps) y = (hudBounds[1] + hudBounds[3] / 2) < height / 2 ? height - h - 12 : 12;

        Draw.box(g, x, y, w, h, 4, 0xF2121419, 0xFF232833);
        Draw.rect(g, x + 8, y + 8, 3, 10, 1, Theme.accent());
        Draw.text(g, font, title.getString(), x + 15, y + 9, 0xFFE9ECF1);
        for (int i = 0; i < lines.size(); i++)
            Draw.text(g, font, Draw.ellipsize(font, lines.get(i), w - 20), x + 10, y + 24 + i * 11, 0xFFA3ABBA);

        // The buttons get their bounds here every frame, and clicked hit-tests against the bounds
        // from the latest frame. With w 180, each button is 77 wide, with Reset left-aligned and
        // Done right-aligned.
        int by = y + h - 20;
        int bw = (w - 26) / 2;
        reset.bounds(x + 10, by, bw, 14).render(g, font, mouseX, mouseY, delta);
        done.bounds(x + w - 10 - bw, by, bw, 14).render(g, font, mouseX, mouseY, delta);
    }

    private boolean isOverHud(double mouseX, double mouseY) {
        int[] b = hud.lastBounds();
        return mouseX >= b[0] - 2 && mouseX < b[0] + b[2] + 2 && mouseY >= b[1] - 2 && mouseY < b[1] + b[3] + 2;
    }

    @Override
    protected boolean clicked(double mouseX, double mouseY, int button) {
        // Buttons are tested first, so a button drawn over the HUD takes the click.
        if (done.mouseClicked(mouseX, mouseY, button) || reset.mouseClicked(mouseX, mouseY, button)) return true;
        if (button == 0 && isOverHud(mouseX, mouseY)) {
            int[] b = hud.lastBounds();
            dragging = true;
            grabX = (int) mouseX - b[0];
            grabY = (int) mouseY - b[1];
            return true;
        }
        // A right click on the HUD resets it to its corner placement.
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
        // Guides are cleared on every drag event, so one only shows while the current position is
        // snapped.
        guideX = guideY = -1;
        // Holding shift skips snapping and leaves both guides at -1.
        if (!Keys.shiftDown()) {
            int[] nx = snap(x, b[2], width);
            int[] ny = snap(y, b[3], height);
            x = nx[0];
            guideX = nx[1];
            y = ny[0];
            guideY = ny[1];
        }
        hud.moveTo(x, y, width, height, b[2], b[3]);
        return true;
    }

    /**
     * Snaps one axis to the viewport edges (4px margin) or the centre, within SNAP pixels.
     *
     * @param pos    proposed top/left edge
     * @param size   element extent
     * @param screen viewport extent
     * @return snapped position and the guide to draw (-1 when none)
     */
    private static int[] snap(int pos, int size, int screen) {
        // Tested in order: near edge, far edge, then centre. Only a centre snap returns a guide,
        // at screen/2. For example, with screen 400 and size 100, the centre is 150 and the far
        // edge 296, so pos 153 becomes 150 with a guide at 200.
        final int margin = 4;
        int center = (screen - size) / 2;
        int far = screen - size - margin;
        if (Math.abs(pos - margin) <= SNAP) return new int[]{margin, -1};
        if (Math.abs(pos - far) <= SNAP) return new int[]{far, -1};
        if (Math.abs(pos - center) <= SNAP) return new int[]{center, screen / 2};
        return new int[]{pos, -1};
    }

    @Override
    protected boolean released(double mouseX, double mouseY, int button) {
        dragging = false;
        guideX = guideY = -1;
        return super.released(mouseX, mouseY, button);
    }

    @Override
    protected boolean scrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Purely horizontal scrolling goes to the base class.
        if (scrollY == 0) return super.scrolled(mouseX, mouseY, scrollX, scrollY);
        int[] b = hud.lastBounds();
        int old = hud.scale.get();
        // Each notch changes the scale by 10. The ratio below uses the value read back from the
        // setting, not old ± 10.
        hud.scale.set(old + (scrollY > 0 ? 10 : -10));
        if (!hud.isInCorner()) {
            // keep the HUD centred on the same spot as it grows or shrinks
            float f = hud.scale.get() / (float) old;
            // Example: old 100, new 110 and width 50 give 55, and x shifts by (50-55)/2 = -2
            // (integer division) to keep the centre.
            int newW = Math.round(b[2] * f);
            int newH = Math.round(b[3] * f);
            hud.moveTo(b[0] + (b[2] - newW) / 2, b[1] + (b[3] - newH) / 2, width, height, newW, newH);
        }
        return true;
    }

    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // arrows nudge the HUD (shift = 10); if the step rounds away, the
        // stored position still moves by one unit
        int step = Keys.shiftDown() ? 10 : 1;
        // Each code pair maps to opposite directions. Any other key gives dx = dy = 0 and falls
        // through to the checks below.
        int dx = keyCode == 80 ? -step : keyCode == 79 ? step : 0;
        int dy = keyCode == 82 ? -step : keyCode == 81 ? step : 0;
        if (dx != 0 || dy != 0) {
            int[] b = hud.lastBounds();
            int prevX = hud.posX.get(), prevY = hud.posY.get();
            // When the stored position is -1, the current x is converted to the 0..1000 scale
            // instead. For example, x 150, HUD width 100 and screen 400 give 150/300 = 0.5, so
            // 500. Math.max(1, ...) avoids a zero divisor when the HUD spans the screen.
            int basePosX = prevX != -1 ? prevX
                    : Math.round(Math.max(0, Math.min(1f, b[0] / (float) Math.max(1, width - b[2]))) * 1000);
            int basePosY = prevY != -1 ? prevY
                    : Math.round(Math.max(0, Math.min(1f, b[1] / (float) Math.max(1, height - b[3]))) * 1000);
            hud.moveTo(b[0] + dx, b[1] + dy, width, height, b[2], b[3]);
            // moveTo left the stored value unchanged, so push it one unit in the nudge direction,
            // clamped to 0..1000.
            if (dx != 0 && hud.posX.get() == basePosX)
                hud.posX.set(Math.max(0, Math.min(1000, basePosX + Integer.signum(dx))));
            if (dy != 0 && hud.posY.get() == basePosY)
                hud.posY.set(Math.max(0, Math.min(1000, basePosY + Integer.signum(dy))));
            return true;
        }
        // Without control held, so a control-modified r reaches the base class.
        if (keyCode == 21 && !Keys.controlDown()) { // r
            hud.placeInCorner();
            return true;
        }
        if (keyCode == 40 || keyCode == 88) { // enter / keypad enter
            onClose();
            return true;
        }
        return super.pressed(keyCode, scanCode, modifiers);
    }
}
