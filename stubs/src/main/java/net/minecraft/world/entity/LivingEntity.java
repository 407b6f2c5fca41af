// Stand-in for Minecraft's LivingEntity: health, movement speed and death.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    // Ticks left of the red hurt flash; set by tests, counted down by nothing.
    public int hurtTime;
    // Movement speed, with the player's base value.
    private final AttributeInstance movementSpeed = new AttributeInstance(0.1);
    private float health = getMaxHealth();

    protected LivingEntity(Level level) {
        super(level);
    }

    // Null for an attribute the entity does not have.
    public AttributeInstance getAttribute(Attribute attribute) {
        return attribute == Attributes.MOVEMENT_SPEED ? movementSpeed : null;
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        // Fixed at 20 here; Minecraft reads it from the max-health attribute.
        return 20.0F;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    // Posts LivingDeathEvent; unless a listener cancels it, the entity ends up dead (health 0).
    public void die() {
        if (!NeoForge.EVENT_BUS.post(new LivingDeathEvent(this)).isCanceled()) {
            health = 0.0F;
        }
    }
}
