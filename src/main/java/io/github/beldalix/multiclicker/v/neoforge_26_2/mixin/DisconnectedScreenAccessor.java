/*
 * Mixin accessor on DisconnectedScreen that generates a getter for its details field, the
 * disconnection information the screen holds.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.mixin;

import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.network.DisconnectionDetails;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(DisconnectedScreen.class)
public interface DisconnectedScreenAccessor {
    @Accessor("details")
    DisconnectionDetails multiclicker$details();
}
