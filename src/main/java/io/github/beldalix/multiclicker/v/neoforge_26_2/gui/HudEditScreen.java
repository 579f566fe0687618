/*
 * Lets the player place the HUD on a live, unpaused screen. Each frame, draw times the frame,
 * renders the module's HUD preview, frames its last bounds and lays out a help panel whose Reset
 * and Done buttons clicked then hit-tests. Drags, scrolls and key presses all go through the
 * module's moveTo or scale setting, with lastBounds as the current pixel rectangle. The dragging,
 * grab and guide fields carry state from press to drag to release. Closing saves the config and
 * reopens the parent.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Keys;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.ModScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.visual.HudModule;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** Drag-positioned HUD editor: move with mouse or keys, snap to edges/center, right-click parks in the corner. */
public class HudEditScreen extends ModScreen {
    /**
     * Distance in pixels within which a dragged HUD jumps to a screen edge or the center.
     */
    private static final int SNAP = 6;

    @Nullable private final Screen parent;
    private final MultiClicker mod = MultiClicker.get();
    private final HudModule hud = mod.hud();
    private final FlatButton done = new FlatButton(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::onClose);
    private final FlatButton reset = new FlatButton(Component.translatable("multiclicker.gui.hud_editor.reset"), FlatButton.Style.NORMAL, hud::placeInCorner);
    /**
     * Driven toward 1 while the HUD is hovered or dragged and toward 0 otherwise; it sets the
     * outline color.
     */
    private final Anim outline = new Anim(0);
    private boolean dragging;
    /**
     * Offset from the HUD's top-left corner to the cursor at grab time, so the grabbed point stays
     * under the cursor.
     */
    private int grabX;
    private int grabY;
    /**
     * Guide line positions drawn during a drag; -1 means no line.
     */
    private int guideX = -1;
    private int guideY = -1;
    /**
     * Stays 0 until the first frame, so that frame's delta is zero.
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
        // Frame time in seconds, capped at 0.1 so a stall does not make the outline animation
        // jump.
        float delta = this.lastFrameNanos == 0 ? 0 : Math.min(0.1f, (now - this.lastFrameNanos) / 1_000_000_000f);
        this.lastFrameNanos = now;
        if (guideX >= 0) g.fill(guideX, 0, guideX + 1, height, Theme.alpha(Theme.accent(), 0.6f));
        if (guideY >= 0) g.fill(0, guideY, width, guideY + 1, Theme.alpha(Theme.accent(), 0.6f));
        hud.renderPreview(g);
        int[] b = hud.lastBounds();
        // h blends the outline from the dim base color toward the accent.
        float h = outline.update(dragging || isOverHud(mouseX, mouseY) ? 1 : 0, delta, 16f);
        int color = Theme.mix(Theme.alpha(-1, 0.35f), Theme.accent(), h);
        // Four one-pixel strips form a frame 1 to 2 pixels outside the HUD bounds, which b holds
        // as x, y, width, height.
        g.fill(b[0] - 2, b[1] - 2, b[0] + b[2] + 2, b[1] - 1, color);
        g.fill(b[0] - 2, b[1] + b[3] + 1, b[0] + b[2] + 2, b[1] + b[3] + 2, color);
        g.fill(b[0] - 2, b[1] - 1, b[0] - 1, b[1] + b[3] + 1, color);
        g.fill(b[0] + b[2] + 1, b[1] - 1, b[0] + b[2] + 2, b[1] + b[3] + 1, color);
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
        // Width is the longest line plus 20, at least 180 and at most the screen width minus 16;
        // height is a 22 pixel title row, 11 per line and a 22 pixel button row.
        w = Math.min(width - 16, Math.max(180, w + 20));
        int h = 22 + lines.size() * 11 + 22;
        int x = (width - w) / 2;
        int y = (height - h) / 2;
        boolean overlaps = x < hudBounds[0] + hudBounds[2] && hudBounds[0] < x + w
                && y < hudBounds[1] + hudBounds[3] && hudBounds[1] < y + h;
        // If the centered panel would cover the HUD, it moves to 12 pixels above the bottom when
        // the HUD's center is in the top half, otherwise to 12 below the top.
        if (overlaps) y = hudBounds[1] + hudBounds[3] / 2 < height / 2 ? height - h - 12 : 12;
        Draw.box(g, x, y, w, h, 4, -233696231, -14473165);
        Draw.rect(g, x + 8, y + 8, 3, 10, 1, Theme.accent());
        Draw.text(g, font, title.getString(), x + 15, y + 9, -1446671);
        for (int i = 0; i < lines.size(); i++) {
            Draw.text(g, font, Draw.ellipsize(font, lines.get(i), w - 20), x + 10, y + 24 + i * 11, -6050886);
        }
        int buttonY = y + h - 20;
        // Buttons get their bounds here on each frame, so clicked tests the bounds from the last
        // drawn frame.
        int buttonW = (w - 26) / 2;
        reset.bounds(x + 10, buttonY, buttonW, 14).render(g, font, mouseX, mouseY, delta);
        done.bounds(x + w - 10 - buttonW, buttonY, buttonW, 14).render(g, font, mouseX, mouseY, delta);
    }

    private boolean isOverHud(double mouseX, double mouseY) {
        int[] b = hud.lastBounds();
        // The hit area includes the same 2 pixel margin as the outline frame.
        return mouseX >= b[0] - 2 && mouseX < b[0] + b[2] + 2
                && mouseY >= b[1] - 2 && mouseY < b[1] + b[3] + 2;
    }

    @Override
    protected boolean clicked(double mouseX, double mouseY, int button) {
        // Buttons are checked first, so a click on them never starts a HUD grab.
        if (done.mouseClicked(mouseX, mouseY, button) || reset.mouseClicked(mouseX, mouseY, button)) return true;
        if (button == 0 && isOverHud(mouseX, mouseY)) {
            int[] b = hud.lastBounds();
            dragging = true;
            grabX = (int) mouseX - b[0];
            grabY = (int) mouseY - b[1];
            return true;
        }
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
        guideY = -1;
        guideX = -1;
        // Holding shift moves freely, without snapping or guides.
        if (!Keys.shiftDown()) {
            int[] snappedX = snap(x, b[2], width);
            int[] snappedY = snap(y, b[3], height);
            x = snappedX[0];
            guideX = snappedX[1];
            y = snappedY[0];
            guideY = snappedY[1];
        }
        hud.moveTo(x, y, width, height, b[2], b[3]);
        return true;
    }

    /** Snaps to the start, end or middle of the screen; returns the position and a guide line (-1 for none). */
    private static int[] snap(int pos, int size, int screen) {
        // Example with a 400 wide screen and a 100 wide HUD: start 4, middle 150, end 296; pos 9
        // snaps to 4, pos 146 snaps to 150 with a guide at 200, and pos 100 stays.
        int start = 4;
        int middle = (screen - size) / 2;
        int end = screen - size - 4;
        // Start is tested before end and middle, so where the bands overlap on a small screen the
        // edge wins.
        if (Math.abs(pos - start) <= SNAP) return new int[] {start, -1};
        if (Math.abs(pos - end) <= SNAP) return new int[] {end, -1};
        if (Math.abs(pos - middle) <= SNAP) return new int[] {middle, screen / 2};
        return new int[] {pos, -1};
    }

