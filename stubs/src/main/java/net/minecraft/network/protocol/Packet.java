// Stand-in for Minecraft's Packet: something sent to a client; the stand-in only records it.
package net.minecraft.network.protocol;

/**
 * Minecraft's Packet also declares handle; this one has no methods.
 */
public interface Packet<T> {
}
