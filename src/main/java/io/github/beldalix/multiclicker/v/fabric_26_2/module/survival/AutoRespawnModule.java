/*
 * Polled with the client, this catches the moment the player dies. It stops the clicker and can
 * post the death place to chat, then respawns after a delay and retries periodically. When the
 * player is alive again, a death screen still open is closed. Hardcore worlds are never respawned.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.module.survival;

import io.github.beldalix.multiclicker.v.fabric_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Messages;
import io.github.beldalix.multiclicker.v.fabric_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.Category;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.Module;
import io.github.beldalix.multiclicker.v.fabric_26_2.module.visual.NotificationsModule;
import io.github.beldalix.multiclicker.v.fabric_26_2.setting.BoolSetting;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Respawns automatically and posts the death coordinates to chat.
 */
public class AutoRespawnModule extends Module {

    /** Ticks to wait after death before respawning. */
    private static final int RESPAWN_DELAY = 20;

    public final BoolSetting respawn = add(new BoolSetting("respawn", true));
    public final BoolSetting coordinates = add(new BoolSetting("coordinates", true));

    /**
     * Previous dead state, used to detect the single transition into death.
     */
    private boolean wasDead;
    private int deadTicks;

    public AutoRespawnModule() {
        super("auto_respawn", Category.SURVIVAL, true, false);
    }

    public void watch(Minecraft minecraft) {
        LocalPlayer player = minecraft.player;
        // Clearing wasDead here makes the next death after re-enabling or rejoining count as new.
        if (!isEnabled() || player == null || minecraft.level == null) {
            wasDead = false;
            return;
        }
        boolean dead = player.isDeadOrDying();
        if (dead && !wasDead) {
            deadTicks = 0;
            died(minecraft, player);
        }
        wasDead = dead;
        if (!dead) {
            if (Screens.current(minecraft) instanceof DeathScreen) {
                Screens.open(minecraft, null);
            }
            return;
        }
        // deadTicks grows only while respawning is allowed; respawn fires at 20 ticks, then every
        // 40 after that (60, 100, and so on).
        if (respawn.get() && !minecraft.level.getLevelData().isHardcore()
                && ++deadTicks >= RESPAWN_DELAY
                && (deadTicks - RESPAWN_DELAY) % 40 == 0) {
            player.respawn();
        }
    }

    /**
     * Runs once per death: it turns the clicker off if it was on, then posts the death place in
     * gold and yellow.
     */
    private void died(Minecraft minecraft, LocalPlayer player) {
        MultiClicker mod = MultiClicker.get();
        if (mod.isActive()) {
            mod.setActive(false, Component.translatable("multiclicker.message.died"));
        }
        if (coordinates.get()) {
            Messages.chat(player, Component.literal("MultiClicker: ")
                    .withStyle(ChatFormatting.GOLD)
                    .append(NotificationsModule.deathPlace(player).copy()
                            .withStyle(ChatFormatting.YELLOW)));
        }
    }
}
