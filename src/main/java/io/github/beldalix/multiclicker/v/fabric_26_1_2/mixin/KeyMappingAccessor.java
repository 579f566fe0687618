/*
 * A mixin accessor on a key mapping that reads its bound key, reads and writes its clickCount
 * field, and sets its isDown flag. Callers cast a mapping to it to change these values directly.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.mixin;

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
    void multiclicker$setClickCount(int clicks);

    @Accessor("isDown")
    void multiclicker$setDown(boolean down);
}
