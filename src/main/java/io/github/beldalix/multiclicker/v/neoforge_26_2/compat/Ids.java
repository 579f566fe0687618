package io.github.beldalix.multiclicker.v.neoforge_26_2.compat;

import net.minecraft.resources.Identifier;

/** The mod's resource ids. */
public final class Ids {
    private Ids() {}

    /** An id in the mod's namespace, such as multiclicker:main. */
    public static Identifier mod(String path) {
        // The namespace is fixed. The path must use valid resource-path characters, or the game
        // rejects it.
        return Identifier.fromNamespaceAndPath("multiclicker", path);
    }
}
