// Stand-in for Minecraft's LivingEntity: health, effects, fire damage, held items and using an item over time.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final float maxHealth;
    private float health;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    protected int xpReward;
    public boolean swinging;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    private int swingTime;

    public LivingEntity(Level level, Component name, float maxHealth) {
        super(level, name);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(maxHealth, health));
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    /** Takes damage; false when already dead. */
    public boolean hurt(float amount) {
        if (isDeadOrDying() || isRemoved()) return false;
        // Health drops by the whole amount at once; Minecraft also applies armour, a damage source
        // and a hurt cooldown.
        setHealth(health - amount);
        return true;
    }

    public void heal(float amount) {
        if (!isDeadOrDying()) setHealth(health + amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    public int getExperienceReward() {
        return xpReward;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    /** Instant health heals 4 << amplifier at once; other effects are kept and tick. */
    public boolean addEffect(MobEffectInstance effect) {
        if (effect.getEffect().value().isInstantenous()) {
            if (effect.is(MobEffects.INSTANT_HEALTH)) heal(4 << effect.getAmplifier());
            return true;
        }
        // Replaces a running instance of this effect; Minecraft merges them, keeping the stronger
        // or longer one.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public void removeAllEffects() {
        effects.clear();
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public void swing(InteractionHand hand) {
        swinging = true;
        swingingArm = hand;
        swingTime = 0;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    /** Starts using the held item for its consume time. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        if (stack.isEmpty() || consumable == null || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = consumable.consumeTicks();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    /** The use key was let go before the item was consumed. */
    public void releaseUsingItem() {
        // Only stops here; Minecraft first lets the item act on release, as a bow fires.
        stopUsingItem();
    }

    /** The item has been used up: its effects apply. */
    protected void completeUsingItem() {
        ItemStack stack = useItem;
        stopUsingItem();
        applyEffects(stack);
        stack.shrink(1);
    }

    /** The potion effects a stack carries apply to this entity. */
    public void applyEffects(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents != null) contents.getAllEffects().forEach(e -> addEffect(new MobEffectInstance(e)));
    }

    @Override
    public void tick() {
        // A dead entity stops ticking and is never removed; Minecraft plays a 20-tick death and
        // then removes it.
        if (isDeadOrDying()) return;
        if (swinging && ++swingTime >= 6) swinging = false;
        // Lava only sets fire here; Minecraft also deals 4 lava damage and skips burn damage while
        // in lava.
        if (isInLava()) setRemainingFireTicks(Math.max(getRemainingFireTicks(), 300));
        if (isOnFire()) {
            if (getRemainingFireTicks() % 20 == 0 && !hasEffect(MobEffects.FIRE_RESISTANCE)) hurt(1);
            setRemainingFireTicks(getRemainingFireTicks() - 1);
        }
        effects.values().removeIf(effect -> !effect.tick(this));
        if (isUsingItem()) {
            if (getItemInHand(usedHand) != useItem) stopUsingItem();
            else if (--useItemRemaining <= 0) completeUsingItem();
        }
    }
}
