// Stand-in for Minecraft's Items: the items the mod and its tests use, with their components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Weapon;

/**
 * Each item here is built directly from an id and a stack limit with its components chained on,
 * rather than registered through Minecraft's item registry.
 */
public final class Items {
    public static final Item AIR = new Item("air", 64);
    public static final Item POTION = new Item("potion", 1)
            .with(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).with(DataComponents.CONSUMABLE, Consumable.DEFAULT);
    public static final Item SPLASH_POTION = new Item("splash_potion", 1)
            .with(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
    public static final Item GLASS_BOTTLE = new Item("glass_bottle", 64);
    public static final Item BREAD = food("bread", 5, 6.0f);
    public static final Item APPLE = food("apple", 4, 2.4f);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 12.8f);
    public static final Item WOODEN_SWORD = weapon("wooden_sword", 3);
    public static final Item IRON_SWORD = weapon("iron_sword", 5);
    public static final Item DIAMOND_SWORD = weapon("diamond_sword", 6);
    public static final Item IRON_AXE = weapon("iron_axe", 8);
    public static final Item STICK = new Item("stick", 64);

    private Items() {}

    private static Item food(String id, int nutrition, float saturation) {
        return new Item(id, 64).with(DataComponents.FOOD, new FoodProperties(nutrition, saturation, false))
                .with(DataComponents.CONSUMABLE, Consumable.DEFAULT);
    }

    private static Item weapon(String id, float damage) {
        return new Item(id, 1).with(DataComponents.WEAPON, new Weapon(damage));
    }
}
