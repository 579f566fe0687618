package io.github.beldalix.multiclicker.v.fabric_26_1_2.module.session;

import io.github.beldalix.multiclicker.v.fabric_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.module.Category;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.module.Module;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.EnumSetting;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.Unit;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.stats.Stat;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.stats.StatFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/** Waits for one of the statistics to reach a target value. When it does, it notifies the player and,
 *  if asked to, stops the clicker. */
public class GoalsModule extends Module {

    /** The statistics a goal can watch, read from the current session. */
    public enum Goal {
        KILLS(Stat.KILLS), ATTACKS(Stat.ATTACKS), CLICKS(Stat.CLICKS), CATCHES(Stat.CATCHES),
        FISH(Stat.FISH), TREASURE(Stat.TREASURE), CROPS(Stat.CROPS), BLOCKS(Stat.BLOCKS),
        XP(Stat.XP), FOOD(Stat.FOOD);

        public final Stat stat;

        Goal(Stat stat) {
            this.stat = stat;
        }
    }

    public final EnumSetting<Goal> goal = add(new EnumSetting<>("goal", Goal.KILLS)
            .labels(g -> I18n.get(g.stat.translationKey())));
    /**
     * The minimum of 1 keeps progress() from dividing by zero.
     */
    public final IntSetting target = add(new IntSetting("target", 100, 1, 100_000, Unit.NONE).logScale());
    /** Stop the clicker as soon as the target is reached; off, it only notifies. */
    public final BoolSetting stop = add(new BoolSetting("stop", false));

    private boolean reached;
    /**
     * Set by the goal and target listeners; tick() consumes it before any other check.
     */
    private boolean changed;

    public GoalsModule() {
        super("goals", Category.SESSION, true, false);
        goal.onChange(() -> changed = true);
        target.onChange(() -> changed = true);
    }

    @Override
    public void start(Minecraft mc) {
        reached = false;
        changed = false;
    }

    @Override
    public void resume(Minecraft mc) {
        // Nothing to do on resume; the reached flag carries over.
    }

    @Override
    public void tick(Minecraft mc) {
        long value = current();
        // Retuning the goal re-anchors it to where the session actually is, instead of celebrating a number
        // crossed somewhere else.
        if (changed) {
            changed = false;
            // If the session is already at or past the new target, the goal counts as reached and
            // no notification fires for it.
            reached = value >= target.get();
            return;
        }
        // The goal fires once per start. After that only a retune or a new start can rearm it.
        if (reached || value < target.get()) return;
        reached = true;

        MultiClicker mod = MultiClicker.get();
        Component what = describe();
        mod.notifications().goalReached(mc, what, stop.get());

        if (stop.get()) {
            mod.setActive(false, Component.translatable("multiclicker.notify.goal_reached", what));
        }
    }

    /** The watched statistic's value for the current session, or 0 when stats are not running. */
    public long current() {
        MultiClicker mod = MultiClicker.get();
        // The value drops to 0 while stats are stopped, so progress shows empty then.
        return mod.stats().isRunning() ? mod.stats().session().get(goal.get().stat) : 0L;
    }

    /** Progress toward the target, capped at 1. */
    public float progress() {
        // For example, 50 of 100 gives 0.5, and 250 of 100 gives 1.
        return Math.min(1f, (float) current() / target.get());
    }

    /** The goal as shown to the player - its statistic and the number to reach. */
    public Component describe() {
        return Component.translatable(goal.get().stat.translationKey())
                .append(": " + StatFormat.compact(target.get()));
    }

    /** Current value and target, both in compact form. */
    public String progressText() {
        return StatFormat.compact(current()) + " / " + StatFormat.compact(target.get());
    }

    @Override
    public String hudInfo() {
        return progressText();
    }
}
