package net.milalia.syruplibrary.api.command;

import java.util.Optional;

import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.server.SyrupServer;
import net.milalia.syruplibrary.api.world.SyrupLocation;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;

/**
 * Typed view of the source executing a command.
 */
public interface SyrupCommandSource {
    /** The calling player, or empty when the source is not a player. */
    Optional<SyrupPlayer> player();

    /**
     * Returned directly, unlike player(), so callers need no empty check for a source that is not
     * a player.
     */
    SyrupServer server();

    /** The source's name. */
    String name();

    /** The caller's location. */
    SyrupLocation location();

    /** True for operators. */
    boolean isOperator();

    /** Checks a permission node, with the given access level. */
    boolean hasPermission(String permission, SyrupCommandRegistrar.Access operatorLevel);

    /** Sends a success message. */
    void sendSuccess(Component message, boolean broadcastToOps);

    /** Sends an error message. */
    void sendFailure(Component message);
}
