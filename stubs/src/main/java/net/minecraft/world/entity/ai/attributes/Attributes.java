// Stand-in for Minecraft's Attributes: the attributes living entities have.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("attribute.name.max_health", 20.0, 1.0, 1024.0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("attribute.name.movement_speed", 0.7, 0.0, 1024.0);

    private Attributes() {
    }
}
