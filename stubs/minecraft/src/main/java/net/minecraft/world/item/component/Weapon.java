// Stand-in for Minecraft's Weapon component: here it carries the attack damage added to the bare hand's 1.
package net.minecraft.world.item.component;

/**
 * Minecraft's Weapon holds item damage per attack and a blocking-disable time. Its attack damage
 * comes from attribute modifiers.
 */
public record Weapon(float attackDamage) {
}
