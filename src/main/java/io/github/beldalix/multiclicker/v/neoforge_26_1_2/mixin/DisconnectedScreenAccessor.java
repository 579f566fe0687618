package io.github.beldalix.multiclicker.v.neoforge_26_1_2.mixin;

import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.network.DisconnectionDetails;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Read-only access to the {@link DisconnectionDetails} held by a
 *  {@link DisconnectedScreen}. */
@Mixin(DisconnectedScreen.class)
public interface DisconnectedScreenAccessor {
    /**
     * Generated getter for the private field details. The prefix keeps it from clashing with
     * vanilla members.
     */
    @Accessor("details")
    DisconnectionDetails multiclicker$details();
}
