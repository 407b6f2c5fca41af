// Stand-in for Minecraft's MenuProvider: what Player.openMenu takes to build a menu.
package net.minecraft.world;

import net.minecraft.world.inventory.MenuConstructor;

/**
 * Lacks the getDisplayName method of Minecraft's MenuProvider.
 */
public interface MenuProvider extends MenuConstructor {
}
