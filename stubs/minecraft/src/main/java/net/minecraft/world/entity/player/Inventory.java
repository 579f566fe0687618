// Stand-in for Minecraft's Inventory: 36 slots (0-8 the hotbar), 4 armour slots and the offhand (slot 40).
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;

    private final ItemStack[] items = new ItemStack[41];
    private int selected;

    public Inventory() {
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        if (slot >= 0 && slot < 9) selected = slot;
    }

    public ItemStack getSelectedItem() {
        return items[selected];
    }

    /** Puts the stack into the first empty main slot; false when full. */
    public boolean add(ItemStack stack) {
        // Never merges into matching stacks, unlike Minecraft, which fills those first.
        for (int i = 0; i < 36; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }
}
