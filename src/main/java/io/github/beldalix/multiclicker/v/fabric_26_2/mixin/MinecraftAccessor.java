/*
 * A Mixin accessor that reads Minecraft's private missTime counter.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface MinecraftAccessor {
	@Accessor("missTime")
	int multiclicker$getMissTime();
}
