/*
 * Mixin interface on FishingHook: one invoker runs its calculateOpenWater check for a block
 * position, and one accessor reads the biting flag, so that code outside the class can inspect a
 * cast line.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.projectile.FishingHook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(FishingHook.class)
public interface FishingHookAccessor {
    @Invoker("calculateOpenWater")
    boolean multiclicker$calculateOpenWater(BlockPos pos);

    @Accessor("biting")
    boolean multiclicker$isBiting();
}
