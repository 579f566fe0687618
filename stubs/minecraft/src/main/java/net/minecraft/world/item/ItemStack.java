// Stand-in for Minecraft's ItemStack: an item, a count and data components (copied from the item's defaults).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.component.SwingAnimation;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        this.components = new HashMap<>(item.components);
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void shrink(int amount) {
        setCount(count - amount);
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public boolean isItemEnabled(FeatureFlagSet enabled) {
        // Always true here; Minecraft checks the item against the enabled feature flags.
        return true;
    }

    public SwingAnimation getInteractAnimation() {
        return SwingAnimation.DEFAULT;
    }

    public Component getHoverName() {
        // Ignores a custom name; Minecraft returns it when the stack has one.
        return Component.translatable(getItem().getDescriptionId());
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
