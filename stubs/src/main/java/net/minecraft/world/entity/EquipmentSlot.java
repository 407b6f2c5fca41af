// Stand-in for Minecraft's EquipmentSlot: the two hands and the four armor pieces.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
