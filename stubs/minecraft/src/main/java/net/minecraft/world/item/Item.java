// Stand-in for Minecraft's Item: an item kind with its default data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public class Item {
    private final String id;
    private final int maxStackSize;
    final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public Item(String id, int maxStackSize) {
        this.id = id;
        this.maxStackSize = maxStackSize;
    }

    /** Adds a default component (used while building Items). */
    public <T> Item with(DataComponentType<T> type, T value) {
        components.put(type, value);
        return this;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public String getDescriptionId() {
        return "item.minecraft." + id;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
