package io.github.beldalix.multiclicker.v.forge_26_1_2.gui;

import io.github.beldalix.multiclicker.v.forge_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Keys;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.ModScreen;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_1_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.forge_26_1_2.module.visual.HudModule;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * The HUD editing view: the live panel drawn at its real position with its
 * editing outline, an instruction card, mouse dragging, scroll scaling,
 * arrow nudging, snap guides (Shift suspends snapping, and with it the
 * guides) and right-click to reset.
 */
public class HudEditScreen extends ModScreen {
    /**
     * Snap distance in pixels. With the 4 px inset, any start from 0 to 10 snaps to 4.
     */
    private static final int SNAP = 6;

    private final @Nullable Screen parent;
    private final MultiClicker mod = MultiClicker.get();
    private final HudModule hud = mod.hud();
    private final FlatButton done = new FlatButton(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, this::onClose);
    /**
     * Same action as right-clicking the panel or pressing R.
     */
    private final FlatButton reset = new FlatButton(Component.translatable("multiclicker.gui.hud_editor.reset"), FlatButton.Style.NORMAL, hud::placeInCorner);
    /** Faint outline -> solid accent while hovering or dragging. */
    private final Anim outline = new Anim(0);
    private boolean dragging;
    /**
     * Cursor offset from the panel's top-left at drag start, so the panel does not jump to the
     * cursor.
     */
    private int grabX, grabY;
    /** Active snap guides (window coordinates), or -1 for none: `guideX` is a vertical line at that column, `guideY` a horizontal line at that row. */
    private int guideX = -1;
    private int guideY = -1;
    /** System time of the previous frame, for {@link Anim}'s dt; 0 = no previous frame. */
    private long lastFrameNanos;

    public HudEditScreen(@Nullable Screen parent) {
        super(Component.translatable("multiclicker.gui.hud_editor"));
        this.parent = parent;
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the editor is open.
        return false;
    }

    @Override
    protected boolean allowsWorldBlur() {
        // No blur, so the world behind the panel stays visible while placing it.
        return false;
    }

    @Override
    public void onClose() {
        mod.saveConfig(); // leaving the editor by any path saves the new position
        Screens.open(minecraft, parent);
    }

    @Override
    protected void draw(Canvas g, int mouseX, int mouseY, float partialTick) {
        long now = System.nanoTime();
        // Frame time in seconds, capped at 0.1 so a stall does not jump the fade. The first frame
        // uses 0. A 16.7 ms frame gives about 0.0167.
        float dt = lastFrameNanos == 0 ? 0 : Math.min(0.1f, (now - lastFrameNanos) / 1_000_000_000f);
        lastFrameNanos = now;
        /* Snap guides, drawn before the panel so they read as behind it. */
        if (guideX >= 0) {
            // One-pixel guide line at 60% of the accent's alpha.
            g.fill(guideX, 0, guideX + 1, height, Theme.alpha(Theme.accent(), 0.6f));
        }
        if (guideY >= 0) {
            g.fill(0, guideY, width, guideY + 1, Theme.alpha(Theme.accent(), 0.6f));
        }
        hud.renderPreview(g);
        // lastBounds is x, y, width, height as just rendered, so it must be read after
        // renderPreview.
        int[] b = hud.lastBounds();
        /* Hovering or dragging fades the outline to the accent color. */
        float k = outline.update(dragging || isOverHud(mouseX, mouseY) ? 1 : 0, dt, 16f);
        int color = Theme.mix(Theme.alpha(-1, 0.35f), Theme.accent(), k);
        // Four 1 px strips form a frame with a 1 px gap around the panel, reaching 2 px beyond
        // each side.
        g.fill(b[0] - 2, b[1] - 2, b[0] + b[2] + 2, b[1] - 1, color);
        g.fill(b[0] - 2, b[1] + b[3] + 1, b[0] + b[2] + 2, b[1] + b[3] + 2, color);
        g.fill(b[0] - 2, b[1] - 1, b[0] - 1, b[1] + b[3] + 1, color);
        g.fill(b[0] + b[2] + 1, b[1] - 1, b[0] + b[2] + 2, b[1] + b[3] + 1, color);
        renderHelp(g, mouseX, mouseY, dt, b);
        super.draw(g, mouseX, mouseY, partialTick);
    }

