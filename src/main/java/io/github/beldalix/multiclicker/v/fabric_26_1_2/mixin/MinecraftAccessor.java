/*
 * A mixin accessor that reads the client's missTime field when the Minecraft instance is cast to
 * it.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface MinecraftAccessor {
    @Accessor("missTime")
    int multiclicker$getMissTime();
}
