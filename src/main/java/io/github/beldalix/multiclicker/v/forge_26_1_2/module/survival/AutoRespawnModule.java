/*
 * Runs each tick while the module is enabled and the player is in a world. It catches the change
 * from alive to dead, stops farming and can post the death location to chat. With respawn on and a
 * non-hardcore world, it requests a respawn after a delay and keeps repeating the request until
 * the player is alive. Once the player is alive, a leftover DeathScreen is closed.
 */
package io.github.beldalix.multiclicker.v.forge_26_1_2.module.survival;

import io.github.beldalix.multiclicker.v.forge_26_1_2.MultiClicker;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Messages;
import io.github.beldalix.multiclicker.v.forge_26_1_2.compat.Screens;
import io.github.beldalix.multiclicker.v.forge_26_1_2.module.Category;
import io.github.beldalix.multiclicker.v.forge_26_1_2.module.visual.NotificationsModule;
import io.github.beldalix.multiclicker.v.forge_26_1_2.setting.BoolSetting;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class AutoRespawnModule extends io.github.beldalix.multiclicker.v.forge_26_1_2.module.Module {
    /** Ticks to wait after dying before the first respawn attempt. */
    private static final int RESPAWN_DELAY = 20;

    public final BoolSetting respawn = add(new BoolSetting("respawn", true));
    public final BoolSetting coordinates = add(new BoolSetting("coordinates", true));

    /**
     * Previous tick's death state, so died runs once per death rather than on every dead tick.
     */
    private boolean wasDead;
    private int deadTicks;

    public AutoRespawnModule() {
        super("auto_respawn", Category.SURVIVAL, true, false);
    }

    /** Called every client tick, regardless of whether the module is enabled. */
    public void watch(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (!isEnabled() || player == null || mc.level == null) {
            // Clearing this means that enabling the module or entering a world while already dead
            // counts as a fresh death.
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

        // Short-circuiting means deadTicks only advances when respawning is allowed. Example:
        // requests go out at 20, 60, 100 and later ticks.
        if (respawn.get() && !mc.level.getLevelData().isHardcore()
                // After the initial delay, retry every 40 ticks.
                && ++deadTicks >= RESPAWN_DELAY
                && (deadTicks - RESPAWN_DELAY) % 40 == 0) {
            player.respawn();
        }
    }

    private void died(Minecraft mc, LocalPlayer player) {
        MultiClicker mod = MultiClicker.get();
        // Farming is only stopped if it was running, and the death message is attached as the
        // reason.
        if (mod.isActive()) {
            mod.setActive(false, Component.translatable("multiclicker.message.died"));
        }

        if (coordinates.get()) {
            Messages.chat(player, Component
                    .literal("MultiClicker: ").withStyle(ChatFormatting.GOLD)
                    .append(NotificationsModule.deathPlace(player).copy()
                            .withStyle(ChatFormatting.YELLOW)));
        }
    }
}
