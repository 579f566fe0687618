package io.github.beldalix.multiclicker.v.fabric_26_1_2.module.survival;

import io.github.beldalix.multiclicker.v.fabric_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Potions;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.module.Category;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.module.Module;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.IntSetting;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.Unit;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.util.ItemUse;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.util.Rotations;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

/** Uses a potion from the hotbar when health drops below a threshold or when burning. Splash
 *  potions are thrown at the player's own feet, turning the view down first and back afterwards.
 *  Healing takes priority over fire resistance. Uses go through the shared {@link ItemUse}. */
public class AutoPotionModule extends Module {
    /** Ticks to wait after a use that failed. */
    private static final int RETRY_COOLDOWN = 20;
    /** Ticks to wait after a successful heal. */
    private static final int HEAL_COOLDOWN = 40;
    /**
     * The throw aims at 89.5 degrees. It fires only once the pitch reaches at least 86 degrees and
     * one tick has passed at that pitch.
     */
    private static final float THROW_PITCH = 89.5f;
    private static final float THROW_READY_PITCH = 86f;
    private static final float PITCH_STEP = 45f;

    /**
     * A percent of max health; 0 turns healing off.
     */
    public final IntSetting health = add(new IntSetting("health", 40, 0, 95, Unit.PERCENT)
            .zeroMeans("options.off"));
    public final BoolSetting fire = add(new BoolSetting("fire", true));
    /** Prefer splash potions; drinkable ones are used when no splash potion of the needed kind
     *  is in the hotbar. */
    public final BoolSetting splash = add(new BoolSetting("splash", true));

    private final ItemUse use = new ItemUse();
    private int cooldown;
    private int slot = -1;
    // Whether the current potion is a splash potion being thrown.
    private boolean throwing;
    /** After a throw, the pitch is turned back to the saved one over several ticks. */
    private boolean restoringPitch;
    /** Ticks spent at the throw pitch; the throw waits for one. */
    private int aimedTicks;
    /** Whether the current potion was picked to heal. */
    private boolean healing;
    private float savedPitch;

    public AutoPotionModule() {
        super("auto_potion", Category.SURVIVAL, true, false);
    }

    /** True while a potion is being drunk or thrown. */
    public boolean isBusy() {
        // False while the pitch is being restored, so other modules are not blocked by the turn
        // back.
        return slot != -1 && !restoringPitch && isRunning();
    }

    /** Whether the potion use currently holds the use key. */
    public boolean holdsUseKey() {
        return use.holdsUseKey() && isBusy();
    }

    @Override
    public void stop(Minecraft mc) {
        // Stopping snaps the view straight back to the saved pitch instead of stepping it.
        if (use.isActive()) use.finish(mc);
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

        if (slot != -1) {
            if (restoringPitch) {
                if (cooldown > 0) cooldown--; // the post-use cooldown keeps running

                // Don't turn the view behind an open screen; stepping resumes when it closes.
                if (Screens.current(mc) != null) return;
                float next = Rotations.clampPitch(Rotations.stepToward(mc, player.getXRot(), savedPitch, PITCH_STEP));
                player.setXRot(next);
                // The tolerance is at least 0.05 or the mouse step, so a pitch that moves only in
                // mouse steps can still end.
                if (Math.abs(next - savedPitch) <= Math.max(0.05f, Rotations.gcdStep(mc))) {
                    slot = -1;
                    throwing = false;
                    restoringPitch = false;
                    aimedTicks = 0;
                }
                return;
            }
            tickUse(mc, player);
            return;
        }
        if (cooldown > 0) {
            cooldown--;
            return;
        }

        MultiClicker mod = MultiClicker.get();
        // An item already in use blocks the potion, unless it is the clicker holding use.
        boolean usingItem = player.isUsingItem() && !mod.clicker().isHoldingUse();
        if (Screens.current(mc) != null || player.isCreative() || player.isSpectator()
                || player.isDeadOrDying() || usingItem || mod.autoEat().isBusy()
                || mod.clicker().isSwappingWeapon()) {
            return;
        }

        // For example, 8 of 20 health is 40%, which triggers at the default of 40. If the player
        // is already regenerating, healing waits until half the threshold, here 20%.
        float percent = player.getHealth() / player.getMaxHealth() * 100f;
        boolean hurt = health.get() > 0 && percent <= health.get()
                && (!Potions.isRegenerating(player) || percent <= health.get() / 2f);
        boolean burning = fire.get() && (player.isOnFire() || player.isInLava())
                && !Potions.isFireResistant(player);

        // Healing takes priority over fire resistance.
        int found = hurt ? find(player, Potions::heals) : -1;
        // Set before the fire fallback, so done() picks the heal cooldown only for a healing
        // potion.
        healing = found != -1;
        if (found == -1 && burning) {
            found = find(player, Potions::resistsFire);
        }
        if (found == -1) return;

        slot = found;
        // Splash potions are thrown at the feet, so the view is turned down first.
        throwing = Potions.isSplash(player.getInventory().getItem(found));
        aimedTicks = 0;
        if (throwing) {
            savedPitch = player.getXRot();
            // The first tick after picking a splash potion only turns the view. The throw waits
            // for the pitch checks in tickUse.
            tickUse(mc, player); // starts turning down; no throw yet
        } else {
            use.begin(player, slot, false, Potions::isDrinkable);
            tickUse(mc, player);
        }
    }

    private void tickUse(Minecraft mc, LocalPlayer player) {
        if (throwing) {
            float next = Rotations.clampPitch(Rotations.stepToward(mc, player.getXRot(), THROW_PITCH, PITCH_STEP));
            player.setXRot(next);
            if (!use.isActive()) {
                // Throw only once at the throw pitch and after one aimed tick.
                if (next < THROW_READY_PITCH || aimedTicks++ == 0) return;
                use.begin(player, slot, true, Potions::isSplash);
            }
        }
        ItemUse.Result result = use.tick(mc, player);
        if (result != ItemUse.Result.RUNNING) done(mc, result == ItemUse.Result.USED);
    }

    private void done(Minecraft mc, boolean used) {
        if (use.isActive()) use.finish(mc);
        // Longer pause after a failed use or a heal, a short one otherwise.
        cooldown = !used ? RETRY_COOLDOWN : healing ? HEAL_COOLDOWN : 2;
        // The slot stays set while the view turns back, so tick() keeps stepping the pitch before
        // any new potion is chosen.
        if (throwing && mc.player != null) {
            // Turn the view back smoothly instead of snapping it.
            restoringPitch = true;
        } else {
            slot = -1;
            throwing = false;
            aimedTicks = 0;
        }
    }

    /** Hotbar slot of a potion with the effect: the first splash one if splash is preferred, otherwise
     *  the first drinkable one, falling back to a splash one. -1 if none. */
    private int find(LocalPlayer player, Predicate<ItemStack> effect) {
        int drinkable = -1;
        int splashSlot = -1;
        // Only the hotbar, slots 0 to 8, is searched.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!effect.test(stack)) continue;
            if (Potions.isSplash(stack)) {
                if (splash.get()) return i;
                if (splashSlot == -1) splashSlot = i;
            } else if (drinkable == -1 && Potions.isDrinkable(stack)) {
                drinkable = i;
            }
        }
        // With splash not preferred, the first drinkable potion wins, and a splash one is used
        // only if there is none.
        return drinkable != -1 ? drinkable : splashSlot;
    }
}
