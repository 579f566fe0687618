// Stand-in for Minecraft's MultiPlayerGameMode: attacking and using items. An attack takes 1 + the held
// weapon's damage; a kill gives the entity's experience. Food (when it can be eaten) and drinkable potions
// start being used; a splash potion is thrown at once and applies to the player when looking down (pitch >= 45).
package net.minecraft.client.multiplayer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Weapon;

public class MultiPlayerGameMode {
    /**
     * Damage and the kill reward are applied directly in this stub; Minecraft's client sends an
     * attack packet and the server decides.
     */
    public void attack(Player player, Entity target) {
        if (!(target instanceof LivingEntity living) || !living.isAlive()) return;
        Weapon weapon = player.getMainHandItem().get(DataComponents.WEAPON);
        living.hurt(1 + (weapon == null ? 0 : weapon.attackDamage()));
        if (living.isDeadOrDying()) {
            player.giveExperiencePoints(living.getExperienceReward());
            living.discard();
        }
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty()) return InteractionResult.PASS;
        if (stack.is(Items.SPLASH_POTION)) {
            if (player.getXRot() >= 45) player.applyEffects(stack);
            stack.shrink(1);
            return InteractionResult.SUCCESS;
        }
        if (!stack.has(DataComponents.CONSUMABLE)) return InteractionResult.PASS;
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && !player.canEat(food.canAlwaysEat())) return InteractionResult.FAIL;
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    public void releaseUsingItem(Player player) {
        player.releaseUsingItem();
    }
}