    @Override
    protected boolean released(double mouseX, double mouseY, int button) {
        // Releasing any button ends the drag and clears the guides.
        dragging = false;
        guideX = -1;
        guideY = -1;
        return super.released(mouseX, mouseY, button);
    }

    @Override
    protected boolean scrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0) {
            int[] before = hud.lastBounds();
            int oldScale = hud.scale.get();
            // Any upward scroll adds 10 and any downward scroll subtracts 10, whatever the scroll
            // amount.
            hud.scale.set(oldScale + (scrollY > 0 ? 10 : -10));
            if (!hud.isInCorner()) {
                // Unless the HUD is in the corner, it is resized around its center, using the
                // scale read back after set: from 100 to 110, an 80 wide HUD becomes 88 and x
                // shifts left by 4.
                float growth = hud.scale.get() / (float) oldScale;
                int newW = Math.round(before[2] * growth);
                int newH = Math.round(before[3] * growth);
                hud.moveTo(before[0] + (before[2] - newW) / 2, before[1] + (before[3] - newH) / 2, width, height, newW, newH);
            }
            return true;
        }
        return super.scrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // Shift makes each step 10 pixels instead of 1.
        int step = Keys.shiftDown() ? 10 : 1;
        int dx = keyCode == 263 ? -step : keyCode == 262 ? step : 0;
        int dy = keyCode == 265 ? -step : keyCode == 264 ? step : 0;
        if (dx != 0 || dy != 0) {
            int[] b = hud.lastBounds();
            int prevX = hud.posX.get();
            int prevY = hud.posY.get();
            // When the stored value is -1, the base is rebuilt from pixels as a 0 to 1000 fraction
            // of the free span: x 150 with width 400 and HUD width 100 gives 150/300, so 500.
            int basePosX = prevX != -1
                    ? prevX
                    : Math.round(Math.max(0f, Math.min(1f, b[0] / (float) Math.max(1, width - b[2]))) * 1000f);
            int basePosY = prevY != -1
                    ? prevY
                    : Math.round(Math.max(0f, Math.min(1f, b[1] / (float) Math.max(1, height - b[3]))) * 1000f);
            hud.moveTo(b[0] + dx, b[1] + dy, width, height, b[2], b[3]);
            // Nudge the stored position when the pixel move rounded back to the same value.
            if (dx != 0 && hud.posX.get() == basePosX) hud.posX.set(Math.max(0, Math.min(1000, basePosX + Integer.signum(dx))));
            if (dy != 0 && hud.posY.get() == basePosY) hud.posY.set(Math.max(0, Math.min(1000, basePosY + Integer.signum(dy))));
            return true;
        }
        // Key code 82 parks the HUD in the corner like Reset, but not while control is held.
        if (keyCode == 82 && !Keys.controlDown()) {
            hud.placeInCorner();
            return true;
        }
        // Key codes 257 and 335 save and close like Done.
        if (keyCode == 257 || keyCode == 335) {
            onClose();
            return true;
        }
        return super.pressed(keyCode, scanCode, modifiers);
    }
}
