/*
 * Enumerates seven workstation kinds as plain constants, with no behaviour.
 */
package net.milalia.syruplibrary.api.inventory;

public enum SyrupWorkstation {
	CRAFTING,
	ANVIL,
	SMITHING,
	STONECUTTER,
	GRINDSTONE,
	LOOM,
	CARTOGRAPHY
}
