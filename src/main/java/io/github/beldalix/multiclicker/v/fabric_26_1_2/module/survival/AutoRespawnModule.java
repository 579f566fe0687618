/*
 * Handles the local player's death on each call to watch. When the player goes from alive to dead,
 * it stops the clicker and can post the death place in chat. While the player stays dead, it calls
 * respawn after RESPAWN_DELAY ticks and then every 40 ticks, never in a hardcore world. wasDead
 * holds the previous call's state, so the death handling runs once per death.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.module.survival;

import io.github.beldalix.multiclicker.v.fabric_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Messages;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.module.Category;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.module.Module;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.module.visual.NotificationsModule;
import io.github.beldalix.multiclicker.v.fabric_26_1_2.setting.BoolSetting;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/** Auto-Respawn: on death it stops the clicker, optionally posts the death coordinates in chat, and
 *  respawns unless the world is hardcore. */
public class AutoRespawnModule extends Module {
    /** Ticks dead before the first respawn. */
    private static final int RESPAWN_DELAY = 20;

    public final BoolSetting respawn = add(new BoolSetting("respawn", true));
    public final BoolSetting coordinates = add(new BoolSetting("coordinates", true));

    /**
     * Cleared while disabled or out of a world, so a death that is still showing after re-enabling
     * or rejoining counts as a new one.
     */
    private boolean wasDead;
    private int deadTicks;

    public AutoRespawnModule() {
        super("auto_respawn", Category.SURVIVAL, true, false);
    }

    public void watch(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (!isEnabled() || player == null || mc.level == null) {
            wasDead = false;
            return;
        }

        boolean dead = player.isDeadOrDying();
        if (dead && !wasDead) {
            deadTicks = 0;
            died(mc, player);
        }
        wasDead = dead;

        if (!dead) {
            // Alive again: close a leftover death screen.
            if (Screens.current(mc) instanceof DeathScreen) {
                Screens.open(mc, null);
            }
            return;
        }

        // deadTicks only advances when respawning is allowed, because && stops early. Example:
        // respawn is called at 20, 60 and 100 ticks; 21 to 59 are skipped.
        if (respawn.get() && !mc.level.getLevelData().isHardcore() && ++deadTicks >= RESPAWN_DELAY
                // Retry every 40 ticks rather than every tick.
                && (deadTicks - RESPAWN_DELAY) % 40 == 0) {
            player.respawn();
        }
    }

    private void died(Minecraft mc, LocalPlayer player) {
        MultiClicker mod = MultiClicker.get();
        // Guarded so that a clicker that is already off gets no second stop message.
        if (mod.isActive()) mod.setActive(false, Component.translatable("multiclicker.message.died"));

        if (coordinates.get()) {
            Messages.chat(player, Component.literal("MultiClicker: ").withStyle(ChatFormatting.GOLD)
                    .append(NotificationsModule.deathPlace(player).copy().withStyle(ChatFormatting.YELLOW)));
        }
    }
}