    private void renderHelp(Canvas g, int mouseX, int mouseY, float dt, int[] hudBounds) {
        List<String> lines = List.of(
                I18n.get("multiclicker.gui.hud_editor.drag"),
                I18n.get("multiclicker.gui.hud_editor.keys"),
                I18n.get("multiclicker.gui.hud_editor.scale", hud.scale.displayValue()));
        int w = 0;
        for (String line : lines) w = Math.max(w, font.width(line));
        // Widest line plus 20, at least 180, at most screen width minus 16. Lines of 150 px give
        // 180. A 400 px line on a 300-wide screen gives 284.
        w = Math.min(width - 16, Math.max(180, w + 20));
        // 22 for the title, 11 per line and 22 for the buttons. Three lines give 77.
        int h = 22 + lines.size() * 11 + 22;
        int x = (width - w) / 2;
        int y = (height - h) / 2;
        /* The card is centered, but if it would overlap the HUD it moves to
         * the screen edge farther from the HUD. */
        boolean overlaps = x < hudBounds[0] + hudBounds[2] && hudBounds[0] < x + w
                && y < hudBounds[1] + hudBounds[3] && hudBounds[1] < y + h;
        if (overlaps) {
            // A panel centered in the upper half sends the card to the bottom, otherwise to the
            // top, with a 12 px margin.
            y = (hudBounds[1] + hudBounds[3] / 2 < height / 2) ? height - h - 12 : 12;
        }
        Draw.box(g, x, y, w, h, 4, 0xF2121419, 0xFF232833);
        Draw.rect(g, x + 8, y + 8, 3, 10, 1, Theme.accent()); // small accent marker beside the title
        Draw.text(g, font, title.getString(), x + 15, y + 9, 0xFFE9ECF1);
        for (int i = 0; i < lines.size(); i++) {
            Draw.text(g, font, Draw.ellipsize(font, lines.get(i), w - 20), x + 10, y + 24 + i * 11, 0xFFA3ABBA);
        }
        /* Reset and done side by side at the bottom of the card. */
        int by = y + h - 20;
        // 10 px outer margins and 6 px between the buttons. A card of w = 180 gives two 77 px
        // buttons.
        int bw = (w - 26) / 2;
        reset.bounds(x + 10, by, bw, 14).render(g, font, mouseX, mouseY, dt);
        done.bounds(x + w - 10 - bw, by, bw, 14).render(g, font, mouseX, mouseY, dt);
    }

    private boolean isOverHud(double mouseX, double mouseY) {
        int[] b = hud.lastBounds();
        // The hit area includes the 2 px outline margin on every side.
        return mouseX >= b[0] - 2 && mouseX < b[0] + b[2] + 2 && mouseY >= b[1] - 2 && mouseY < b[1] + b[3] + 2;
    }

