/*
 * Mixin accessor on KeyMapping that reads the bound key, reads and writes the pending click count,
 * and writes the held state, so that code outside the class can drive presses directly.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a key mapping's bound key, click count and pressed state.
 */
@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
    @Accessor("key")
    InputConstants.Key multiclicker$getKey();

    @Accessor("clickCount")
    int multiclicker$getClickCount();

    /**
     * Writing this changes how many queued clicks the mapping still has to hand out.
     */
    @Accessor("clickCount")
    void multiclicker$setClickCount(int count);

    /**
     * Write-only, as no getter for isDown is declared here.
     */
    @Accessor("isDown")
    void multiclicker$setDown(boolean down);
}
