// Stand-in for Minecraft's HitResult: what the crosshair points at.
package net.minecraft.world.phys;

/**
 * Minecraft's HitResult is abstract and holds a location. This one is concrete and has none.
 */
public class HitResult {
    public static final HitResult MISS = new HitResult(Type.MISS);

    private final Type type;

    public HitResult(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
