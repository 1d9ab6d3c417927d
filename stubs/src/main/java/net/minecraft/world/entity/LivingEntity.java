// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;

    public LivingEntity(EntityType<?> type, ServerLevel level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    /** Every living entity has every attribute, at its default base value until set. */
    public AttributeInstance getAttribute(Attribute attribute) {
        // This never gives null, unlike Minecraft, which gives null for an attribute the entity
        // type does not have.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(Attribute attribute) { return getAttribute(attribute).getValue(); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Mth.clamp(health, 0f, getMaxHealth()); }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    /** Takes the damage; at 0 health the entity dies. */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        // Damage is taken in full, with none of Minecraft's armour or hurt cooldown; 20 health
        // hurt for 6 leaves 14.
        setHealth(health - amount);
        if (health <= 0) die(source);
        return true;
    }

    public void die(DamageSource source) {}

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.get(slot); }
}
