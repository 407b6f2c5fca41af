// Stand-in for Minecraft's InteractionHand (callers use only the main hand).
package net.minecraft.world;

public enum InteractionHand {
    /**
     * Minecraft also has OFF_HAND; this stub does not.
     */
    MAIN_HAND
}
