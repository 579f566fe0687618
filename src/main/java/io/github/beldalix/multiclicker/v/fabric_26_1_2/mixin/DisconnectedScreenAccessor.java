/*
 * A mixin accessor that reads the details field of a disconnect screen through a method with the
 * multiclicker prefix.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.mixin;

import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.network.DisconnectionDetails;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(DisconnectedScreen.class)
public interface DisconnectedScreenAccessor {
    @Accessor("details")
    DisconnectionDetails multiclicker$details();
}
