package io.github.beldalix.multiclicker.v.neoforge_26_1_2.mixin;

import java.util.function.BooleanSupplier;

import net.minecraft.client.ToggleKeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads {@link ToggleKeyMapping}'s private {@code needsToggle} supplier, which
 *  tells whether the key currently works as a toggle. */
@Mixin(ToggleKeyMapping.class)
public interface ToggleKeyMappingAccessor {
    /**
     * Returns the supplier itself, so callers should call getAsBoolean each time they need the
     * current mode.
     */
    @Accessor("needsToggle")
    BooleanSupplier multiclicker$getNeedsToggle();
}
