package io.github.beldalix.multiclicker.v.forge_26_2.module.session;

import io.github.beldalix.multiclicker.v.forge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.EnumSetting;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.Unit;
import io.github.beldalix.multiclicker.v.forge_26_2.stats.Stat;
import io.github.beldalix.multiclicker.v.forge_26_2.stats.StatFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/** Active while a stat goal is set: notifies and (optionally) stops automation once it's reached. */
public class GoalsModule extends io.github.beldalix.multiclicker.v.forge_26_2.module.Module {
    /** Selectable goals: each tracks its matching session stat upward. */
    public enum Goal {
        /**
         * Each constant's stat is the session counter that current() reads.
         */
        KILLS(Stat.KILLS), ATTACKS(Stat.ATTACKS), CLICKS(Stat.CLICKS), CATCHES(Stat.CATCHES),
        FISH(Stat.FISH), TREASURE(Stat.TREASURE), CROPS(Stat.CROPS), BLOCKS(Stat.BLOCKS),
        XP(Stat.XP), FOOD(Stat.FOOD);

        public final Stat stat;

        Goal(Stat stat) {
            this.stat = stat;
        }
    }

    public final EnumSetting<Goal> goal = add(new EnumSetting<>("goal", Goal.KILLS)
            .labels(value -> I18n.get(value.stat.translationKey())));
    public final IntSetting target = add(
            new IntSetting("target", 100, 1, 100000, Unit.NONE).logScale());
    public final BoolSetting stop = add(new BoolSetting("stop", false));

    private boolean reached;
    /**
     * Set by the goal and target listeners and consumed on the next tick.
     */
    private boolean changed;

    public GoalsModule() {
        super("goals", Category.SESSION, true, false);

        goal.onChange(() -> changed = true);
        target.onChange(() -> changed = true);
    }

    @Override
    public void start(Minecraft mc) {
        // Starting re-arms the goal. A target already met fires on the first tick.
        reached = false;
        changed = false;
    }

    @Override
    public void resume(Minecraft mc) {
        // Resuming keeps the current goal state.
    }

    @Override
    public void tick(Minecraft mc) {
        long done = current();

        // Changing the goal or target re-evaluates the edge, so lowering the target below current progress
        // doesn't instantly fire, and raising it past that point lets it fire again later.
        if (changed) {
            changed = false;
            // For example, at progress 150, lowering the target to 100 marks it reached without
            // notifying. Raising it to 200 re-arms it to fire at 200.
            reached = done >= target.get();

            // Skip the firing check on the tick that re-evaluated the edge.
            return;
        }

        if (!reached && done >= target.get()) {
            reached = true;

            MultiClicker mod = MultiClicker.get();
            Component text = describe();

            mod.notifications().goalReached(mc, text, stop.get());

            if (stop.get()) {
                mod.setActive(false, Component.translatable("multiclicker.notify.goal_reached", text));
            }
        }
    }

    /** Current progress toward the goal, read live from the session stats. */
    public long current() {
        MultiClicker mod = MultiClicker.get();

        // With no running session, progress is 0, so no goal can fire.
        return mod.stats().isRunning() ? mod.stats().session().get(goal.get().stat) : 0L;
    }

    /** Fraction of the goal completed, capped at 1, for the progress bar. */
    public float progress() {
        // target is at least 1, so this never divides by zero. 37 of 100 gives 0.37, and 250 of
        // 100 is capped at 1.
        return Math.min(1, (float) current() / target.get());
    }

    /** Human-readable goal, e.g. {@code Kills: 100}. */
    public Component describe() {
        return Component.translatable(goal.get().stat.translationKey())
                .append(": " + StatFormat.compact(target.get()));
    }

    /** Live progress, e.g. {@code 37 / 100}. */
    public String progressText() {
        return StatFormat.compact(current()) + " / " + StatFormat.compact(target.get());
    }

    @Override
    public String hudInfo() {
        return progressText();
    }
}
