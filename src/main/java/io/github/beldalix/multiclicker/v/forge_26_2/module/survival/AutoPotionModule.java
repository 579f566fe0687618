package io.github.beldalix.multiclicker.v.forge_26_2.module.survival;

import io.github.beldalix.multiclicker.v.forge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Potions;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.Unit;
import io.github.beldalix.multiclicker.v.forge_26_2.util.ItemUse;
import io.github.beldalix.multiclicker.v.forge_26_2.util.Rotations;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

/** Drinks a healing or fire resistance potion (or throws a splash one at your feet) when hurt or burning. */
public class AutoPotionModule extends io.github.beldalix.multiclicker.v.forge_26_2.module.Module {
    /** Cooldown after a failed attempt. */
    private static final int RETRY_COOLDOWN = 20;
    /** Cooldown after a successful healing potion. */
    private static final int HEAL_COOLDOWN = 40;

    /**
     * Throws aim almost straight down so the splash lands on the player.
     */
    private static final float THROW_PITCH = 89.5F; // straight down at our own feet
    private static final float THROW_READY_PITCH = 86F; // close enough to start throwing
    /**
     * From level (pitch 0) a throw reaches 89.5 in two ticks at this step.
     */
    private static final float PITCH_STEP = 45F; // per-tick pitch budget when aiming a throw

    public final IntSetting health = add(new IntSetting("health", 40, 0, 95, Unit.PERCENT).zeroMeans("options.off"));
    public final BoolSetting fire = add(new BoolSetting("fire", true));
    public final BoolSetting splash = add(new BoolSetting("splash", true));

    private final ItemUse use = new ItemUse();
    private int cooldown;
    private int slot = -1;
    private boolean throwing;
    private boolean restoringPitch;
    private int aimedTicks;
    private boolean healing;
    private float savedPitch;

    public AutoPotionModule() {
        super("auto_potion", Category.SURVIVAL, true, false);
    }

    /** Whether a potion is being used right now. */
    public boolean isBusy() {
        // False while the head glides back, so other modules can act even though slot is still
        // set.
        return slot != -1 && !restoringPitch && this.isRunning();
    }

    /** The drink/throw key, but only while we hold it ourselves (never the user's). */
    public boolean holdsUseKey() {
        return use.holdsUseKey() && this.isBusy();
    }

    @Override
    public void stop(Minecraft mc) {
        if (use.isActive()) use.finish(mc);

        // On stop the pitch snaps back at once instead of gliding.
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

        if (restoringPitch) {
            // The cooldown keeps counting down while the pitch is restored.
            if (cooldown > 0) cooldown--;
            if (Screens.current(mc) != null) return;

            float next = Rotations.clampPitch(Rotations.stepToward(mc, player.getXRot(), savedPitch, PITCH_STEP));
            player.setXRot(next);

            // Done within 0.05 degrees or one Rotations.gcdStep step, whichever is larger, since
            // stepping may not land exactly on savedPitch.
            if (Math.abs(next - savedPitch) <= Math.max(0.05F, Rotations.gcdStep(mc))) {
                // Back at the saved pitch: the use is over.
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
        // Using an item only blocks us when it isn't the clicker holding the use key.
        boolean usingItem = player.isUsingItem() && !mod.clicker().isHoldingUse();

        if (Screens.current(mc) != null || player.isCreative() || player.isSpectator() || player.isDeadOrDying()
                || usingItem || mod.autoEat().isBusy() || mod.clicker().isSwappingWeapon()) return;

        // For example, 8 of 20 health is 40 percent, which meets the default threshold of 40.
        float healthPercent = player.getHealth() / player.getMaxHealth() * 100F;
        // Skip healing under regeneration unless at half the threshold or below; fire resistance is independent.
        boolean heal = health.get() > 0 && healthPercent <= health.get()
                && (!Potions.isRegenerating(player) || healthPercent <= health.get() / 2F);
        boolean burning = fire.get() && (player.isOnFire() || player.isInLava())
                && !Potions.isFireResistant(player);

        // Healing takes priority over fire resistance. The healing flag picks the cooldown in
        // done().
        int found = heal ? find(player, Potions::heals) : -1;
        healing = found != -1;

        if (found == -1 && burning) found = find(player, Potions::resistsFire);
        if (found == -1) return;

        slot = found;
        // Whether to throw depends on the chosen item, not on the splash setting alone.
        throwing = Potions.isSplash(player.getInventory().getItem(slot));
        aimedTicks = 0;

        if (throwing) {
            // Remember the pitch, then aim down over the next ticks before throwing.
            savedPitch = player.getXRot();
            tickUse(mc, player);
        } else {
            use.begin(player, slot, false, Potions::isDrinkable);
            tickUse(mc, player);
        }
    }

    private void tickUse(Minecraft mc, LocalPlayer player) {
        if (throwing) {
            // Aim at our own feet and only start using once the pitch has settled, so this click actually throws.
            float next = Rotations.clampPitch(Rotations.stepToward(mc, player.getXRot(), THROW_PITCH, PITCH_STEP));
            player.setXRot(next);

            if (!use.isActive()) {
                // Needs the pitch at 86 or more, and the first settled tick is skipped, so the
                // throw starts one tick after the aim is ready.
                if (next < THROW_READY_PITCH || aimedTicks++ == 0) return;

                use.begin(player, slot, true, Potions::isSplash);
            }
        }

        ItemUse.Result result = use.tick(mc, player);

        if (result != ItemUse.Result.RUNNING) done(mc, result == ItemUse.Result.USED);
    }

    private void done(Minecraft mc, boolean used) {
        if (use.isActive()) use.finish(mc);

        // A failed attempt retries later; a healing potion waits longer than other potions.
        cooldown = !used ? RETRY_COOLDOWN : healing ? HEAL_COOLDOWN : 2;

        // slot stays set during the restore, so no new potion is picked until the head is back.
        if (throwing && mc.player != null) {
            // Head is still aimed down: glide it back to the saved pitch.
            restoringPitch = true;
        } else {
            slot = -1;
            throwing = false;
            aimedTicks = 0;
        }
    }

    /** Hotbar slot with the effect: splash first when preferred, otherwise drinkable first with splash as fallback. */
    private int find(LocalPlayer player, Predicate<ItemStack> effect) {
        int drink = -1;
        int throwable = -1;

        // Only hotbar slots 0 to 8 are searched.
        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!effect.test(stack)) continue;

            if (Potions.isSplash(stack)) {
                if (splash.get()) return slot;
                if (throwable == -1) throwable = slot;
            } else if (drink == -1 && Potions.isDrinkable(stack)) {
                drink = slot;
            }
        }

        // A splash potion is used only when no drinkable one exists or splash is preferred.
        return drink != -1 ? drink : throwable;
    }
}
