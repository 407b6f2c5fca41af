// Stand-in for Minecraft's ClientboundPlayerAbilitiesPacket: a snapshot of a player's abilities.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Abilities;

/**
 * Minecraft's packet also carries instabuild and both speeds.
 */
public record ClientboundPlayerAbilitiesPacket(boolean invulnerable, boolean flying, boolean mayfly)
        implements Packet<ClientGamePacketListener> {
    public ClientboundPlayerAbilitiesPacket(Abilities abilities) {
        this(abilities.invulnerable, abilities.flying, abilities.mayfly);
    }
}
