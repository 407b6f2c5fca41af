// Stand-in for Minecraft's Attribute: a kind of value entities have; entities keep the values.
package net.minecraft.world.entity.ai.attributes;

/**
 * Carries no default value or description, unlike Minecraft's Attribute.
 */
public class Attribute {
}
