/*
 * A Mixin accessor that returns ToggleKeyMapping's needsToggle supplier, which callers can query
 * to check whether the mapping is in toggle mode.
 */
package io.github.beldalix.multiclicker.v.fabric_26_2.mixin;

import java.util.function.BooleanSupplier;

import net.minecraft.client.ToggleKeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ToggleKeyMapping.class)
public interface ToggleKeyMappingAccessor {
	@Accessor("needsToggle")
	BooleanSupplier multiclicker$getNeedsToggle();
}
