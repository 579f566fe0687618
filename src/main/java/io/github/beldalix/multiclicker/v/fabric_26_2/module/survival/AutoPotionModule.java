/*
 * Each tick, this looks for a hotbar potion when health drops to the threshold or the player is
 * burning, then drives its use through a small state machine. A drinkable potion starts an item
 * use at once. A splash potion first steps the camera down and starts only after a tick spent at
 * the ready pitch. When the use ends, a cooldown is set; after a throw, the pitch is stepped back
 * to the saved value before the slot is released. stop aborts any use and snaps the pitch back.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.module.survival;

import io.github.beldalix.multiclicker.v.fabric_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Potions;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.Category;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.Module;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.Unit;
import io.github.beldalix.multiclicker.v.fabric_26_2.util.ItemUse;
import io.github.beldalix.multiclicker.v.fabric_26_2.util.Rotations;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Uses potions automatically: a healing potion below the chosen health
 * threshold and a fire-resistance potion when burning.
 * Splash potions are thrown straight down, then the camera is restored.
 */
public class AutoPotionModule extends Module {

    /**
     * Ticks to wait after a use that did not succeed.
     */
    private static final int RETRY_COOLDOWN = 20;
    /** Cooldown after a heal. */
    private static final int HEAL_COOLDOWN = 40;
    /** Pitch aimed at when throwing a splash potion. */
    private static final float THROW_PITCH = 89.5F;
    /**
     * A throw may start only once the pitch is at least this far down.
     */
    private static final float THROW_READY_PITCH = 86.0F;
    /**
     * Largest pitch change per tick when turning down or back.
     */
    private static final float PITCH_STEP = 45.0F;

    /**
     * Percent of max health; 0 turns healing off.
     */
    public final IntSetting health = add(new IntSetting("health", 40, 0, 95,
            Unit.PERCENT).zeroMeans("options.off"));
    public final BoolSetting fire = add(new BoolSetting("fire", true));
    public final BoolSetting splash = add(new BoolSetting("splash", true));

    private final ItemUse use = new ItemUse();

    /**
     * Ticks before the next potion search; it also counts down while the pitch is restored.
     */
    private int cooldown;
    /**
     * Hotbar slot of the potion in use (0 to 8), or -1 when idle.
     */
    private int slot = -1;
    private boolean throwing;
    /** The throw is done; the camera is turning back to the saved pitch. */
    private boolean restoringPitch;
    /** Ticks spent at the throw pitch. */
    private int aimedTicks;
    /**
     * Whether the current potion was picked for healing, which selects the longer cooldown.
     */
    private boolean healing;
    private float savedPitch;

    public AutoPotionModule() {
        super("auto_potion", Category.SURVIVAL, true, false);
    }

    /** Whether a potion is currently being used. */
    public boolean isBusy() {
        // Restoring the camera does not count as busy, so other modules may act while it turns
        // back.
        return slot != -1 && !restoringPitch && isRunning();
    }

    /** Whether the use key is held for a potion. */
    public boolean holdsUseKey() {
        return use.holdsUseKey() && isBusy();
    }

    @Override
    public void stop(Minecraft minecraft) {
        if (use.isActive()) {
            use.finish(minecraft);
        }
        // An aborted throw jumps straight back to the saved pitch instead of stepping.
        if ((throwing || restoringPitch) && minecraft.player != null) {
            minecraft.player.setXRot(savedPitch);
        }
        slot = -1;
        throwing = false;
        restoringPitch = false;
        aimedTicks = 0;
        cooldown = 0;
    }

