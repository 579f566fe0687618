package io.github.beldalix.multiclicker.v.neoforge_26_1_2.gui;

import io.github.beldalix.multiclicker.v.neoforge_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat.Keys;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat.ModScreen;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.gui.widget.FlatButton;
import io.github.beldalix.multiclicker.v.neoforge_26_1_2.module.visual.HudModule;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Drag-and-drop editor for the overlay, rendered over the world. Drag the HUD with the left
 * button; it snaps to the edges and centre unless Shift is held. Scroll to resize, arrow keys
 * nudge, and right-click, R or the reset button return it to the default corner. The position is
 * stored as ratios of the free screen space. Closing (Done, Enter) saves and returns.
 */
public class HudEditScreen extends ModScreen {

    /** Snap distance in GUI pixels. */
    private static final int SNAP = 6;

    /**
     * Both fields are resolved at construction, so the mod instance must exist before this screen
     * is created.
     */
    private final MultiClicker mod = MultiClicker.get();
    private final HudModule hud = mod.hud();
    /** The screen to return to on close; may be null. */
    @Nullable
    private final Screen parent;

    private final FlatButton done = new FlatButton(Component.translatable("gui.done"),
            FlatButton.Style.PRIMARY, this::onClose);
    /**
     * Reset moves the HUD straight away; nothing is saved until the screen closes.
     */
    private final FlatButton reset = new FlatButton(Component.translatable("multiclicker.gui.hud_editor.reset"),
            FlatButton.Style.NORMAL, hud::placeInCorner);
    /** Fades the outline in when the cursor is free to grab the HUD. */
    private final Anim outline = new Anim(0);

    private boolean dragging;
    /**
     * Offset from the HUD's top-left corner to the cursor at grab time, so the HUD keeps its grip
     * point instead of jumping.
     */
    private int grabX;
    private int grabY;

    /** Snap guides to draw while dragging; -1 for none. */
    private int guideX = -1;
    private int guideY = -1;
    /**
     * Zero means no frame has been drawn yet, so the first frame gets a delta of 0.
     */
    private long lastFrameNanos;

    public HudEditScreen(@Nullable Screen parent) {
        super(Component.translatable("multiclicker.gui.hud_editor"));
        this.parent = parent;
    }

    @Override public boolean isPauseScreen() { return false; }

    /** The world stays unblurred so the HUD can be placed against what it will actually cover. */
    @Override protected boolean allowsWorldBlur() { return false; }

    @Override
    public void onClose() {
        mod.saveConfig();
        // Return to whatever opened the editor.
        Screens.open(minecraft, parent);
    }

    @Override
    protected void draw(Canvas g, int mouseX, int mouseY, float partialTick) {
        long now = System.nanoTime();
        // Delta is in seconds, capped at 0.1 so a stall can't jump the fade; for example, a 250 ms
        // gap counts as 0.1.
        float delta = lastFrameNanos == 0 ? 0 : Math.min(0.1f, (now - lastFrameNanos) / 1e9f);
        lastFrameNanos = now;

        // Snap guides first, so the HUD draws on top of them.
        if (guideX >= 0) g.fill(guideX, 0, guideX + 1, height, Theme.alpha(Theme.accent(), 0.6f));
        if (guideY >= 0) g.fill(0, guideY, width, guideY + 1, Theme.alpha(Theme.accent(), 0.6f));

        // Render the HUD exactly where it lives, then outline it while the cursor can grab it. Its
        // real bounds come straight back off the render, so the outline can't drift from the HUD.
        hud.renderPreview(g);
        // The bounds are {x, y, width, height} in GUI pixels.
        int[] b = hud.lastBounds();
        float target = dragging || isOverHud(mouseX, mouseY) ? 1f : 0f;
        // Blends from translucent white to the accent colour as the fade eases towards 1 on hover
        // or drag and towards 0 otherwise.
        int box = Theme.mix(Theme.alpha(0xFFFFFFFF, 0.35f), Theme.accent(), outline.update(target, delta, 16));
        // Four 1-pixel lines (top, bottom, left, right) drawn 2 pixels outside the bounds, leaving
        // a 1-pixel gap around the HUD.
        g.fill(b[0] - 2, b[1] - 2, b[0] + b[2] + 2, b[1] - 1, box);
        g.fill(b[0] - 2, b[1] + b[3] + 1, b[0] + b[2] + 2, b[1] + b[3] + 2, box);
        g.fill(b[0] - 2, b[1] - 1, b[0] - 1, b[1] + b[3] + 1, box);
        g.fill(b[0] + b[2] + 1, b[1] - 1, b[0] + b[2] + 2, b[1] + b[3] + 1, box);

        // Help panel with the controls and buttons, drawn in screen space.
        renderHelp(g, mouseX, mouseY, delta, b);

        super.draw(g, mouseX, mouseY, partialTick);
    }

