package io.github.beldalix.multiclicker.v.forge_26_1_2.module.survival;

import io.github.beldalix.multiclicker.v.forge_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Potions;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_1_2.module.Category;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.Unit;
import io.github.beldalix.multiclicker.v.forge_26_1_2.util.ItemUse;
import io.github.beldalix.multiclicker.v.forge_26_1_2.util.Rotations;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public class AutoPotionModule extends io.github.beldalix.multiclicker.v.forge_26_1_2.module.Module {
    private static final int RETRY_COOLDOWN = 20;
    /** Wait after a healing potion so its effect lands before another one is used. */
    private static final int HEAL_COOLDOWN = 40;

    /** Pitch used while throwing a splash potion: aim down at our own feet. */
    private static final float THROW_PITCH = 89.5F;
    /**
     * The throw starts only once the pitch reaches 86 degrees, and then one tick later.
     */
    private static final float THROW_READY_PITCH = 86.0F;

    /**
     * This is the maximum turn per tick. From a level view (0) to 89.5 takes two ticks.
     */
    private static final float PITCH_STEP = 45.0F;

    public final IntSetting health = add(new IntSetting("health", 40, 0, 95, Unit.PERCENT)
            .zeroMeans("options.off"));
    public final BoolSetting fire = add(new BoolSetting("fire", true));
    /** Prefer splash potions over drinkable ones. */
    public final BoolSetting splash = add(new BoolSetting("splash", true));

    private final ItemUse use = new ItemUse();

    private int cooldown;
    /** Hotbar slot being used, or -1 while idle. */
    private int slot = -1;
    /** The active potion is a splash one and must be thrown, not drunk. */
    private boolean throwing;
    /** Potion used; turning the camera back before freeing the slot. */
    private boolean restoringPitch;
    /** Ticks spent at the throw pitch before throwing. */
    private int aimedTicks;
    /** The pending potion heals, so a longer cooldown follows. */
    private boolean healing;
    private float savedPitch;

    public AutoPotionModule() {
        super("auto_potion", Category.SURVIVAL, true, false);
    }

    /** True while a potion is being aimed or used. */
    public boolean isBusy() {
        // Turning the camera back does not count as busy, so other modules can act during the
        // restore.
        return slot != -1 && !restoringPitch && isRunning();
    }

    /** True only while a potion is actually in the use animation. */
    public boolean holdsUseKey() {
        return use.holdsUseKey() && isBusy();
    }

    @Override
    public void stop(Minecraft mc) {
        if (use.isActive()) {
            use.finish(mc);
        }
        // Never leave the camera pointing at the ground after being disabled.
        if ((throwing || restoringPitch) && mc.player != null) {
            mc.player.setXRot(savedPitch);
        }
        slot = -1;
        throwing = false;
        restoringPitch = false;
        aimedTicks = 0;
        cooldown = 0;
    }

    @Override
    public void tick(Minecraft mc) {
        LocalPlayer player = mc.player;

        // The cooldown keeps counting during the restore, so the restore does not lengthen the
        // wait.
        if (restoringPitch) {
            if (cooldown > 0) {
                cooldown--;
            }

            // Wait for any open screen to close first.
            if (Screens.current(mc) != null) {
                return;
            }

            float next = Rotations.clampPitch(
                    Rotations.stepToward(mc, player.getXRot(), savedPitch, PITCH_STEP));
            player.setXRot(next);

            // Stepped rotation may not land exactly on savedPitch. The restore ends once it is
            // within one sensitivity step or 0.05 degrees.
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

        // Never drink over autoeat: it would cancel the meal. Nor while the
        // clicker is swapping weapons.
        MultiClicker mod = MultiClicker.get();
        // An item in use blocks only when the use is not the clicker's own held use.
        boolean usingItem = player.isUsingItem() && !mod.clicker().isHoldingUse();
        if (Screens.current(mc) != null || player.isCreative() || player.isSpectator()
                || player.isDeadOrDying() || usingItem
                || mod.autoEat().isBusy() || mod.clicker().isSwappingWeapon()) {
            return;
        }

        // For example, 8 of 20 health is 40%, which acts at the default threshold. With
        // regeneration active, it waits until 20% or lower.
        float percent = player.getHealth() / player.getMaxHealth() * 100.0F;
        boolean hurt = health.get() > 0 && percent <= health.get()
                // While regenerating, only act below half the threshold.
                && (!Potions.isRegenerating(player) || percent <= health.get() / 2.0F);
        boolean burning = fire.get() && (player.isOnFire() || player.isInLava())
                && !Potions.isFireResistant(player);

        int found = hurt ? find(player, Potions::heals) : -1;
        // healing is decided before the fire search, so a fire-resistance potion gets the short
        // cooldown.
        healing = found != -1;
        if (found == -1 && burning) {
            found = find(player, Potions::resistsFire);
        }
        if (found == -1) {
            return;
        }

        slot = found;
        ItemStack stack = player.getInventory().getItem(found);
        throwing = Potions.isSplash(stack);
        aimedTicks = 0;

        // A drink begins at once. A throw first turns the camera down, and tickUse starts the use
        // only once aimed.
        if (throwing) {
            // Remember the pitch to restore after throwing.
            savedPitch = player.getXRot();
            tickUse(mc, player);
        } else {
            use.begin(player, slot, false, Potions::isDrinkable);
            tickUse(mc, player);
        }
    }

    private void tickUse(Minecraft mc, LocalPlayer player) {
        if (throwing) {
            float next = Rotations.clampPitch(
                    Rotations.stepToward(mc, player.getXRot(), THROW_PITCH, PITCH_STEP));
            player.setXRot(next);

            if (!use.isActive()) {
                // Wait until nearly aimed, then one more tick before throwing.
                if (next < THROW_READY_PITCH || aimedTicks++ == 0) {
                    return;
                }
                use.begin(player, slot, true, Potions::isSplash);
            }
        }

        ItemUse.Result result = use.tick(mc, player);
        if (result == ItemUse.Result.RUNNING) {
            return;
        }
        done(mc, result == ItemUse.Result.USED);
    }

    private void done(Minecraft mc, boolean used) {
        if (use.isActive()) {
            use.finish(mc);
        }
        // The cooldown is 20 ticks after a failed use, 40 after a heal, and 2 otherwise.
        cooldown = !used ? RETRY_COOLDOWN : healing ? HEAL_COOLDOWN : 2;

        // Only a thrown potion needs the pitch restored.
        if (throwing && mc.player != null) {
            restoringPitch = true;
        } else {
            slot = -1;
            throwing = false;
            aimedTicks = 0;
        }
    }

    /**
     * Only hotbar slots 0-8 are searched, and -1 means none matched. With splash preferred, the
     * first matching splash wins at once. Otherwise the first drinkable wins, falling back to the
     * first splash.
     */
    private int find(LocalPlayer player, Predicate<ItemStack> effect) {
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
                } else if (splashSlot == -1) {
                    splashSlot = i;
                }
            } else if (drinkable == -1 && Potions.isDrinkable(stack)) {
                drinkable = i;
            }
        }
        return drinkable != -1 ? drinkable : splashSlot;
    }
}
