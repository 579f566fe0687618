package io.github.beldalix.multiclicker.v.neoforge_26_2.module.survival;

import io.github.beldalix.multiclicker.v.neoforge_26_2.MultiClicker;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Messages;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Screens;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.visual.NotificationsModule;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.BoolSetting;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Respawns us after a death and tells chat where we died. Clicking is switched off on death.
 */
public class AutoRespawnModule extends io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module {
    /** Ticks to wait after death before the first respawn request. */
    private static final int RESPAWN_DELAY = 20;

    /**
     * Respawn automatically, except in hardcore.
     */
    public final BoolSetting respawn = add(
        new BoolSetting("respawn", true));

    /** Says where we died, in chat. */
    public final BoolSetting coordinates = add(
        new BoolSetting("coordinates", true));

    /**
     * Death state on the previous call, so each death is reported only once.
     */
    private boolean wasDead;

    private int deadTicks;

    public AutoRespawnModule() {
        super("auto_respawn", Category.SURVIVAL, true, false);
    }

    /**
     * Notices a death, reports it and respawns, and closes a leftover death screen once alive.
     */
    public void watch(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (!isEnabled() || player == null || mc.level == null) {
            // Forget the death when switched off or out of a world.
            wasDead = false;
            return;
        }

        boolean dead = player.isDeadOrDying();
        if (dead && !wasDead) {
            // Counted from this death. Respawn is requested at tick 20, then at 60, 100 and so on,
            // 40 ticks apart.
            deadTicks = 0;
            died(mc, player);
        }
        wasDead = dead;

        if (!dead) {
            // Alive again with the death screen still up: close it.
            if (Screens.current(mc) instanceof DeathScreen) Screens.open(mc, null);
            return;
        }

        // No respawning in hardcore.
        if (!respawn.get() || mc.level.getLevelData().isHardcore()) return;

        // Ask again every two seconds until the respawn takes.
        if (++deadTicks >= RESPAWN_DELAY && (deadTicks - RESPAWN_DELAY) % 40 == 0) player.respawn();
    }

    private void died(Minecraft mc, LocalPlayer player) {
        MultiClicker mod = MultiClicker.get();
        // The reason goes to setActive, so the halt says why.
        if (mod.isActive()) mod.setActive(false, Component.translatable("multiclicker.message.died"));

        if (coordinates.get()) {
            Messages.chat(player, Component.literal("MultiClicker: ")
                .withStyle(ChatFormatting.GOLD)
                .append(NotificationsModule.deathPlace(player).copy().withStyle(ChatFormatting.YELLOW)));
        }
    }

}
