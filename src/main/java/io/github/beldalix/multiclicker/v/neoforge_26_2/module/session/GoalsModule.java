package io.github.beldalix.multiclicker.v.neoforge_26_2.module.session;

import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.EnumSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.Unit;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Stat;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.StatFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/**
 * Tracks a chosen session counter against a target, notifies when the target is reached and can
 * stop the session then.
 */
public class GoalsModule extends io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module {
    /** What the goal counts. */
    public enum Goal {
        KILLS(Stat.KILLS),
        ATTACKS(Stat.ATTACKS),
        CLICKS(Stat.CLICKS),
        CATCHES(Stat.CATCHES),
        FISH(Stat.FISH),
        TREASURE(Stat.TREASURE),
        CROPS(Stat.CROPS),
        BLOCKS(Stat.BLOCKS),
        XP(Stat.XP),
        FOOD(Stat.FOOD);

        public final Stat stat;

        Goal(Stat stat) {
            this.stat = stat;
        }
    }

    public final EnumSetting<Goal> goal = add(new EnumSetting<>("goal", Goal.KILLS)
        .labels(g -> I18n.get(g.stat.translationKey())));
    public final IntSetting target = add(new IntSetting("target", 100, 1, 100000, Unit.NONE)
        .logScale());
    public final BoolSetting stop = add(new BoolSetting("stop", false));

    /** So it fires once, on crossing the line, not on every tick after. */
    private boolean reached;

    /** Whether the goal or the target changed, which is not the goal being reached. */
    private boolean changed;

    public GoalsModule() {
        super("goals", Category.SESSION, true, false);

        // Changing what is counted, or the target, only re-evaluates reached on the next tick. It
        // never triggers the notification or the stop.
        goal.onChange(() -> changed = true);
        target.onChange(() -> changed = true);
    }

    @Override
    public void start(Minecraft mc) {
        reached = false;
        changed = false;
    }

    /**
     * Unlike start, this keeps reached and changed, so a goal already met in this session does not
     * fire again.
     */
    @Override
    public void resume(Minecraft mc) {
    }

    @Override
    public void tick(Minecraft mc) {
        long current = current();

        // A goal already met when the setting changes counts as reached and stays quiet. One still
        // below the target fires when it is crossed.
        if (changed) {
            changed = false;
            reached = current >= target.get();
            return;
        }

        // Once set, reached stays set until start or a setting change, even if the counter drops
        // back.
        if (reached || current < target.get()) return;
        reached = true;

        MultiClicker mod = MultiClicker.get();
        Component what = describe();
        mod.notifications().goalReached(mc, what, stop.get());

        if (stop.get()) {
            // The reason goes straight to setActive, so the halt says why.
            mod.setActive(false, Component.translatable("multiclicker.notify.goal_reached", what));
        }
    }

    /** Where the counter stands, or 0 between sessions. */
    public long current() {
        MultiClicker mod = MultiClicker.get();
        // This is 0 outside a running session, and the target is at least 1, so the goal never
        // fires between sessions.
        return mod.stats().isRunning() ? mod.stats().session().get(goal.get().stat) : 0;
    }

    /** Progress toward the target, clamped so an overshoot does not spill over the bar. */
    public float progress() {
        // The target is at least 1, so this never divides by zero. For example, 30 of 100 gives
        // 0.3, and 150 of 100 gives 1.
        return Math.min(1, (float) current() / target.get());
    }

    /** The goal, as shown in the notification. */
    public Component describe() {
        return Component.translatable(goal.get().stat.translationKey())
            .append(": " + StatFormat.compact(target.get()));
    }

    /** "current / target" for display. */
    public String progressText() {
        return StatFormat.compact(current()) + " / " + StatFormat.compact(target.get());
    }

    @Override
    public String hudInfo() {
        return progressText();
    }

}
