// Stand-in for Minecraft's Entity: position, rotation, level, fire and removal; no movement or physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Component name;
    private Level level;
    private double x, y, z;
    private float xRot, yRot;
    private int remainingFireTicks;
    private boolean inLava;
    private boolean removed;

    public Entity(Level level, Component name) {
        this.level = level;
        this.name = name;
    }

    public Level level() {
        return level;
    }

    /** Moves the entity into another level (dimension). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    /** Pitch: positive looks down. */
    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public boolean isInLava() {
        return inLava;
    }

    /** Host: the entity stands in lava (sets it on fire each tick). */
    public void setInLava(boolean inLava) {
        this.inLava = inLava;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return name;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Only sets the flag; Minecraft also records a removal reason and takes the entity out of its
     * level.
     */
    public void discard() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    /**
     * Empty here; Minecraft runs the base tick (fire, lava, air), which this stub handles only in
     * LivingEntity.
     */
    public void tick() {
    }
}
