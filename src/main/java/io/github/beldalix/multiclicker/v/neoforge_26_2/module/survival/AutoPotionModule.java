package io.github.beldalix.multiclicker.v.neoforge_26_2.module.survival;

import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Potions;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.Unit;
import io.github.beldalix.multiclicker.v.neoforge_26_2.util.ItemUse;
import io.github.beldalix.multiclicker.v.neoforge_26_2.util.Rotations;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Uses a healing potion from the hotbar when health runs low and a fire-resistance potion when
 * burning. Drinkable potions are drunk; splash potions are thrown nearly straight down, after
 * which the view is turned back to where it was.
 */
public class AutoPotionModule extends io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module {
    /** Ticks to wait after a use that failed. */
    private static final int RETRY_COOLDOWN = 20;

    /** Ticks to wait after a heal. */
    private static final int HEAL_COOLDOWN = 40;

    /** Pitch for the throw, just short of straight down. */
    private static final float THROW_PITCH = 89.5F;

    /** Close enough that the throw is going to leave the hand on the next tick. */
    private static final float THROW_READY_PITCH = 86.0F;

    /** How far the view may turn in a tick, in degrees. */
    private static final float PITCH_STEP = 45.0F;

    /** At or below this percentage of health, we reach for a healing potion. 0 turns it off. */
    public final IntSetting health = add(
        new IntSetting("health", 40, 0, 95, Unit.PERCENT).zeroMeans("options.off"));

    /** Reach for a fire-resistance potion when burning and not already resistant. */
    public final BoolSetting fire = add(new BoolSetting("fire", true));

    /** Prefer a splash potion to drinking one. */
    public final BoolSetting splash = add(new BoolSetting("splash", true));

    private final ItemUse use = new ItemUse();

    /** The hotbar slot of the potion in use, or -1. */
    private int slot = -1;

    /**
     * Whether the potion in slot is a splash potion, which is aimed down before use.
     */
    private boolean throwing;

    /** Whether we are rising back to the pitch we came down from. */
    private boolean restoringPitch;

    /** Ticks spent at throw pitch, for the one tick of patience the throw pays before firing. */
    private int aimedTicks;

    /** Ticks to wait before the next potion. */
    private int cooldown;

    /** Whether this was a heal, which earns the longer cooldown. */
    private boolean healing;

    /**
     * The pitch before a throw. It only means something while throwing or restoringPitch is set.
     */
    private float savedPitch;

    public AutoPotionModule() {
        super("auto_potion", Category.SURVIVAL, true, false);
    }

    /** Whether a potion is being used. */
    public boolean isBusy() {
        // This reads false while the view turns back, so other modules are not held up by the
        // restore.
        return slot != -1 && !restoringPitch && isRunning();
    }

    public boolean holdsUseKey() {
        return use.holdsUseKey() && isBusy();
    }

    @Override
    public void stop(Minecraft mc) {
        if (use.isActive()) use.finish(mc);
        // Stopping puts the pitch back at once rather than stepping it over ticks.
        if ((throwing || restoringPitch) && mc.player != null) mc.player.setXRot(savedPitch);

        slot = -1;
        throwing = false;
        restoringPitch = false;
        aimedTicks = 0;
        cooldown = 0;
    }

