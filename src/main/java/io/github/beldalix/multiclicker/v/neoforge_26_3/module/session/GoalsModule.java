/*
 * Compares one session stat with a target every tick and, the first time the target is met, sends
 * a goal notification and can also switch the clicker off with the goal as the reason. Changing
 * the goal or target only raises a flag through the setting listeners. The next tick consumes that
 * flag and silently works out whether the goal is already met, so editing settings never fires a
 * notification. Progress, description and HUD text all read the same current count, which is zero
 * while stats are not running.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.module.session;

import io.github.beldalix.multiclicker.v.neoforge_26_3.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_3.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_3.module.Module;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.EnumSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.IntSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.Unit;
import io.github.beldalix.multiclicker.v.neoforge_26_3.stats.Stat;
import io.github.beldalix.multiclicker.v.neoforge_26_3.stats.StatFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/**
 * Counts one of the session's stats towards a target; when it is reached the
 * module notifies and, if asked to, stops the clicker on its own.
 */
public class GoalsModule extends Module {

    /**
     * Each constant carries the stat it counts, and the goal setting labels itself with that
     * stat's translation key.
     */
    public enum Goal {
        KILLS(Stat.KILLS), ATTACKS(Stat.ATTACKS), CLICKS(Stat.CLICKS),
        CATCHES(Stat.CATCHES), FISH(Stat.FISH), TREASURE(Stat.TREASURE),
        CROPS(Stat.CROPS), BLOCKS(Stat.BLOCKS), XP(Stat.XP), FOOD(Stat.FOOD);

        public final Stat stat;

        Goal(Stat stat) {
            this.stat = stat;
        }
    }

    public final EnumSetting<Goal> goal = add(
            new EnumSetting<>("goal", Goal.KILLS)
                    .labels(value -> I18n.get(value.stat.translationKey())));
    public final IntSetting target = add(new IntSetting("target", 100, 1, 100000, Unit.NONE)
            .logScale());
    public final BoolSetting stop = add(new BoolSetting("stop", false));

    /** Already reached, so it does not notify again. */
    private boolean reached;
    /** Goal or target changed: the new goal might already be reached. */
    private boolean changed;

    public GoalsModule() {
        super("goals", Category.SESSION, true, false);
        this.goal.onChange(() -> this.changed = true);
        this.target.onChange(() -> this.changed = true);
    }

    @Override
    public void start(Minecraft client) {
        // Clearing both flags lets each new run notify once again.
        this.reached = false;
        this.changed = false;
    }

    /** Nothing to reset on resume. */
    @Override
    public void resume(Minecraft client) {}

    @Override
    public void tick(Minecraft client) {
        long done = current();

        // After a change, a goal that is already met is marked as reached
        // without notifying.
        if (this.changed) {
            this.changed = false;
            // Example: with 150 kills done and the target changed to 100, reached becomes true
            // with no notification; with 40 done it stays false and the notification fires once
            // 100 is reached.
            this.reached = done >= this.target.get();
            return;
        }

        // Only start or a settings change clears reached, so a goal notifies at most once per run.
        if (!this.reached && done >= this.target.get()) {
            this.reached = true;
            MultiClicker mod = MultiClicker.get();
            Component text = describe();
            mod.notifications().goalReached(client, text, this.stop.get());

            if (this.stop.get()) {
                mod.setActive(false, Component.translatable(
                        "multiclicker.notify.goal_reached", text));
            }
        }
    }

    public long current() {
        MultiClicker mod = MultiClicker.get();
        // Reads 0 while stats are not running, so no goal can be reached then.
        return mod.stats().isRunning() ? mod.stats().session().get(this.goal.get().stat) : 0;
    }

    public float progress() {
        // Capped at 1, so 150 of 100 gives 1.0 and 25 of 100 gives 0.25; the target's lowest
        // allowed value is 1.
        return Math.min(1f, current() / (float) this.target.get());
    }

    public Component describe() {
        return Component.translatable(this.goal.get().stat.translationKey())
                .append(": " + StatFormat.compact(this.target.get()));
    }

    public String progressText() {
        return StatFormat.compact(current()) + " / " + StatFormat.compact(this.target.get());
    }

    @Override
    public String hudInfo() {
        return progressText();
    }
}
