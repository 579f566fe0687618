/*
 * A mixin accessor that returns the needsToggle supplier of a toggle key mapping, so callers can
 * evaluate that same condition.
 */
package io.github.beldalix.multiclicker.v.fabric_26_1_2.mixin;

import java.util.function.BooleanSupplier;

import net.minecraft.client.ToggleKeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ToggleKeyMapping.class)
public interface ToggleKeyMappingAccessor {
    @Accessor("needsToggle")
    BooleanSupplier multiclicker$getNeedsToggle();
}