    private void renderHelp(Canvas g, int mouseX, int mouseY, float delta, int[] hudBounds) {
        List<String> lines = List.of(
                I18n.get("multiclicker.gui.hud_editor.drag"),
                I18n.get("multiclicker.gui.hud_editor.keys"),
                I18n.get("multiclicker.gui.hud_editor.scale", hud.scale.displayValue()));
        int w = 0;
        for (String s : lines) w = Math.max(w, font.width(s));
        // The width is the widest line plus 20, at least 180, but never more than the screen width
        // minus 16. A 100-pixel line gives 180; a 300-pixel line gives 320.
        w = Math.min(width - 16, Math.max(180, w + 20));
        // A 22-pixel header, 11 pixels per line and 22 for the button row; three lines give 77.
        int h = 22 + lines.size() * 11 + 22;
        int x = (width - w) / 2;
        int y = (height - h) / 2;

        // Keep the panel off the HUD it is describing.
        boolean over = x < hudBounds[0] + hudBounds[2] && hudBounds[0] < x + w
                && y < hudBounds[1] + hudBounds[3] && hudBounds[1] < y + h;
        // Only the vertical position changes: a HUD centred in the top half sends the panel to the
        // bottom, otherwise to the top, with a 12-pixel margin.
        if (over) y = hudBounds[1] + hudBounds[3] / 2 < height / 2 ? height - h - 12 : 12;

        Draw.box(g, x, y, w, h, 4, 0xF2121419, 0xFF232833);
        Draw.rect(g, x + 8, y + 8, 3, 10, 1, Theme.accent());
        Draw.text(g, font, title.getString(), x + 15, y + 9, 0xFFE9ECF1);
        for (int i = 0; i < lines.size(); i++) {
            Draw.text(g, font, Draw.ellipsize(font, lines.get(i), w - 20), x + 10, y + 24 + i * 11, 0xFFA3ABBA);
        }

        int by = y + h - 20;
        // Two equal buttons with 10-pixel side margins and a 6-pixel gap, hence (w - 26) / 2.
        int bw = (w - 26) / 2;
        reset.bounds(x + 10, by, bw, 14).render(g, font, mouseX, mouseY, delta);
        done.bounds(x + w - 10 - bw, by, bw, 14).render(g, font, mouseX, mouseY, delta);
    }

    private boolean isOverHud(double mouseX, double mouseY) {
        int[] b = hud.lastBounds();
        // The hit area matches the outline, 2 pixels beyond the bounds on every side.
        return mouseX >= b[0] - 2 && mouseX < b[0] + b[2] + 2
                && mouseY >= b[1] - 2 && mouseY < b[1] + b[3] + 2;
    }

    @Override
    protected boolean clicked(double mouseX, double mouseY, int button) {
        // The panel buttons take the click first, so a HUD beneath them is not grabbed.
        if (done.mouseClicked(mouseX, mouseY, button) || reset.mouseClicked(mouseX, mouseY, button)) return true;
        if (button == 0 && isOverHud(mouseX, mouseY)) {
            int[] b = hud.lastBounds();
            dragging = true;
            grabX = (int) mouseX - b[0];
            grabY = (int) mouseY - b[1];
            return true;
        }
        if (button == 1 && isOverHud(mouseX, mouseY)) { // right-click snaps back to the default position
            hud.placeInCorner();
            return true;
        }
        return super.clicked(mouseX, mouseY, button);
    }

    @Override
    protected boolean dragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drags that did not start on the HUD go to the base screen.
        if (!dragging) return super.dragged(mouseX, mouseY, button, dragX, dragY);
        int[] b = hud.lastBounds();
        int x = (int) mouseX - grabX;
        int y = (int) mouseY - grabY;

