/*
 * Mixin accessor returning the supplier a ToggleKeyMapping consults to decide whether it behaves
 * as a toggle or as a hold key.
 */
package io.github.beldalix.multiclicker.v.neoforge_26_3.mixin;

import java.util.function.BooleanSupplier;

import net.minecraft.client.ToggleKeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ToggleKeyMapping.class)
public interface ToggleKeyMappingAccessor {
    @Accessor("needsToggle")
    BooleanSupplier multiclicker$getNeedsToggle();
}
