/*
 * Exposes two private parts of the fishing hook to other code: the open-water check it runs on a
 * block position, and its biting flag.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_1_2.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.projectile.FishingHook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(FishingHook.class)
public interface FishingHookAccessor {
    @Invoker("calculateOpenWater")
    boolean multiclicker$calculateOpenWater(BlockPos pos);

    /** Vanilla's own "a fish is on the line" flag. */
    @Accessor("biting")
    boolean multiclicker$isBiting();
}
