// Stand-in for Minecraft's Consumable: an item used over time (eaten or drunk) before it applies.
package net.minecraft.world.item.component;

/**
 * Only the consume time is kept. Minecraft's record also has animation, sound and on-consume
 * effects.
 */
public record Consumable(float consumeSeconds) {
    public static final Consumable DEFAULT = new Consumable(1.6f);

    public int consumeTicks() {
        return (int) (consumeSeconds * 20);
    }
}
