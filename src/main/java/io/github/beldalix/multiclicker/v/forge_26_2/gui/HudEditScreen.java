package io.github.beldalix.multiclicker.v.forge_26_2.gui;

import io.github.beldalix.multiclicker.v.forge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Keys;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.ModScreen;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.forge_26_2.module.visual.HudModule;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Full-canvas HUD layout editor. The HUD is previewed in place, with the real {@link
 * HudModule#renderPreview}, so the dragged element is exactly what the game will show.
 */
public class HudEditScreen extends ModScreen {

    /**
     * Distance in screen pixels within which a dragged HUD jumps to an edge or the centre.
     */
    private static final int SNAP = 6;

    private final MultiClicker mod = MultiClicker.get();
    private final HudModule hud = mod.hud();

    private final @Nullable Screen parent;

    private final FlatButton done = new FlatButton(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::onClose);

    private final FlatButton reset = new FlatButton(Component.translatable("multiclicker.gui.hud_editor.reset"), FlatButton.Style.NORMAL, hud::placeInCorner);

    /**
     * Outline highlight level, from 0 (faint) to 1 (accent).
     */
    private final Anim outline = new Anim(0);

    private boolean dragging;

    /**
     * Cursor offset from the HUD's top-left corner at press time, so the HUD keeps its grip point
     * instead of jumping its corner to the cursor.
     */
    private int grabX;

    private int grabY;

    // The alignment guides currently showing, in screen pixels; -1 means not snapped on that axis.
    private int guideX = -1;

    private int guideY = -1;

    /**
     * 0 until the first frame has been drawn.
     */
    private long lastFrameNanos;

    /** @param parent the screen to return to (may be {@code null}). */
    public HudEditScreen(@Nullable Screen parent) {
        super(Component.translatable("multiclicker.gui.hud_editor"));
        this.parent = parent;
    }

    // The game keeps running while the HUD is being edited.
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    // Keep the world unblurred behind the HUD preview.
    @Override protected boolean allowsWorldBlur() {
        return false;
    }

    @Override public void onClose() {
        // Every exit saves, including Enter and the done button.
        mod.saveConfig();
        Screens.open(minecraft, parent);
    }

    @Override protected void draw(Canvas g, int mouseX, int mouseY, float partialTick) {
        long now = System.nanoTime();
        // The first frame gets dt 0. Gaps are capped at 0.1 s, so after a 250 ms stall the
        // animation still advances only 0.1 s.
        float dt = lastFrameNanos == 0 ? 0 : Math.min(0.1f, (now - lastFrameNanos) / 1e9f);
        lastFrameNanos = now;

        // Alignment guides first: an accent line along each axis that is currently snapped.
        if (guideX >= 0) {
            // Drawn before the preview, so the HUD covers the guide lines.
            g.fill(guideX, 0, guideX + 1, height, Theme.alpha(Theme.accent(), 0.6f));
        }
        if (guideY >= 0) {
            g.fill(0, guideY, width, guideY + 1, Theme.alpha(Theme.accent(), 0.6f));
        }

        hud.renderPreview(g);

        // {x, y, width, height} from the renderPreview call just above, so they match this frame.
        int[] b = hud.lastBounds();
        // The draggable outline: a faint frame that brightens to the accent while hovered or dragged.
        float h = outline.update(dragging || isOverHud(mouseX, mouseY) ? 1 : 0, dt, 16);
        int frame = Theme.mix(Theme.alpha(0xFFFFFFFF, 0.35f), Theme.accent(), h);
        // Four 1-pixel strips leave a 1-pixel gap around the HUD; the top and bottom strips span
        // the corners.
        g.fill(b[0] - 2, b[1] - 2, b[0] + b[2] + 2, b[1] - 1, frame);
        g.fill(b[0] - 2, b[1] + b[3] + 1, b[0] + b[2] + 2, b[1] + b[3] + 2, frame);
        g.fill(b[0] - 2, b[1] - 1, b[0] - 1, b[1] + b[3] + 1, frame);
        g.fill(b[0] + b[2] + 1, b[1] - 1, b[0] + b[2] + 2, b[1] + b[3] + 1, frame);

        // The help card is centered, or moved to the top or bottom edge when it would cover the HUD.
        renderHelp(g, mouseX, mouseY, dt, b);

        super.draw(g, mouseX, mouseY, partialTick);
    }

    private void renderHelp(Canvas g, int mouseX, int mouseY, float dt, int[] hudBounds) {
        List<String> lines = List.of(
                I18n.get("multiclicker.gui.hud_editor.drag"),
                I18n.get("multiclicker.gui.hud_editor.keys"),
                I18n.get("multiclicker.gui.hud_editor.scale", hud.scale.displayValue()));
        int w = 0;
        for (String s : lines) {
            w = Math.max(w, font.width(s));
        }
        // The widest line plus 20 of padding, at least 180, and never wider than the screen minus
        // 16. For example, a 320-wide line on a 320-wide screen gives min(304, 340) = 304.
        w = Math.min(width - 16, Math.max(180, w + 20));
        // Header, one row per line, and the footer with the buttons.
        int h = 22 + lines.size() * 11 + 22;
        int x = (width - w) / 2;
        int y = (height - h) / 2;
        // Rectangle intersection test; edges that only touch do not count as overlapping.
        boolean overlaps = x < hudBounds[0] + hudBounds[2] && hudBounds[0] < x + w && y < hudBounds[1] + hudBounds[3] && hudBounds[1] < y + h;
        if (overlaps) {
            // Top or bottom edge, whichever side of the screen the HUD is (mostly) not on.
            y = hudBounds[1] + hudBounds[3] / 2 < height / 2 ? height - h - 12 : 12;
        }
        Draw.box(g, x, y, w, h, 4, 0xF2121419, 0xFF232833);
        Draw.rect(g, x + 8, y + 8, 3, 10, 1, Theme.accent());
        Draw.text(g, font, title.getString(), x + 15, y + 9, 0xFFE9ECF1);
        for (int i = 0; i < lines.size(); i++) {
            // Body lines ellipsize to the card width rather than wrapping, keeping the card's height fixed.
            Draw.text(g, font, Draw.ellipsize(font, lines.get(i), w - 20), x + 10, y + 24 + i * 11, 0xFFA3ABBA);
        }
        // Footer buttons inside the card: reset on the left, done on the right.
        int by = y + h - 20;
        // Leaves 10 pixels each side and 6 between the buttons. For example, w = 180 gives two
        // buttons of 77 each.
        int rw = (w - 26) / 2;
        reset.bounds(x + 10, by, rw, 14).render(g, font, mouseX, mouseY, dt);
        done.bounds(x + w - 10 - rw, by, rw, 14).render(g, font, mouseX, mouseY, dt);
    }

    private boolean isOverHud(double mx, double my) {
        int[] b = hud.lastBounds();
        // Same area as the outer edge of the outline frame.
        return mx >= b[0] - 2 && mx < b[0] + b[2] + 2 && my >= b[1] - 2 && my < b[1] + b[3] + 2;
    }

    @Override protected boolean clicked(double mx, double my, int button) {
        // The buttons are checked first, so one lying over the HUD still takes the click.
        if (done.mouseClicked(mx, my, button) || reset.mouseClicked(mx, my, button)) {
            return true;
        }
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && isOverHud(mx, my)) {
            int[] b = hud.lastBounds();
            dragging = true;
            grabX = (int) mx - b[0];
            grabY = (int) my - b[1];
            return true;
        }
        // Right-clicking the HUD returns it to the corner placement.
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT && isOverHud(mx, my)) {
            hud.placeInCorner();
            return true;
        }
        return super.clicked(mx, my, button);
    }

    @Override protected boolean dragged(double mx, double my, int button, double dx, double dy) {
        if (dragging) {
            int[] b = hud.lastBounds();
            int x = (int) mx - grabX;
            int y = (int) my - grabY;
            // Cleared on every move, so a guide disappears once the HUD leaves snap range or shift
            // is held.
            guideX = guideY = -1;
            // Holding shift disables snapping for free placement.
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
        return super.dragged(mx, my, button, dx, dy);
    }

    /** {@code {snapped position, guide coordinate or -1}} for one axis. */
    private static int[] snap(int pos, int size, int screen) {
        // Edges are tested before the centre, so where the targets lie within SNAP of each other
        // the edge wins. Only the centre draws a guide, at screen / 2. For example, on a 320
        // screen with a 100 HUD: low 4, centre 110, high 216; a position of 113 snaps to 110 with
        // a guide at 160.
        int margin = 4;
        int low = margin;
        int center = (screen - size) / 2;
        int high = screen - size - margin;
        if (Math.abs(pos - low) <= SNAP) {
            return new int[] {low, -1};
        }
        if (Math.abs(pos - high) <= SNAP) {
            return new int[] {high, -1};
        }
        if (Math.abs(pos - center) <= SNAP) {
            return new int[] {center, screen / 2};
        }
        return new int[] {pos, -1};
    }

    @Override protected boolean released(double mx, double my, int button) {
        // Releasing any button ends the drag and hides the guides.
        dragging = false;
        guideX = guideY = -1;
        return super.released(mx, my, button);
    }

    @Override protected boolean scrolled(double mx, double my, double dx, double dy) {
        // Scrolling up (dy > 0) enlarges the HUD and scrolling down shrinks it.
        if (dy != 0) {
            // Scrolling changes the HUD scale in steps of 10.
            int[] before = hud.lastBounds();
            int oldScale = hud.scale.get();
            hud.scale.set(oldScale + (dy > 0 ? 10 : -10));
            if (!hud.isInCorner()) {
                // Keep the HUD centered where it was, estimating the new size from the scale ratio.
                float ratio = (float) hud.scale.get() / oldScale;
                int scaledWidth = Math.round(before[2] * ratio);
                int scaledHeight = Math.round(before[3] * ratio);
                hud.moveTo(before[0] + (before[2] - scaledWidth) / 2, before[1] + (before[3] - scaledHeight) / 2, width, height, scaledWidth, scaledHeight);
            }
            return true;
        }
        return super.scrolled(mx, my, dx, dy);
    }

    @Override protected boolean pressed(int key, int scan, int mods) {
        // Shift gives steps of 10 pixels instead of 1.
        int step = Keys.shiftDown() ? 10 : 1;
        int dx = key == GLFW.GLFW_KEY_LEFT ? -step : key == GLFW.GLFW_KEY_RIGHT ? step : 0;
        int dy = key == GLFW.GLFW_KEY_UP ? -step : key == GLFW.GLFW_KEY_DOWN ? step : 0;
        if (dx != 0 || dy != 0) {
            int[] b = hud.lastBounds();
            // A corner placement has no stored position (-1), so derive one from the current bounds;
            // if the move leaves the stored position unchanged, nudge it by one unit.
            int posX0 = hud.posX.get();
            int posY0 = hud.posY.get();
            // The stored position is a fraction from 0 to 1000 of the free space (screen minus HUD
            // size). For example, b[0] = 110 with width 320 and HUD width 100 gives 110 / 220,
            // which stores 500. Math.max(1, …) avoids dividing by zero when the HUD fills the
            // axis.
            int baseX = posX0 != -1 ? posX0 : Math.round(Math.max(0f, Math.min(1f, b[0] / (float) Math.max(1, width - b[2]))) * 1000f);
            int baseY = posY0 != -1 ? posY0 : Math.round(Math.max(0f, Math.min(1f, b[1] / (float) Math.max(1, height - b[3]))) * 1000f);
            hud.moveTo(b[0] + dx, b[1] + dy, width, height, b[2], b[3]);
            if (dx != 0 && hud.posX.get() == baseX) {
                // Kept within the stored range of 0 to 1000.
                hud.posX.set(Math.max(0, Math.min(1000, baseX + Integer.signum(dx))));
            }
            if (dy != 0 && hud.posY.get() == baseY) {
                hud.posY.set(Math.max(0, Math.min(1000, baseY + Integer.signum(dy))));
            }
            return true;
        }
        // Ctrl+R (Cmd+R on macOS) is not handled here and passes on to super.
        if (key == GLFW.GLFW_KEY_R && !Keys.controlDown()) {
            hud.placeInCorner();
            return true;
        }
        // Both Enter keys close the screen through onClose, which saves.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            onClose();
            return true;
        }
        return super.pressed(key, scan, mods);
    }
}
