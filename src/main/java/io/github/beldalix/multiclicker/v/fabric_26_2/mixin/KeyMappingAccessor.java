/*
 * A Mixin accessor for KeyMapping. It reads the bound key and exposes the pending click count and
 * the pressed flag, so callers can inspect or overwrite a mapping's press state directly.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.mixin;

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

	/**
	 * Paired with the getter above on the same clickCount field.
	 */
	@Accessor("clickCount")
	void multiclicker$setClickCount(int clicks);

	@Accessor("isDown")
	void multiclicker$setDown(boolean down);
}
