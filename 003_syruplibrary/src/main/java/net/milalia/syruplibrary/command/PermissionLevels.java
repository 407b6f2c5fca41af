package net.milalia.syruplibrary.command;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

/// Maps numeric command-permission levels onto the vanilla permission checks:
/// level 4 and above requires owners, anything lower requires game masters.
public final class PermissionLevels {
    private PermissionLevels() {
    }

    public static boolean hasLevel(CommandSourceStack source, int level) {
        // Levels 0 to 3 all map to the same game-master check, so only the threshold at 4 matters.
        return Commands.hasPermission(level >= Commands.LEVEL_OWNERS ? Commands.LEVEL_OWNERS : Commands.LEVEL_GAMEMASTERS)
                .test(source);
    }

    public static boolean hasLevel(ServerPlayer player, int level) {
        // Checks the player through the player's own command source.
        return hasLevel(player.createCommandSourceStack(), level);
    }
}
