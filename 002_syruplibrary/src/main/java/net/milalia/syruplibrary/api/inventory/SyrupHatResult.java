/*
 * Enumerates three outcome values for a hat action, with no behaviour.
 */
package net.milalia.syruplibrary.api.inventory;

public enum SyrupHatResult {
	SUCCESS,
	EMPTY_HAND,
	BINDING_CURSE
}
