/*
 * Turns loader-side server, player, chat, command and display-name hooks into the public events,
 * building a fresh API wrapper for each fire. Lifecycle hooks keep ServerHolder pointing at the
 * running server, and the stopped hook clears it. The teleport, chat, command and display-name
 * hooks read that holder and return early when no server is held or no listener is registered, so
 * no wrapper or event object is built. Chat and command hooks report the event's cancelled flag
 * back to the caller. Display-name handling uses a per-thread flag, so computing the vanilla name,
 * or a listener asking for a name, does not fire the event again.
 */
package net.milalia.syruplibrary.bridge;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.milalia.syruplibrary.api.event.SyrupChatEvent;
import net.milalia.syruplibrary.api.event.SyrupCommandEvent;
import net.milalia.syruplibrary.api.event.SyrupDisplayNameEvent;
import net.milalia.syruplibrary.api.event.SyrupEvents;

/**
 * Loader-side hooks that translate Minecraft lifecycle events into the public API events.
 */
public final class ApiEvents {

    /** Recursion guard: suppresses display-name events while they are already being handled. */
    private static final ThreadLocal<Boolean> IN_DISPLAY_NAME = ThreadLocal.withInitial(() -> Boolean.FALSE);

    private ApiEvents() {}

    public static void serverStarting(MinecraftServer server) {
        // The server is stored before startup finishes, so lookups made during startup already
        // find it.
        ServerHolder.set(server);
    }

    public static void serverStarted(MinecraftServer server) {
        // The starting, stopping and tick hooks also set the holder, so it holds this server
        // whichever of them runs first.
        ServerHolder.set(server);
        ApiServer api = new ApiServer(server);
        SyrupEvents.SERVER_STARTED.fire(listener -> listener.accept(api));
    }

    public static void serverStopping(MinecraftServer server) {
        ServerHolder.set(server);
        ApiServer api = new ApiServer(server);
        SyrupEvents.SERVER_STOPPING.fire(listener -> listener.accept(api));
    }

    public static void serverStopped(MinecraftServer server) {
        // Once cleared, the guarded hooks below return early until a server is set again.
        ServerHolder.clear();
    }

    public static void serverTick(MinecraftServer server) {
        ServerHolder.set(server);
        ApiServer api = new ApiServer(server);
        // This runs on every tick, with a new server wrapper each time.
        SyrupEvents.SERVER_TICK.fire(listener -> listener.accept(api));
    }

    public static void playerJoin(ServerPlayer player) {
        ApiPlayer api = ApiPlayer.of(player);
        SyrupEvents.PLAYER_JOIN.fire(listener -> listener.accept(api));
    }

    public static void playerLeave(ServerPlayer player) {
        ApiPlayer api = ApiPlayer.of(player);
        SyrupEvents.PLAYER_LEAVE.fire(listener -> listener.accept(api));
    }

    public static void playerDeath(ServerPlayer player) {
        ApiPlayer api = ApiPlayer.of(player);
        SyrupEvents.PLAYER_DEATH.fire(listener -> listener.accept(api));
    }

    public static void playerRespawn(ServerPlayer player) {
        ApiPlayer api = ApiPlayer.of(player);
        SyrupEvents.PLAYER_RESPAWN.fire(listener -> listener.accept(api));
    }

    public static void playerGameModeChange(ServerPlayer player) {
        ApiPlayer api = ApiPlayer.of(player);
        SyrupEvents.PLAYER_GAME_MODE_CHANGE.fire(listener -> listener.accept(api));
    }

    public static void playerVanillaTeleport(ServerPlayer player) {
        // With no held server or no listener, the hook does nothing and no player wrapper is
        // built.
        if (ServerHolder.get() == null || !SyrupEvents.PLAYER_VANILLA_TELEPORT.hasListeners()) {
            return;
        }
        ApiPlayer api = ApiPlayer.of(player);
        SyrupEvents.PLAYER_VANILLA_TELEPORT.fire(listener -> listener.accept(api));
    }

