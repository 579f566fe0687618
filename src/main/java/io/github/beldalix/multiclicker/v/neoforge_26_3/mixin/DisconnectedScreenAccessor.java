/*
 * Mixin accessor that exposes DisconnectedScreen's private details field, the disconnection
 * information the screen was built with; the multiclicker$ prefix keeps the generated method from
 * clashing with the target's members.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.mixin;

import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.network.DisconnectionDetails;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads why the connection dropped. */
@Mixin(DisconnectedScreen.class)
public interface DisconnectedScreenAccessor {
    @Accessor("details")
    DisconnectionDetails multiclicker$details();
}