    @Override
    public void tick(Minecraft mc) {
        LocalPlayer player = mc.player;

        if (restoringPitch) {
            // The cooldown keeps counting during the turn back, so the two waits overlap.
            if (cooldown > 0) cooldown--;
            // With a screen open, the view is left where it is.
            if (Screens.current(mc) != null) return;

            float next = Rotations.clampPitch(Rotations.stepToward(mc, player.getXRot(), savedPitch, PITCH_STEP));
            player.setXRot(next);
            // The restore finishes within the larger of 0.05 degrees and gcdStep of the saved
            // pitch, since stepping may not land on it exactly.
            if (Math.abs(next - savedPitch) <= Math.max(0.05F, Rotations.gcdStep(mc))) {
                slot = -1;
                throwing = false;
                restoringPitch = false;
                aimedTicks = 0;
            }
            return;
        }

        if (slot != -1) {
            tickUse(mc, player);
            return;
        }

        if (cooldown > 0) {
            cooldown--;
            return;
        }

        MultiClicker mod = MultiClicker.get();

        // Item use that the clicker does not own, such as eating, is left alone.
        boolean usingItem = player.isUsingItem() && !mod.clicker().isHoldingUse();

        if (Screens.current(mc) != null ||
            player.isCreative() ||
            player.isSpectator() ||
            player.isDeadOrDying() ||
            usingItem ||
            mod.autoEat().isBusy() ||
            // Wait while the clicker is swapping weapons.
            mod.clicker().isSwappingWeapon()) return;

        // For example, 8 of 20 health is 40 percent, which meets the default threshold.
        float healthPercent = (player.getHealth() / player.getMaxHealth()) * 100;
        // A threshold of 0 means off, and no heal is ever wanted.
        boolean wantHeal = health.get() > 0 &&
            healthPercent <= health.get() &&
            // While regenerating, only heal once health falls to half the threshold.
            (!Potions.isRegenerating(player) || healthPercent <= health.get() / 2f);
        boolean wantResistance = fire.get() &&
            (player.isOnFire() || player.isInLava()) &&
            !Potions.isFireResistant(player);

        // Healing comes first; fire resistance is only looked for when no heal was found.
        int found = wantHeal ? find(player, Potions::heals) : -1;
        // Only a healing potion earns the longer cooldown; a fire-resistance one does not.
        healing = found != -1;
        if (found == -1 && wantResistance) found = find(player, Potions::resistsFire);
        if (found == -1) return;

        slot = found;
        throwing = Potions.isSplash(player.getInventory().getItem(found));
        aimedTicks = 0;

        if (throwing) {
            // The pitch is saved before the first step down, so it can be restored afterwards.
            savedPitch = player.getXRot();
            tickUse(mc, player);
        } else {
            use.begin(player, slot, false, Potions::isDrinkable);
            tickUse(mc, player);
        }
    }

    private void tickUse(Minecraft mc, LocalPlayer player) {
        if (throwing) {
            // The pitch moves at most 45 degrees per tick. From level, it reaches 45 on one tick
            // and 89.5 on the next.
            float next = Rotations.clampPitch(Rotations.stepToward(mc, player.getXRot(), THROW_PITCH, PITCH_STEP));
            player.setXRot(next);

            if (!use.isActive()) {
                // Throw only after one tick spent at throw pitch.
                if (next < THROW_READY_PITCH || aimedTicks++ == 0) return;
                use.begin(player, slot, true, Potions::isSplash);
            }
        }

        ItemUse.Result result = use.tick(mc, player);
        if (result != ItemUse.Result.RUNNING) done(mc, result == ItemUse.Result.USED);
    }

    private void done(Minecraft mc, boolean succeeded) {
        if (use.isActive()) use.finish(mc);

        // A failed use waits longer before the next try.
        cooldown = !succeeded ? RETRY_COOLDOWN : healing ? HEAL_COOLDOWN : 2;

        if (throwing && mc.player != null) {
            // Turn the view back over the next ticks.
            restoringPitch = true;
        } else {
            slot = -1;
            throwing = false;
            aimedTicks = 0;
        }
    }

    /** Finds a potion in the hotbar, preferring a splash when the user wants throwing and a drink otherwise. */
    private int find(LocalPlayer player, Predicate<ItemStack> matches) {
        int drink = -1;
        int splashSlot = -1;

        // Only hotbar slots 0 to 8 are searched.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!matches.test(stack)) continue;

            if (Potions.isSplash(stack)) {
                // When splash is preferred, the first matching splash potion wins outright.
                // Otherwise the first drinkable one wins, falling back to the first splash potion.
                if (splash.get()) return i;
                if (splashSlot == -1) splashSlot = i;
            } else if (drink == -1 && Potions.isDrinkable(stack)) {
                drink = i;
            }
        }

        // The result is -1 when nothing in the hotbar matches.
        return drink != -1 ? drink : splashSlot;
    }

}