    /** Fires the chat event. Returns true when a listener cancelled the message. */
    public static boolean playerChat(ServerPlayer player, String message) {
        if (ServerHolder.get() == null || !SyrupEvents.PLAYER_CHAT.hasListeners()) {
            return false;
        }
        SyrupChatEvent event = new SyrupChatEvent(ApiPlayer.of(player), message);
        SyrupEvents.PLAYER_CHAT.fire(listener -> listener.accept(event));
        // True only when a listener cancelled the event. The caller decides what to do with the
        // message.
        return event.isCancelled();
    }

    /** Fires the command event. Returns true when a listener cancelled. */
    public static boolean commandExecute(CommandSourceStack source, String command) {
        if (ServerHolder.get() == null || !SyrupEvents.COMMAND_EXECUTE.hasListeners()) {
            return false;
        }
        SyrupCommandEvent event = new SyrupCommandEvent(new ApiCommandSource(source), command);
        SyrupEvents.COMMAND_EXECUTE.fire(listener -> listener.accept(event));
        return event.isCancelled();
    }

    /** Whether display-name events need to run for the current server at all. */
    public static boolean hasDisplayNameListeners() {
        return ServerHolder.get() != null && SyrupEvents.PLAYER_DISPLAY_NAME.hasListeners();
    }

    /** Vanilla display name, with display-name events suppressed while it is computed. */
    public static Component vanillaDisplayName(ServerPlayer player) {
        // The previous value is restored rather than forced to false, so a call made while the
        // flag is already set leaves it set.
        boolean prev = IN_DISPLAY_NAME.get();
        IN_DISPLAY_NAME.set(Boolean.TRUE);
        try {
            return player.getDisplayName();
        } finally {
            IN_DISPLAY_NAME.set(prev);
        }
    }

    /**
     * Runs the event at a display-name call site. Returns the modified name (prefixes + nickname +
     * suffixes), or {@code null} when no listener modified the event — callers must then leave
     * the original return value untouched.
     */
    public static Component applyDisplayName(ServerPlayer player, Component original, boolean tabList) {
        // Any of these conditions returns null, so the caller keeps the original name. Because of
        // the thread flag, a listener that calls getDisplayName on this thread gets the vanilla
        // name instead of firing this event again.
        if (ServerHolder.get() == null
                || !SyrupEvents.PLAYER_DISPLAY_NAME.hasListeners()
                || original == null
                || IN_DISPLAY_NAME.get()) {
            return null;
        }
        SyrupDisplayNameEvent event = new SyrupDisplayNameEvent(ApiPlayer.of(player), tabList);
        IN_DISPLAY_NAME.set(Boolean.TRUE);
        try {
            SyrupEvents.PLAYER_DISPLAY_NAME.fire(listener -> listener.accept(event));
        } finally {
            // Entry required the flag to be false, so setting FALSE restores the state from before
            // the call.
            IN_DISPLAY_NAME.set(Boolean.FALSE);
        }
        // Listeners that ran without changing anything still give null, leaving the original
        // untouched.
        if (!event.isModified()) {
            return null;
        }
        // The nickname takes the style of the original name.
        Component base = event.nickname()
                .<Component>map(nick -> Component.empty()
                        .withStyle(original.getStyle())
                        .append(TextConverter.toMinecraft(nick)))
                .orElse(original);
        List<net.milalia.syruplibrary.libs.kyori.adventure.text.Component> prefixes = event.prefixes();
        List<net.milalia.syruplibrary.libs.kyori.adventure.text.Component> suffixes = event.suffixes();
        // With no prefixes or suffixes, the base is returned as is, without an extra wrapper.
        if (prefixes.isEmpty() && suffixes.isEmpty()) {
            return base;
        }
        // The parts are appended in list order. For example, prefixes [A, B] and suffixes [C] give
        // A, B, base, C.
        MutableComponent result = Component.empty();
        for (net.milalia.syruplibrary.libs.kyori.adventure.text.Component prefix : prefixes) {
            result.append(TextConverter.toMinecraft(prefix));
        }
        result.append(base);
        for (net.milalia.syruplibrary.libs.kyori.adventure.text.Component suffix : suffixes) {
            result.append(TextConverter.toMinecraft(suffix));
        }
        return result;
    }
}
