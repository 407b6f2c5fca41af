// Stand-in for Minecraft's ClientboundCommandsPacket: the root commands a player may use.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;

/**
 * Names only, not Minecraft's command node tree.
 */
public record ClientboundCommandsPacket(List<String> commands) implements Packet<ClientGamePacketListener> {
}
