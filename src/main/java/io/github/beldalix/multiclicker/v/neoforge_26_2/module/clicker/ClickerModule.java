package io.github.beldalix.multiclicker.v.neoforge_26_2.module.clicker;

import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Slots;
import io.github.beldalix.multiclicker.v.neoforge_26_2.mixin.MinecraftAccessor;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.BoolSetting;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.Stat;
import io.github.beldalix.multiclicker.v.neoforge_26_2.stats.StatsTracker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.util.Input;
import io.github.beldalix.multiclicker.v.neoforge_26_2.util.Inventories;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Clicks the attack and use keys. Attack clicks wait out the game's miss cooldown and may switch
 * to a hotbar weapon for the hit; use may be held instead of clicked. Use and the hotbar are left
 * to auto potion and auto eat while they are busy.
 */
public class ClickerModule extends Module {
    /**
     * Attack starts enabled at 10 clicks a second; use starts disabled at 5.
     */
    public final ClickChannel attack = channel(new ClickChannel("attack", true, 10));
    /** Switch to a hotbar weapon for each attack, and back on the next tick. */
    public final BoolSetting weapon = add(new BoolSetting("weapon", false));
    public final ClickChannel use = channel(new ClickChannel("use", false, 5));
    /** Hold the use key instead of clicking it. */
    public final BoolSetting hold = add(new BoolSetting("hold", false));

    /**
     * Must stay below attack and use, since field initializers run in order and would otherwise
     * list nulls. The HUD shows attack before use in this order.
     */
    private final List<ClickChannel> channels = List.of(attack, use);
    private boolean holdingUse;
    /** The slot to go back to after a weapon swap, or -1. */
    private int swappedFrom = -1;
    /** The last living entity hit, watched for damage and death. */
    @Nullable private LivingEntity target;
    private float targetHealth;
    private int lastXp;

    public ClickerModule() {
        super("clicker", Category.CLICKER, true, false);
    }

    private ClickChannel channel(ClickChannel channel) {
        add(channel.enabled);
        add(channel.cps);
        add(channel.key);
        return channel;
    }

    public List<ClickChannel> channels() {
        return channels;
    }

    /** Whether the clicker itself holds the use key down. */
    public boolean isHoldingUse() {
        return holdingUse;
    }

    /** Whether a weapon is selected for an attack and the old slot not yet back. */
    public boolean isSwappingWeapon() {
        return swappedFrom != -1;
    }

    @Override
    public void start(Minecraft mc) {
        // Fresh timers, so old waits do not hold back the first click. The experience baseline is
        // taken here, so gains made while stopped are not counted.
        attack.timer.reset();
        use.timer.reset();
        target = null;
        lastXp = mc.player.totalExperience;
    }

    @Override
    public void stop(Minecraft mc) {
        // Lets go of the use key and gives the slot back, so nothing stays pressed or swapped
        // after stopping. The player may already be gone here.
        if (holdingUse) release(mc);
        if (swappedFrom != -1 && mc.player != null) Inventories.selectSlot(mc.player, swappedFrom);
        swappedFrom = -1;
        target = null;
    }

    @Override
    public void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        MultiClicker mod = MultiClicker.get();
        StatsTracker stats = mod.stats();
        // Runs first because it measures what the previous tick's clicks did.
        observe(player, stats);

        // A weapon swap lasts one tick. The old slot comes back before anything clicks again.
        if (swappedFrom != -1) {
            Inventories.selectSlot(player, swappedFrom);
            swappedFrom = -1;
        }
        // No clicks into an open screen; the game would only queue them.
        if (Screens.current(mc) != null) {
            if (holdingUse) release(mc);
            return;
        }
        // While auto potion or auto eat is busy, there is no weapon swap and no use click or hold.
        // Attack clicks still go.
        boolean busy = mod.autoPotion().isBusy() || mod.autoEat().isBusy();

        if (attack.enabled.get()) {
            // Counts ticks with an entity under the crosshair, whether or not a click goes.
            if (mc.hitResult instanceof EntityHitResult) stats.add(Stat.COMBAT_TIME, 1);
            // A missed swing sets the game's miss cooldown; attack clicks wait until it runs out.
            if (attack.due(((MinecraftAccessor) mc).multiclicker$getMissTime() > 0)) {
                // The weapon is selected before the click, so the hit uses it.
                if (weapon.get() && !busy) selectWeapon(player);
                Input.click(mc.options.keyAttack);
                stats.add(Stat.CLICKS, 1);
                if (mc.hitResult instanceof EntityHitResult hit) {
                    stats.add(Stat.ATTACKS, 1);
                    if (hit.getEntity() instanceof LivingEntity living) {
                        // Only the last living entity hit is watched. A new hit replaces it and
                        // resets the health baseline.
                        target = living;
                        targetHealth = living.getHealth();
                    }
                }
            }
        }

        // Held use is dropped as soon as use or hold is switched off or another module is busy.
        boolean holdUse = use.enabled.get() && hold.get() && !busy;
        if (holdUse) {
            Input.hold(mc.options.keyUse);
            holdingUse = true;
        } else if (holdingUse) {
            release(mc);
        }
        // Use clicks only when not held, and never waits on the miss cooldown.
        if (use.enabled.get() && !hold.get() && !busy && use.due(false)) {
            Input.click(mc.options.keyUse);
            stats.add(Stat.CLICKS, 1);
        }
    }

    /** Counts what the game did with the last clicks: damage, kills and experience. */
    private void observe(LocalPlayer player, StatsTracker stats) {
        if (target != null) {
            float health = target.getHealth();
            // Damage is stored in tenths of health: a drop from 20 to 18.5 adds 15.
            if (health < targetHealth) stats.add(Stat.DAMAGE, Math.round((targetHealth - health) * 10));
            targetHealth = health;
            // A dead target adds one kill and is dropped, so each kill counts once.
            if (!target.isAlive()) {
                stats.add(Stat.KILLS, 1);
                target = null;
            }
        }
        // Only gains count. A drop just lowers the baseline.
        if (player.totalExperience > lastXp) stats.add(Stat.XP, player.totalExperience - lastXp);
        lastXp = player.totalExperience;
    }

    /** Selects the first hotbar weapon unless one is held already. */
    private void selectWeapon(LocalPlayer player) {
        // If a weapon is already held, swappedFrom stays -1 and nothing is put back next tick.
        if (player.getMainHandItem().has(DataComponents.WEAPON)) return;
        // Hotbar slots 0 to 8; the first weapon found wins.
        for (int i = 0; i < 9; i++) {
            if (player.getInventory().getItem(i).has(DataComponents.WEAPON)) {
                swappedFrom = Slots.selected(player.getInventory());
                Inventories.selectSlot(player, i);
                return;
            }
        }
    }

    private void release(Minecraft mc) {
        // Cleared even when the key stays down for auto potion, since the clicker no longer owns
        // it.
        holdingUse = false;
        // Auto potion may hold the key for its own use by now.
        if (!MultiClicker.get().autoPotion().holdsUseKey()) Input.release(mc.options.keyUse);
    }

    @Override
    public @Nullable String hudInfo() {
        List<String> parts = new ArrayList<>();
        for (ClickChannel channel : channels) {
            if (!channel.enabled.get()) continue;
            boolean held = channel == use && hold.get();
            parts.add(I18n.get(channel.nameKey()) + " " + (held ? I18n.get("multiclicker.hud.hold") : channel.cps.displayValue()));
        }
        // Null hides the clicker's HUD line when no channel is enabled.
        return parts.isEmpty() ? null : String.join(", ", parts);
    }
}