    @Override
    protected boolean clicked(double mouseX, double mouseY, int button) {
        /* The buttons get the click first, then a left-click on the panel
         * (including its outline) starts a drag. */
        if (done.mouseClicked(mouseX, mouseY, button) || reset.mouseClicked(mouseX, mouseY, button)) return true;
        if (button == 0 && isOverHud(mouseX, mouseY)) {
            int[] b = hud.lastBounds();
            dragging = true;
            // Stored relative to the panel's rendered top-left, read from this frame's bounds.
            grabX = (int) mouseX - b[0];
            grabY = (int) mouseY - b[1];
            return true;
        }
        /* Right-click resets to the default corner. */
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
        /* Snap to the edges and center within a few pixels; Shift suspends
         * the snapping and with it the guides. */
        guideY = -1;
        guideX = -1;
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

    /** Snap one axis to the screen start, center, and end within {@code SNAP}: returns the snapped start position and the guide coordinate (-1 unless snapped to the center). Start and end leave a small inset from the edge. */
    private static int[] snap(int pos, int size, int screen) {
        final int edge = 4;
        // The start that centers the panel. The guide is drawn at screen / 2. Screen 320 and size
        // 100 give a start of 110 and a guide at 160.
        int center = (screen - size) / 2;
        // The same 4 px inset from the far edge. Screen 320 and size 100 give 216.
        int end = screen - size - edge;
        // Targets are tried in the order start, end, center. When two lie within SNAP of each
        // other, the earlier wins.
        if (Math.abs(pos - edge) <= SNAP) return new int[] {edge, -1};
        if (Math.abs(pos - end) <= SNAP) return new int[] {end, -1};
        if (Math.abs(pos - center) <= SNAP) return new int[] {center, screen / 2};
        return new int[] {pos, -1};
    }

    @Override
    protected boolean released(double mouseX, double mouseY, int button) {
        // Any button release ends a drag and hides both guides.
        dragging = false;
        guideY = -1;
        guideX = -1;
        return super.released(mouseX, mouseY, button);
    }

    @Override
    protected boolean scrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0) {
            /* Scale in steps of 10; a freely placed panel keeps its center
             * where it was. */
            int[] before = hud.lastBounds();
            int old = hud.scale.get();
            // One step of 10 per scroll event, whatever the scroll amount.
            hud.scale.set(old + (scrollY > 0 ? 10 : -10));
            // A panel in its corner stays there, so only a freely placed one is recentered.
            if (!hud.isInCorner()) {
                // Uses the scale as stored after set. Going from 100 to 110 turns an 80-wide panel
                // into 88 and moves its x left by 4.
                float ratio = (float) hud.scale.get() / old;
                int w = Math.round(before[2] * ratio);
                int h = Math.round(before[3] * ratio);
                hud.moveTo(before[0] + (before[2] - w) / 2, before[1] + (before[3] - h) / 2, width, height, w, h);
            }
            return true;
        }
        return super.scrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // Shift makes each arrow press move 10 pixels instead of 1.
        int step = Keys.shiftDown() ? 10 : 1;
        int dx = keyCode == 263 ? -step : keyCode == 262 ? step : 0; // left / right
        int dy = keyCode == 265 ? -step : keyCode == 264 ? step : 0; // up / down
        if (dx != 0 || dy != 0) {
            /* Nudge from the rendered position. If the stored position did
             * not change (a pixel step can be smaller than one unit of the
             * 0..1000 position), step it by one unit directly. */
            int[] b = hud.lastBounds();
            int prevX = hud.posX.get();
            int prevY = hud.posY.get();
            // A stored -1 is treated as no position, so the base comes from the rendered x as a
            // 0..1000 share of the free width. Width 400, panel 100 and x 150 give 150 / 300,
            // which is 500.
            int basePosX = prevX != -1 ? prevX
                    : Math.round(Math.max(0, Math.min(1, (float) b[0] / Math.max(1, width - b[2]))) * 1000);
            int basePosY = prevY != -1 ? prevY
                    : Math.round(Math.max(0, Math.min(1, (float) b[1] / Math.max(1, height - b[3]))) * 1000);
            hud.moveTo(b[0] + dx, b[1] + dy, width, height, b[2], b[3]);
            // Steps one unit in the move's direction, kept within 0..1000, only when moveTo left
            // the stored value at the base.
            if (dx != 0 && hud.posX.get() == basePosX) {
                hud.posX.set(Math.max(0, Math.min(1000, basePosX + Integer.signum(dx))));
            }
            if (dy != 0 && hud.posY.get() == basePosY) {
                hud.posY.set(Math.max(0, Math.min(1000, basePosY + Integer.signum(dy))));
            }
            return true;
        }
        /* R resets to the corner; Enter closes. */
        if (keyCode == GLFW.GLFW_KEY_R && !Keys.controlDown()) {
            hud.placeInCorner();
            return true;
        }
        // Both Enter keys close the editor and so save the position.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            onClose();
            return true;
        }
        return super.pressed(keyCode, scanCode, modifiers);
    }
}
