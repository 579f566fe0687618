// Stand-in for Minecraft's LocalPlayer: the client's player; messages go to the Gui, respawn() revives
// it at the spawn point in the overworld.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level) {
        super(level, Component.literal("Player"));
        this.minecraft = minecraft;
    }

    public void sendSystemMessage(Component message) {
        minecraft.gui.getChat().addMessage(message);
    }

    public void sendOverlayMessage(Component message) {
        minecraft.gui.setOverlayMessage(message, false);
    }

    /**
     * This stub resets the player directly on the client; Minecraft's version only asks the server
     * to respawn it.
     */
    public void respawn() {
        if (level().dimension() != Level.OVERWORLD) minecraft.changeDimension(Level.OVERWORLD);
        setHealth(getMaxHealth());
        getFoodData().setFoodLevel(20);
        getFoodData().setSaturation(5.0f);
        setRemainingFireTicks(0);
        removeAllEffects();
        stopUsingItem();
        setPos(0, 64, 0);
    }

    public void swing(InteractionHand hand, SwingAnimation animation, boolean fromServer) {
        swing(hand);
    }

    public void itemUsed(InteractionHand hand) {
    }
}