    @Override
    public void tick(Minecraft minecraft) {
        LocalPlayer player = minecraft.player;
        // The restore runs before everything else, and the cooldown keeps counting meanwhile, so
        // the two overlap.
        if (restoringPitch) {
            if (cooldown > 0) {
                cooldown--;
            }
            if (Screens.current(minecraft) != null) {
                return;
            }
            float next = Rotations.clampPitch(Rotations.stepToward(minecraft,
                    player.getXRot(), savedPitch, PITCH_STEP));
            player.setXRot(next);
            // Done when within 0.05 degrees or one mouse step of the target, whichever is larger,
            // since pitch moves in discrete steps.
            if (Math.abs(next - savedPitch) <= Math.max(0.05F,
                    Rotations.gcdStep(minecraft))) {
                slot = -1;
                throwing = false;
                restoringPitch = false;
                aimedTicks = 0;
            }
            return;
        }
        if (slot != -1) {
            tickUse(minecraft, player);
            return;
        }
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        MultiClicker mod = MultiClicker.get();
        // The clicker's own held use does not count as the player using an item.
        boolean usingItem = player.isUsingItem()
                && !mod.clicker().isHoldingUse();
        if (Screens.current(minecraft) != null || player.isCreative()
                || player.isSpectator() || player.isDeadOrDying()
                || usingItem || mod.autoEat().isBusy()
                || mod.clicker().isSwappingWeapon()) {
            return;
        }

        float percent = player.getHealth() / player.getMaxHealth() * 100f;
        // For example, with the threshold at 40, 8 of 20 health (40%) is hurt; while regenerating,
        // it needs 20% or less.
        boolean hurt = health.get() > 0
                && percent <= health.get()
                && (!Potions.isRegenerating(player)
                        || percent <= health.get() / 2f);
        boolean burning = fire.get()
                && (player.isOnFire() || player.isInLava())
                && !Potions.isFireResistant(player);

        // Healing wins; a fire potion is looked for only when not hurt or no healing potion is
        // found.
        int found = hurt ? find(player, Potions::heals) : -1;
        healing = found != -1;
        if (found == -1 && burning) {
            found = find(player, Potions::resistsFire);
        }
        if (found == -1) {
            return;
        }
        slot = found;
        throwing = Potions.isSplash(player.getInventory().getItem(found));
        aimedTicks = 0;
        if (throwing) {
            savedPitch = player.getXRot();
            tickUse(minecraft, player);
        } else {
            use.begin(player, slot, false, Potions::isDrinkable);
            tickUse(minecraft, player);
        }
    }

    private void tickUse(Minecraft minecraft, LocalPlayer player) {
        if (throwing) {
            // Turn toward straight down; throw only after a tick spent
            // at the ready pitch.
            float next = Rotations.clampPitch(Rotations.stepToward(minecraft,
                    player.getXRot(), THROW_PITCH, PITCH_STEP));
            player.setXRot(next);
            if (!use.isActive()) {
                // The first tick at or past the ready pitch only counts, so the throw starts on
                // the second.
                if (next < THROW_READY_PITCH || aimedTicks++ == 0) {
                    return;
                }
                use.begin(player, slot, true, Potions::isSplash);
            }
        }
        ItemUse.Result result = use.tick(minecraft, player);
        if (result != ItemUse.Result.RUNNING) {
            done(minecraft, result == ItemUse.Result.USED);
        }
    }

    private void done(Minecraft minecraft, boolean used) {
        if (use.isActive()) {
            use.finish(minecraft);
        }
        // A failed use waits 20 ticks, a heal 40, and anything else 2.
        cooldown = !used ? RETRY_COOLDOWN
                : healing ? HEAL_COOLDOWN : 2;
        if (throwing && minecraft.player != null) {
            restoringPitch = true;
        } else {
            slot = -1;
            throwing = false;
            aimedTicks = 0;
        }
    }

    /**
     * Scans hotbar slots 0 to 8. With splash on, the first matching splash potion wins at once.
     * Otherwise the first matching drinkable wins, and the first splash is kept as a fallback.
     */
    private int find(LocalPlayer player,
            Predicate<ItemStack> effect) {
        int drinkable = -1;
        int splashSlot = -1;
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!effect.test(stack)) {
                continue;
            }
            if (Potions.isSplash(stack)) {
                if (splash.get()) {
                    return i;
                }
                if (splashSlot == -1) {
                    splashSlot = i;
                }
            } else if (drinkable == -1 && Potions.isDrinkable(stack)) {
                drinkable = i;
            }
        }
        return drinkable != -1 ? drinkable : splashSlot;
    }
}
