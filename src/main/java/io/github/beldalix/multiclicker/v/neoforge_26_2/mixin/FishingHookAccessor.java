/*
 * Mixin interface on FishingHook that generates a getter for the hook's biting flag and a bridge
 * that calls its calculateOpenWater check for a given block position.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.mixin;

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
