// Stand-in for Minecraft's EntityHitResult: the crosshair is on an entity.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    /**
     * No hit location is kept, unlike Minecraft, whose constructor takes the entity's position.
     */
    public EntityHitResult(Entity entity) {
        super(Type.ENTITY);
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
