package io.github.beldalix.multiclicker.v.neoforge_26_1_2.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reaches into KeyMapping's internal state: the bound key, the pressed flag and
 *  the pending click count. */
@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
    @Accessor("key")
    InputConstants.Key multiclicker$getKey();

    /**
     * Writes the pressed flag directly and skips anything setDown would also do.
     */
    @Accessor("isDown")
    void multiclicker$setDown(boolean isDown);

    @Accessor("clickCount")
    int multiclicker$getClickCount();

    /**
     * Changing this changes how many pending clicks consumeClick will still report.
     */
    @Accessor("clickCount")
    void multiclicker$setClickCount(int count);
}
