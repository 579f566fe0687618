/*
 * Tracks one session statistic against a target. The first time the target is met, it sends a
 * notification and can optionally turn the clicker off. Changing the goal or target marks the
 * state so that the next tick only recomputes whether the target is already met, without
 * notifying. The progress value and text for the HUD come from the same session count.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.module.session;

import io.github.beldalix.multiclicker.v.fabric_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.Category;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.Module;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.EnumSetting;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.Unit;
import io.github.beldalix.multiclicker.v.fabric_26_2.stats.Stat;
import io.github.beldalix.multiclicker.v.fabric_26_2.stats.StatFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/**
 * Stops or notifies once a chosen statistic reaches a target within the
 * current session.
 */
public class GoalsModule extends Module {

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
            .labels(value -> I18n.get(value.stat.translationKey())));
    public final IntSetting target = add(new IntSetting("target", 100, 1,
            100000, Unit.NONE).logScale());
    public final BoolSetting stop = add(new BoolSetting("stop", false));

    /**
     * Latch that makes the notification fire once per crossing; cleared by start and recomputed
     * after a settings change.
     */
    private boolean reached;
    /** Set when the goal or target setting changes. */
    private boolean changed;

    public GoalsModule() {
        super("goals", Category.SESSION, true, false);
        goal.onChange(() -> changed = true);
        target.onChange(() -> changed = true);
    }

    @Override
    public void start(Minecraft minecraft) {
        reached = false;
        changed = false;
    }

    @Override
    public void resume(Minecraft minecraft) {
    }

    @Override
    public void tick(Minecraft minecraft) {
        long done = current();
        if (changed) {
            changed = false;
            // For example, lowering the target from 100 to 50 with 70 kills done sets reached
            // without a notification; raising it above the count rearms it.
            reached = done >= target.get();
            return;
        }
        if (!reached && done >= target.get()) {
            reached = true;
            MultiClicker mod = MultiClicker.get();
            Component text = describe();
            mod.notifications().goalReached(minecraft, text, stop.get());
            if (stop.get()) {
                mod.setActive(false, Component.translatable(
                        "multiclicker.notify.goal_reached", text));
            }
        }
    }

    public long current() {
        MultiClicker mod = MultiClicker.get();
        // Reads 0 while stats are not running, so no goal can be reached then.
        return mod.stats().isRunning()
                ? mod.stats().session().get(goal.get().stat) : 0;
    }

    public float progress() {
        // The target is at least 1, so there is no division by zero; 30 of 100 gives 0.3, and
        // overshooting is capped at 1.
        return Math.min(1.0F, (float) current() / target.get());
    }

    public Component describe() {
        return Component.translatable(goal.get().stat.translationKey())
                .append(": " + StatFormat.compact(target.get()));
    }

    /** The current progress formatted over the target. */
    public String progressText() {
        return StatFormat.compact(current()) + " / "
                + StatFormat.compact(target.get());
    }

    @Override
    public String hudInfo() {
        return progressText();
    }
}
