/*
 * Mixin accessor on ToggleKeyMapping that generates a getter for the supplier deciding whether the
 * key acts as a toggle.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_2.mixin;

import java.util.function.BooleanSupplier;

import net.minecraft.client.ToggleKeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ToggleKeyMapping.class)
public interface ToggleKeyMappingAccessor {
    @Accessor("needsToggle")
    BooleanSupplier multiclicker$getNeedsToggle();
}
