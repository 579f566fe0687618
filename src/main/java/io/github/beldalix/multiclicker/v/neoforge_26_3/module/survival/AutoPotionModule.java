package io.github.beldalix.multiclicker.v.neoforge_26_3.module.survival;

import io.github.beldalix.multiclicker.v.neoforge_26_3.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Potions;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_3.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_3.module.Module;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.IntSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.Unit;
import io.github.beldalix.multiclicker.v.neoforge_26_3.util.ItemUse;
import io.github.beldalix.multiclicker.v.neoforge_26_3.util.Rotations;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Drinks or throws healing or fire resistance potions when they are needed.
 * Splash potions are thrown after pitching the aim down, and the pitch is
 * restored afterwards.
 */
public class AutoPotionModule extends Module {

    /** Waiting after a use that did not go through, ticks. */
    private static final int RETRY_COOLDOWN = 20;
    /** Waiting after a heal, ticks. */
    private static final int HEAL_COOLDOWN = 40;

    /** A straight-down throw: the aim is pitched nearly to the feet. */
    private static final float THROW_PITCH = 89.5f;

    /** Pitch from which the throw may start. */
    private static final float THROW_READY_PITCH = 86f;

    /** The most the aim is pitched during one tick, degrees. */
    private static final float PITCH_STEP = 45f;

    /**
     * 0 turns healing off; at most 95 percent.
     */
    public final IntSetting health = add(new IntSetting("health", 40, 0, 95, Unit.PERCENT)
            .zeroMeans("options.off"));
    public final BoolSetting fire = add(new BoolSetting("fire", true));
    public final BoolSetting splash = add(new BoolSetting("splash", true));

    private final ItemUse use = new ItemUse();

    /** Until the next check, ticks. */
    private int cooldown;
    /** The potion being drunk or thrown, or -1 when there is none. */
    private int slot = -1;
    /** Whatever is thrown is aimed downward first rather than thrown from flat. */
    private boolean throwing;
    /** Throwing is over; getting the aim back where the player had it. */
    private boolean restoringPitch;
    /** Ticks spent at the throwing angle: the position is seen before the click goes on it. */
    private int aimedTicks;
    /** What is being taken is a healing potion, which gets the longer cooldown. */
    private boolean healing;
    /**
     * The pitch the player had before the throw, restored afterwards.
     */
    private float savedPitch;

    public AutoPotionModule() {
        super("auto_potion", Category.SURVIVAL, true, false);
    }

    public boolean isBusy() {
        // False while the pitch is being restored, so other modules are not held up by the
        // restore.
        return this.slot != -1 && !this.restoringPitch && isRunning();
    }

    public boolean holdsUseKey() {
        return this.use.holdsUseKey() && isBusy();
    }

    @Override
    public void stop(Minecraft client) {
        if (this.use.isActive()) {
            this.use.finish(client);
        }
        // Stopped mid-throw: give the player their pitch back.
        if ((this.throwing || this.restoringPitch) && client.player != null) {
            client.player.setXRot(this.savedPitch);
        }
        this.slot = -1;
        this.throwing = false;
        this.restoringPitch = false;
        this.aimedTicks = 0;
        this.cooldown = 0;
    }

