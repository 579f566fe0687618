package io.github.beldalix.multiclicker.v.forge_26_2.module.survival;

import io.github.beldalix.multiclicker.v.forge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Messages;
import io.github.beldalix.multiclicker.v.forge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.forge_26_2.module.visual.NotificationsModule;
import io.github.beldalix.multiclicker.v.forge_26_2.setting.BoolSetting;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/** Respawns automatically after death, and reports where you died. */
public class AutoRespawnModule extends io.github.beldalix.multiclicker.v.forge_26_2.module.Module {
    /** Ticks to wait before the first respawn attempt. */
    private static final int RESPAWN_DELAY = 20;

    public final BoolSetting respawn = add(new BoolSetting("respawn", true));
    public final BoolSetting coordinates = add(new BoolSetting("coordinates", true));

    private boolean wasDead;
    private int deadTicks;

    public AutoRespawnModule() {
        super("auto_respawn", Category.SURVIVAL, true, false);
    }

    /** Polled every tick; reacts to the death transition and keeps retrying respawn while dead. */
    public void watch(Minecraft mc) {
        LocalPlayer player = mc.player;

        // Clearing wasDead means a player found dead after re-enabling or rejoining is handled as
        // a fresh death.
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
            // Close a leftover death screen once the player is alive.
            if (Screens.current(mc) instanceof DeathScreen) Screens.open(mc, null);

            return;
        }

        // Retry respawning every 40 ticks after the delay, not every tick.
        if (respawn.get() && !mc.level.getLevelData().isHardcore()
                && ++deadTicks >= RESPAWN_DELAY && (deadTicks - RESPAWN_DELAY) % 40 == 0) {
            player.respawn();
        }
    }

    private void died(Minecraft mc, LocalPlayer player) {
        MultiClicker mod = MultiClicker.get();

        // Stop clicking on death.
        if (mod.isActive()) mod.setActive(false, Component.translatable("multiclicker.message.died"));

        if (coordinates.get()) {
            Messages.chat(player, Component.literal("MultiClicker: ").withStyle(ChatFormatting.GOLD)
                    .append(NotificationsModule.deathPlace(player).copy().withStyle(ChatFormatting.YELLOW)));
        }
    }
}
