/*
 * Mixin accessor on KeyMapping that generates a getter for the bound key, a getter and setter for
 * the pending click count, and a setter for the pressed flag.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
    @Accessor("key")
    InputConstants.Key multiclicker$getKey();

    @Accessor("clickCount")
    int multiclicker$getClickCount();

    @Accessor("clickCount")
    void multiclicker$setClickCount(int clickCount);

    @Accessor("isDown")
    void multiclicker$setDown(boolean down);
}
