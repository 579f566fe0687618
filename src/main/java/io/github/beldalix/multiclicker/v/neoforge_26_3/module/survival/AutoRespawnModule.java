package io.github.beldalix.multiclicker.v.neoforge_26_3.module.survival;

import io.github.beldalix.multiclicker.v.neoforge_26_3.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Messages;
import io.github.beldalix.multiclicker.v.neoforge_26_3.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_3.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_3.module.Module;
import io.github.beldalix.multiclicker.v.neoforge_26_3.module.visual.NotificationsModule;
import io.github.beldalix.multiclicker.v.neoforge_26_3.setting.BoolSetting;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Returns a fallen player to the world, and says where they fell.
 */
public class AutoRespawnModule extends Module {

    /** Ticks standing at the death screen before clicking respawn. */
    private static final int RESPAWN_DELAY = 20;

    public final BoolSetting respawn = add(new BoolSetting("respawn", true));
    public final BoolSetting coordinates = add(new BoolSetting("coordinates", true));

    /**
     * The state on the previous tick, so the death handling runs once per death.
     */
    private boolean wasDead;
    private int deadTicks;

    public AutoRespawnModule() {
        super("auto_respawn", Category.SURVIVAL, true, false);
    }

    /** Tracks death while enabled and in a world, and respawns when asked to. */
    public void watch(Minecraft client) {
        LocalPlayer player = client.player;
        if (!isEnabled() || player == null || client.level == null) {
            // Cleared, so being dead when enabled or on joining counts as a fresh death.
            this.wasDead = false;
            return;
        }

        boolean dead = player.isDeadOrDying();
        // First dead tick: the respawn countdown restarts and the death is reported.
        if (dead && !this.wasDead) {
            this.deadTicks = 0;
            died(client, player);
        }
        this.wasDead = dead;

        if (!dead) {
            if (Screens.current(client) instanceof DeathScreen) {
                // Alive again: close a leftover death screen.
                Screens.open(client, null);
            }
            return;
        }

        // No respawn in hardcore.
        if (!this.respawn.get() || client.level.getLevelData().isHardcore()) {
            return;
        }

        // Counts only ticks where respawning is allowed.
        this.deadTicks++;
        // First try after the delay, then again every 40 ticks.
        if (this.deadTicks >= RESPAWN_DELAY && (this.deadTicks - RESPAWN_DELAY) % 40 == 0) {
            player.respawn();
        }
    }

    private void died(Minecraft client, LocalPlayer player) {
        MultiClicker mod = MultiClicker.get();
        // The clicker is switched off only if it was on, with the death as the reason.
        if (mod.isActive()) {
            mod.setActive(false, Component.translatable("multiclicker.message.died"));
        }

        if (this.coordinates.get()) {
            MutableComponent text = Component.literal("MultiClicker: ")
                    .withStyle(ChatFormatting.GOLD)
                    .append(NotificationsModule.deathPlace(player).copy()
                            .withStyle(ChatFormatting.YELLOW));
            Messages.chat(player, text);
        }
    }
}