        // Guides are cleared on every move, so leaving a snap zone removes its line.
        guideX = -1;
        guideY = -1;
        // Shift suspends the snapping for free placement.
        if (!Keys.shiftDown()) {
            int[] sx = snap(x, b[2], width);
            int[] sy = snap(y, b[3], height);
            x = sx[0]; guideX = sx[1];
            y = sy[0]; guideY = sy[1];
        }
        // The screen and HUD sizes let moveTo turn the pixel position into stored ratios.
        hud.moveTo(x, y, width, height, b[2], b[3]);
        return true;
    }

    /**
     * Snaps a position to the edges or centre. Returns {@code {position, guide}}, where the guide
     * is the screen position of the line to draw, or -1 for none.
     */
    private static int[] snap(int pos, int size, int screen) {
        // Edges sit SNAP - 2 = 4 pixels in from the screen. For example, screen 400 and size 100
        // give start 4, centre 150 and end 296. Edges are tested before the centre, and only the
        // centre snap draws a guide, at screen / 2.
        int start = SNAP - 2;
        int centre = (screen - size) / 2;
        int end = screen - size - SNAP + 2;
        if (Math.abs(pos - start) <= SNAP) return new int[] {start, -1};
        if (Math.abs(pos - end) <= SNAP) return new int[] {end, -1};
        if (Math.abs(pos - centre) <= SNAP) return new int[] {centre, screen / 2};
        return new int[] {pos, -1};
    }

    @Override
    protected boolean released(double mouseX, double mouseY, int button) {
        // Any button release ends the drag.
        dragging = false;
        guideX = -1;
        guideY = -1;
        return super.released(mouseX, mouseY, button);
    }

    @Override
    protected boolean scrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0) {
            // Change the scale, then keep the HUD's centre in place.
            int[] before = hud.lastBounds();
            int old = hud.scale.get();
            hud.scale.set(old + (scrollY > 0 ? 10 : -10));
            // A HUD in the corner is left where placeInCorner puts it; only free placements are
            // re-centred.
            if (!hud.isInCorner()) {
                // The ratio uses the value read back after set, so it reflects what was actually
                // stored; for example, 100 to 110 gives 1.1.
                float grown = (float) hud.scale.get() / old;
                int nw = Math.round(before[2] * grown);
                int nh = Math.round(before[3] * grown);
                // Shifts by half the size change; for example, a width of 100 grown to 110 moves x
                // left by 5.
                hud.moveTo(before[0] + (before[2] - nw) / 2, before[1] + (before[3] - nh) / 2, width, height, nw, nh);
            }
            return true;
        }
        return super.scrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    protected boolean pressed(int keyCode, int scanCode, int modifiers) {
        // Arrows nudge; shift nudges faster. Without a stored position (-1) one is derived from
        // the live pixels first.
        int step = Keys.shiftDown() ? 10 : 1;
        int dx = keyCode == GLFW.GLFW_KEY_LEFT ? -step : keyCode == GLFW.GLFW_KEY_RIGHT ? step : 0;
        int dy = keyCode == GLFW.GLFW_KEY_UP ? -step : keyCode == GLFW.GLFW_KEY_DOWN ? step : 0;
        if (dx != 0 || dy != 0) {
            int[] b = hud.lastBounds();
            int px = hud.posX.get();
            int py = hud.posY.get();
            // Positions are 0 to 1000 fractions of the free space. For example, x 150 with a HUD
            // width of 100 on a 400-wide screen gives 150 / 300, which is 500.
            int basePosX = px != -1 ? px : Math.round(Math.max(0f, Math.min(1f, (float) b[0] / Math.max(1, width - b[2]))) * 1000f);
            int basePosY = py != -1 ? py : Math.round(Math.max(0f, Math.min(1f, (float) b[1] / Math.max(1, height - b[3]))) * 1000f);
            hud.moveTo(b[0] + dx, b[1] + dy, width, height, b[2], b[3]);
            // Quantisation can swallow a small move; force at least one step.
            if (dx != 0 && hud.posX.get() == basePosX) hud.posX.set(Math.max(0, Math.min(1000, basePosX + Integer.signum(dx))));
            if (dy != 0 && hud.posY.get() == basePosY) hud.posY.set(Math.max(0, Math.min(1000, basePosY + Integer.signum(dy))));
            return true;
        }
        // Ctrl+R, or Cmd+R on macOS, is passed on to the base screen instead of resetting.
        if (keyCode == GLFW.GLFW_KEY_R && !Keys.controlDown()) {
            hud.placeInCorner();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            // Enter saves and returns through onClose, just like Done.
            onClose();
            return true;
        }
        return super.pressed(keyCode, scanCode, modifiers);
    }
}
