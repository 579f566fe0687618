/*
 * Mixin accessor on Minecraft that generates a getter for its missTime counter.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface MinecraftAccessor {
    @Accessor("missTime")
    int multiclicker$getMissTime();
}
