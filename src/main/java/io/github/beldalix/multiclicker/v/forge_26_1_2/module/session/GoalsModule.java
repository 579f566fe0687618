package io.github.beldalix.multiclicker.v.forge_26_1_2.module.session;

import io.github.beldalix.multiclicker.v.forge_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_1_2.module.Category;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.EnumSetting;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.Unit;
import io.github.beldalix.multiclicker.v.forge_26_1_2.stats.Stat;
import io.github.beldalix.multiclicker.v.forge_26_1_2.stats.StatFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/**
 * Lets the player pick something to count and a target to reach (e.g. 500 kills).
 * Progress is the session total, and the goal can stop farming when met.
 */
public class GoalsModule extends io.github.beldalix.multiclicker.v.forge_26_1_2.module.Module {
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
    public final IntSetting target = add(new IntSetting("target", 100, 1, 100_000, Unit.NONE)
            .logScale());
    public final BoolSetting stop = add(new BoolSetting("stop", false));

    /**
     * Set once the notification for the current goal has fired. It stays set until the goal or
     * target changes, or start runs.
     */
    private boolean reached;
    private boolean changed;

    public GoalsModule() {
        super("goals", Category.SESSION, true, false);

        // Re-arm the goal whenever what it counts (or its size) changes.
        goal.onChange(() -> changed = true);
        target.onChange(() -> changed = true);
    }

    @Override
    public void start(Minecraft mc) {
        reached = false;
        changed = false;
    }

    /**
     * Left empty so a resume keeps reached and changed as they are. Only start re-arms the goal.
     */
    @Override
    public void resume(Minecraft mc) {
    }

    @Override
    public void tick(Minecraft mc) {
        long done = current();

        // If the new target is already met, it is marked reached without notifying. Otherwise it
        // can fire later in the run.
        if (changed) {
            changed = false;
            // Changing the goal mid-run should not insta-fire or swallow a
            // notification the player is still waiting on.
            reached = done >= target.get();
            return;
        }

        // The goal fires once per arming. current() is 0 while stats are not running, so nothing
        // fires then.
        if (reached || done < target.get()) {
            return;
        }

        reached = true;
        MultiClicker mod = MultiClicker.get();
        Component text = describe();
        mod.notifications().goalReached(mc, text, stop.get());
        if (stop.get()) {
            mod.setActive(false, Component.translatable("multiclicker.notify.goal_reached", text));
        }
    }

    /** Current value of whatever this goal counts, in this session. */
    public long current() {
        MultiClicker mod = MultiClicker.get();
        return mod.stats().isRunning() ? mod.stats().session().get(goal.get().stat) : 0;
    }

    /** Progress toward the target in [0, 1]. */
    public float progress() {
        // target is at least 1, so this never divides by zero. For example, 50 kills toward 200
        // gives 0.25, and overshoot is capped at 1.
        return Math.min(1.0F, (float) current() / target.get());
    }

    /** Localised "Kills: 500" style label. */
    public Component describe() {
        return Component.translatable(goal.get().stat.translationKey())
                .append(": " + StatFormat.compact(target.get()));
    }

    public String progressText() {
        return StatFormat.compact(current()) + " / " + StatFormat.compact(target.get());
    }

    @Override
    public String hudInfo() {
        return progressText();
    }
}
