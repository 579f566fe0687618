// Stand-in for Minecraft's Zombie: a target with 20 health that gives 5 experience when killed.
package net.minecraft.world.entity.monster;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) {
        super(level, Component.translatable("entity.minecraft.zombie"), 20.0f);
        xpReward = 5;
    }
}
