// Stand-in for Minecraft's FishingHook: only the private members the mod's accessor names.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class FishingHook extends Entity {
    private boolean biting;

    public FishingHook(Level level) {
        super(level, Component.translatable("entity.minecraft.fishing_bobber"));
    }

    private boolean calculateOpenWater(BlockPos pos) {
        // Always true; Minecraft checks the water around pos.
        return true;
    }
}