    @Override
    public void tick(Minecraft client) {
        LocalPlayer player = client.player;

        // The cooldown keeps counting during the restore. The restore itself waits while a screen
        // is open.
        if (this.restoringPitch) {
            if (this.cooldown > 0) {
                this.cooldown--;
            }
            if (Screens.current(client) != null) {
                return;
            }
            float pitch = Rotations.clampPitch(
                    Rotations.stepToward(client, player.getXRot(), this.savedPitch, PITCH_STEP));
            player.setXRot(pitch);
            // Done once within one rotation step, or at least 0.05 degrees, of the saved pitch.
            if (Math.abs(pitch - this.savedPitch) <= Math.max(0.05f, Rotations.gcdStep(client))) {
                this.slot = -1;
                this.throwing = false;
                this.restoringPitch = false;
                this.aimedTicks = 0;
            }
            return;
        }

        if (this.slot != -1) {
            tickUse(client, player);
            return;
        }
        if (this.cooldown > 0) {
            this.cooldown--;
            return;
        }

        MultiClicker mod = MultiClicker.get();
        // Use held down by the clicker itself does not count as the player using an item.
        boolean usingItem = player.isUsingItem() && !mod.clicker().isHoldingUse();
        if (Screens.current(client) != null || player.isCreative() || player.isSpectator()
                || player.isDeadOrDying() || usingItem || mod.autoEat().isBusy()
                || mod.clicker().isSwappingWeapon()) {
            return;
        }

        float percent = player.getHealth() / player.getMaxHealth() * 100f;
        // With regeneration on, it waits for half the threshold: at 40 it acts only at 20 percent
        // or below.
        boolean hurt = this.health.get() > 0 && percent <= this.health.get()
                && (!Potions.isRegenerating(player) || percent <= this.health.get() / 2f);
        boolean burning = this.fire.get() && (player.isOnFire() || player.isInLava())
                && !Potions.isFireResistant(player);

        // Healing comes first.
        int found = hurt ? find(player, Potions::heals) : -1;
        // Set before the fire search, so a fire resistance potion gets the short cooldown.
        this.healing = found != -1;
        if (found == -1 && burning) {
            found = find(player, Potions::resistsFire);
        }
        if (found == -1) {
            return;
        }

        this.slot = found;
        this.throwing = Potions.isSplash(player.getInventory().getItem(found));
        this.aimedTicks = 0;

        if (this.throwing) {
            // Remember the aim before it is tilted away for throwing.
            this.savedPitch = player.getXRot();
            // No use is started here; tickUse starts it once the pitch is ready.
            tickUse(client, player);
        } else {
            this.use.begin(player, this.slot, false, Potions::isDrinkable);
            tickUse(client, player);
        }
    }

    private void tickUse(Minecraft client, LocalPlayer player) {
        if (this.throwing) {
            float pitch = Rotations.clampPitch(
                    Rotations.stepToward(client, player.getXRot(), THROW_PITCH, PITCH_STEP));
            player.setXRot(pitch);
            if (!this.use.isActive()) {
                // The first tick at a ready pitch only aims, and the throw starts on the next one.
                // From level, 45-degree steps reach 45 and then 89.5, so the throw begins on the
                // third tick.
                if (pitch < THROW_READY_PITCH || this.aimedTicks++ == 0) {
                    return;
                }
                this.use.begin(player, this.slot, true, Potions::isSplash);
            }
        }

        ItemUse.Result result = this.use.tick(client, player);
        if (result != ItemUse.Result.RUNNING) {
            done(client, result == ItemUse.Result.USED);
        }
    }

    private void done(Minecraft client, boolean used) {
        if (this.use.isActive()) {
            this.use.finish(client);
        }
        // 20 ticks after a failure, 40 after a heal, 2 after fire resistance.
        this.cooldown = !used ? RETRY_COOLDOWN : this.healing ? HEAL_COOLDOWN : 2;
        // Without a player there is no pitch to restore, so the state is cleared at once.
        if (this.throwing && client.player != null) {
            // The pitch is brought back over the next ticks.
            this.restoringPitch = true;
        } else {
            this.slot = -1;
            this.throwing = false;
            this.aimedTicks = 0;
        }
    }

    private int find(LocalPlayer player, Predicate<ItemStack> effect) {
        int drinkable = -1;
        int splashSlot = -1;
        // Only hotbar slots 0 to 8 are searched.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!effect.test(stack)) {
                continue;
            }
            if (Potions.isSplash(stack)) {
                if (this.splash.get()) {
                    // Splash potions are preferred when enabled.
                    return i;
                }
                if (splashSlot == -1) {
                    splashSlot = i;
                }
            } else if (drinkable == -1 && Potions.isDrinkable(stack)) {
                drinkable = i;
            }
        }
        // With splash off, a drinkable potion wins and a splash potion is used only when none is
        // found.
        return drinkable != -1 ? drinkable : splashSlot;
    }
}
