// Stand-in for Minecraft's Player: inventory-held items, food and experience.
package net.minecraft.world.entity.player;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    public int totalExperience;
    public int experienceLevel;
    public float experienceProgress;

    public Player(Level level, Component name) {
        super(level, name, 20.0f);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isCreative() {
        // Always false here; Minecraft reports whether the player's game mode is creative.
        return false;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
    }

    /** Whether food can be eaten now. */
    public boolean canEat(boolean canAlwaysEat) {
        // Minecraft also lets invulnerable players, as in creative, eat at any time.
        return canAlwaysEat || foodData.needsFood();
    }

    /** Food feeds; a drunk potion leaves a glass bottle. */
    @Override
    protected void completeUsingItem() {
        InteractionHand hand = getUsedItemHand();
        ItemStack stack = getUseItem();
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null) foodData.eat(food.nutrition(), food.saturation());
        boolean potion = stack.is(Items.POTION);
        super.completeUsingItem();
        if (potion) {
            ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE);
            if (getItemInHand(hand).isEmpty()) setItemInHand(hand, bottle);
            else inventory.add(bottle);
        }
    }

    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9
                : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    public void giveExperiencePoints(int amount) {
        // Minecraft clamps the total to at least zero and takes levels away when progress turns
        // negative; here both just drop.
        totalExperience += amount;
        experienceProgress += (float) amount / getXpNeededForNextLevel();
        while (experienceProgress >= 1.0f) {
            experienceProgress = (experienceProgress - 1.0f) * getXpNeededForNextLevel();
            experienceLevel++;
            experienceProgress /= getXpNeededForNextLevel();
        }
    }
}
