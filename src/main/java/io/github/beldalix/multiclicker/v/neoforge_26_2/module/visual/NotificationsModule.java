package io.github.beldalix.multiclicker.v.neoforge_26_2.module.visual;

import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Keys;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Messages;
import io.github.beldalix.multiclicker.v.neoforge_26_2.compat.Sounds;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Category;
import io.github.beldalix.multiclicker.v.neoforge_26_2.module.Module;
import io.github.beldalix.multiclicker.v.neoforge_26_2.setting.EnumSetting;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Tells the player what happened: reconnects, disconnects, goals and why clicking stopped. A line
 * goes to chat or the overlay, with a sound, and the window asks for attention when in the
 * background. The other modules call in whether or not this one is enabled.
 */
public class NotificationsModule extends Module {
    public enum Where {
        CHAT,
        OVERLAY
    }

    /**
     * Each constant is shown by its lower-case name under this key: CHAT reads "...where.chat".
     */
    public final EnumSetting<Where> where = add(new EnumSetting<>("where", Where.CHAT)
        .labels(w -> I18n.get("multiclicker.setting.notifications.where." + w.name().toLowerCase(Locale.ROOT))));

    public NotificationsModule() {
        super("notifications", Category.VISUAL, true, false);
    }

    public void reconnected(Minecraft mc) {
        post(mc, Component.translatable("multiclicker.notify.reconnected"));
    }

    /** Out of a world there is no chat, so only the sound and the attention request remain. */
    public void disconnected(Minecraft mc, Component reason, boolean willRetry) {
        post(mc, Component.translatable(willRetry ? "multiclicker.notify.disconnected.retry" : "multiclicker.notify.disconnected", reason));
    }

    public void goalReached(Minecraft mc, Component goal, boolean stopping) {
        // A goal that stops clicking is told by the stop reason, so the line is not doubled.
        post(mc, stopping ? null : Component.translatable("multiclicker.notify.goal_reached", goal));
    }

    /** The reason clicking stopped. */
    public void stopped(Minecraft mc, Component reason) {
        post(mc, Component.translatable("multiclicker.notify.stopped", reason));
    }

    /** Where the player is: block position and dimension. */
    public static Component deathPlace(Player player) {
        // A static helper, so it works whether or not the module is enabled.
        BlockPos pos = player.blockPosition();
        return Component.translatable("multiclicker.notify.death_place", pos.getX(), pos.getY(), pos.getZ(),
            player.level().dimension().location().toString());
    }

    private void post(Minecraft mc, @Nullable Component line) {
        // While disabled, nothing is sent: no line, no sound and no attention request.
        if (!isEnabled()) return;
        // Without a line or a player, the text is skipped, but the sound still plays and attention
        // is still requested.
        if (line != null && mc.player != null) {
            // The caller's line is copied before styling, so its own style is left as it was.
            Component text = Component.literal("MultiClicker: ").withStyle(ChatFormatting.GOLD)
                .append(line.copy().withStyle(ChatFormatting.YELLOW));
            if (where.get() == Where.CHAT) Messages.chat(mc.player, text);
            else Messages.overlay(mc.player, text);
        }
        mc.getSoundManager().play(Sounds.notice());
        Keys.requestAttention(mc);
    }
}
