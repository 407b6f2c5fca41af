package net.milalia.syruplibrary.api.event;

import java.util.function.Consumer;

import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.server.SyrupServer;

/**
 * Server events shared by every plugin.
 */
public final class SyrupEvents {
    /** Fires when the server has started. */
    public static final SyrupEvent<Consumer<SyrupServer>> SERVER_STARTED = new SyrupEvent<>("server started");

    /** Fires when the server is stopping. */
    public static final SyrupEvent<Consumer<SyrupServer>> SERVER_STOPPING = new SyrupEvent<>("server stopping");

    /** Fires on server ticks. */
    public static final SyrupEvent<Consumer<SyrupServer>> SERVER_TICK = new SyrupEvent<>("server tick");

    /** Fires when a player joins. */
    public static final SyrupEvent<Consumer<SyrupPlayer>> PLAYER_JOIN = new SyrupEvent<>("player join");

    /** Fires when a player leaves. */
    public static final SyrupEvent<Consumer<SyrupPlayer>> PLAYER_LEAVE = new SyrupEvent<>("player leave");

    /** Fires when a player dies. */
    public static final SyrupEvent<Consumer<SyrupPlayer>> PLAYER_DEATH = new SyrupEvent<>("player death");

    /** Fires when a player respawns. */
    public static final SyrupEvent<Consumer<SyrupPlayer>> PLAYER_RESPAWN = new SyrupEvent<>("player respawn");

    /** Fires when a player's game mode changes. */
    public static final SyrupEvent<Consumer<SyrupPlayer>> PLAYER_GAME_MODE_CHANGE = new SyrupEvent<>("player game mode change");

    /** Fires when a player sends a chat message. */
    public static final SyrupEvent<Consumer<SyrupChatEvent>> PLAYER_CHAT = new SyrupEvent<>("player chat");

    /** Fires when a command is executed. */
    public static final SyrupEvent<Consumer<SyrupCommandEvent>> COMMAND_EXECUTE = new SyrupEvent<>("command execute");

    /** Lets each plugin contribute name fragments for a player's display name. */
    public static final SyrupEvent<Consumer<SyrupDisplayNameEvent>> PLAYER_DISPLAY_NAME =
            new SyrupEvent<>("player display name");

    /** Fires when a player is teleported by vanilla. */
    public static final SyrupEvent<Consumer<SyrupPlayer>> PLAYER_VANILLA_TELEPORT =
            new SyrupEvent<>("player vanilla teleport");

    /**
     * No instances. Each event is a static singleton shared by all plugins, so a listener
     * registered by one plugin runs whenever anyone fires that event. Listeners run in
     * registration order, and once added they stay, since SyrupEvent offers no way to remove one.
     */
    private SyrupEvents() {}
}
