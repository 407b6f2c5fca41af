// Stand-in for Minecraft's ServerPlayerGameMode: a player's current game mode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    GameType mode = GameType.SURVIVAL;

    public GameType getGameModeForPlayer() {
        return mode;
    }
}
