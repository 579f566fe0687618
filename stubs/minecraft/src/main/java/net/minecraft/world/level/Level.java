// Stand-in for Minecraft's Level: a dimension holding entities (no blocks, no simulation).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class Level {
    private static final Identifier DIMENSION = Identifier.withDefaultNamespace("dimension");
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("the_end"));

    private final ResourceKey<Level> dimension;
    protected final List<Entity> entities = new ArrayList<>();

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public void addEntity(Entity entity) {
        entity.setLevel(this);
        if (!entities.contains(entity)) entities.add(entity);
    }

    /** The entities not removed. */
    public List<Entity> entitiesForRendering() {
        // Drops removed entities on each call and returns a List copy, whereas Minecraft's
        // ClientLevel returns an Iterable.
        entities.removeIf(Entity::isRemoved);
        return List.copyOf(entities);
    }
}
