/*
 * A mixin interface on the fishing hook. Casting a hook to it lets callers read the biting flag
 * and call calculateOpenWater for a given block position.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.projectile.FishingHook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(FishingHook.class)
public interface FishingHookAccessor {
    @Accessor("biting")
    boolean multiclicker$isBiting();

    @Invoker("calculateOpenWater")
    boolean multiclicker$calculateOpenWater(BlockPos pos);
}
