// Stand-in for Minecraft's Attributes: the attribute living entities have here.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute MOVEMENT_SPEED = new Attribute();

    private Attributes() {
    }
}
