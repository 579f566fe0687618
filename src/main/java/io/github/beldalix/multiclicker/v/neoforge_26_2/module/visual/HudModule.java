package io.github.beldalix.multiclicker.v.neoforge_26_2.module.visual;

import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Canvas;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.session.GoalsModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.Unit;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Counters;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Stat;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.StatFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

/**
 * The in-game panel: whether clicking is on, each running module's status and the session's
 * counters. It sits in the top-left corner, or where the HUD editor put it.
 */
public class HudModule extends Module {
    /** Distance from the screen edges in the corner. */
    private static final int MARGIN = 4;
    /**
     * Inner padding and the height of one text line, in unscaled pixels.
     */
    private static final int PAD = 4;
    private static final int LINE = 10;
    /** The room the goal's progress bar takes under its line. */
    private static final int BAR = 3;

    /**
     * Percent of normal size; 100 draws at 1:1.
     */
    public final IntSetting scale = add(new IntSetting("scale", 100, 50, 200, Unit.PERCENT));
    /** Thousandths of the free space (screen minus HUD size); -1 keeps the HUD in its corner. */
    public final IntSetting posX = add(new IntSetting("pos_x", -1, -1, 1000, Unit.NONE));
    public final IntSetting posY = add(new IntSetting("pos_y", -1, -1, 1000, Unit.NONE));

    /** x, y, width and height as last drawn. */
    private int[] bounds = new int[4];
    /** The running goals module and the index of its line, as last listed; null and -1 without one. */
    @Nullable private GoalsModule goals;
    private int goalLine = -1;

    public HudModule() {
        super("hud", Category.VISUAL, true, true);
    }

    /** Draws the HUD in game; called by the loader's HUD hook each frame. */
    public void render(Canvas g) {
        // In game, the HUD is drawn only while enabled and in a world.
        if (isEnabled() && Minecraft.getInstance().player != null) renderPreview(g);
    }

    /** Draws the HUD at its place and scale, whether or not it is enabled. */
    public void renderPreview(Canvas g) {
        // Takes its line list from lines(), which also sets goals and goalLine for the bar below.
        Font font = Minecraft.getInstance().font;
        MultiClicker mod = MultiClicker.get();
        List<String> lines = lines(mod);
        int w = 0;
        for (String line : lines) w = Math.max(w, font.width(line));
        w += 2 * PAD;
        // For example, 3 lines give 3 * 10 + 8 - 1 = 37, and a goal bar adds 3 for 40.
        int h = lines.size() * LINE + 2 * PAD - 1 + (goalLine == -1 ? 0 : BAR);
        float s = scale.get() / 100f;
        // The scaled size sets the free space, so the HUD stays on screen at any scale.
        int sw = Math.round(w * s);
        int sh = Math.round(h * s);
        // For example, pos_x 500 on a 400-wide screen with a 100-wide HUD gives x = 0.5 * 300 =
        // 150. A HUD wider than the screen sits at 0.
        int x = isInCorner() ? MARGIN : Math.round(posX.get() / 1000f * Math.max(0, g.width() - sw));
        int y = isInCorner() ? MARGIN : Math.round(posY.get() / 1000f * Math.max(0, g.height() - sh));
        // Stored in screen pixels, after scaling, for lastBounds.
        bounds = new int[] {x, y, sw, sh};

        g.push();
        g.translate(x, y);
        // Translated before scaling, so the position itself is not scaled.
        g.scale(s);
        g.fill(0, 0, w, h, 0x90000000);
        int ty = PAD;
        for (int i = 0; i < lines.size(); i++) {
            // The first line is the state, green while clicking and red while not.
            int color = i > 0 ? Palette.WHITE.argb() : mod.isActive() ? Palette.GREEN.argb() : Palette.RED.argb();
            g.text(font, lines.get(i), PAD, ty, color);
            ty += LINE;
            if (i == goalLine) {
                // A thin bar under the goal's line, filled to its progress.
                g.fill(PAD, ty - 1, w - PAD, ty + 1, Palette.WHITE.argb() & 0x40FFFFFF);
                // goals is set whenever goalLine is not -1, since lines() sets both together.
                g.fill(PAD, ty - 1, PAD + Math.round((w - 2 * PAD) * goals.progress()), ty + 1, Palette.GREEN.argb());
                ty += BAR;
            }
        }
        g.pop();
    }

    /**
     * Also resets goals and goalLine. renderPreview relies on them matching this list.
     */
    private List<String> lines(MultiClicker mod) {
        List<String> lines = new ArrayList<>();
        goals = null;
        goalLine = -1;
        lines.add(I18n.get(mod.isActive() ? "multiclicker.hud.active" : "multiclicker.hud.inactive"));
        for (Module module : mod.modules()) {
            // Only running modules that give non-null info get a line.
            String info = module.isRunning() ? module.hudInfo() : null;
            if (info == null) continue;
            if (module instanceof GoalsModule running) {
                goals = running;
                // The index is taken before the add, so it is this module's line.
                goalLine = lines.size();
            }
            lines.add(module.name().getString() + ": " + info);
        }
        // Without a running session, no counters are listed.
        if (!mod.stats().isRunning()) return lines;
        // The active time always, the other counters once they count something.
        Counters counters = mod.stats().session();
        for (Stat stat : Stat.values()) {
            if (stat != Stat.ACTIVE_TIME && counters.get(stat) == 0) continue;
            String line = I18n.get(stat.translationKey()) + ": " + StatFormat.value(counters, stat);
            // Time counters get no per-hour rate.
            String rate = stat == Stat.ACTIVE_TIME || stat == Stat.COMBAT_TIME ? "" : StatFormat.perHour(counters, stat);
            lines.add(rate.isEmpty() ? line : line + " (" + rate + ")");
        }
        return lines;
    }

    /** x, y, width and height as last drawn, in GUI pixels. */
    public int[] lastBounds() {
        return bounds;
    }

    /** Stores a top-left pixel position as thousandths of the free space, leaving the corner. */
    public void moveTo(int x, int y, int screenW, int screenH, int w, int h) {
        // Free space is screen size minus HUD size, as in renderPreview.
        posX.set(ratio(x, screenW - w));
        posY.set(ratio(y, screenH - h));
    }

    private static int ratio(int pos, int free) {
        // Clamped to 0 to 1000. A free space of at most 0 is taken as 1 to avoid dividing by zero.
        // For example, x 150 with 300 free stores 500.
        return Math.round(Mth.clamp(pos / (float) Math.max(1, free), 0f, 1f) * 1000);
    }

    public void placeInCorner() {
        posX.set(-1);
        posY.set(-1);
    }

    public boolean isInCorner() {
        // Either axis at -1 puts the whole HUD in the corner.
        return posX.get() == -1 || posY.get() == -1;
    }
}
