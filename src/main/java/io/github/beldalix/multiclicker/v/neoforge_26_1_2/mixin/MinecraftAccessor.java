package io.github.beldalix.multiclicker.v.neoforge_26_1_2.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Read access to {@link Minecraft}'s {@code missTime} counter. */
@Mixin(Minecraft.class)
public interface MinecraftAccessor {
    /**
     * Only a getter is declared, so missTime can be read but not changed through this interface.
     */
    @Accessor("missTime")
    int multiclicker$getMissTime();
}
