/*
 * Mixin accessor exposing Minecraft's private missTime counter to code outside the client class.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface MinecraftAccessor {
    /** Remaining attack-cooldown ticks. */
    @Accessor("missTime")
    int multiclicker$getMissTime();
}
