/*
 * Forwards NeoForge game-bus events to the library's ApiEvents hooks, and registers its commands
 * and loads its plugins when the mod is constructed. The constructor first initializes the
 * library. It then adds one listener per event type to NeoForge.EVENT_BUS, each passing the
 * server, player, source or text on to the matching ApiEvents call. For chat and commands, a true
 * result cancels the NeoForge event; display-name hooks replace the name only when they return a
 * non-null Component. Plugins are loaded last, after every listener is registered.
 */
package net.milalia.syruplibrary.loaders.neoforge;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.milalia.syruplibrary.SyrupLibrary;
import net.milalia.syruplibrary.api.internal.SyrupPluginLoader;
import net.milalia.syruplibrary.bridge.ApiEvents;
import net.milalia.syruplibrary.command.SyrupCommands;

@Mod(value = "syrup_library")
public final class NeoForgeSyrupLibrary {

    public NeoForgeSyrupLibrary() {
        SyrupLibrary.initialize();
        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener(ServerStartingEvent.class, event -> ApiEvents.serverStarting(event.getServer()));
        bus.addListener(ServerStartedEvent.class, event -> ApiEvents.serverStarted(event.getServer()));
        bus.addListener(ServerStoppingEvent.class, event -> ApiEvents.serverStopping(event.getServer()));
        bus.addListener(ServerStoppedEvent.class, event -> ApiEvents.serverStopped(event.getServer()));
        bus.addListener(ServerTickEvent.Post.class, event -> ApiEvents.serverTick(event.getServer()));
        // These listeners cast the entity straight to ServerPlayer, so they rely on the event
        // carrying a server-side player.
        bus.addListener(PlayerEvent.PlayerLoggedInEvent.class,
                event -> ApiEvents.playerJoin((ServerPlayer) event.getEntity()));
        bus.addListener(PlayerEvent.PlayerLoggedOutEvent.class,
                event -> ApiEvents.playerLeave((ServerPlayer) event.getEntity()));
        // LivingDeathEvent fires for every living entity; only server players are forwarded.
        bus.addListener(LivingDeathEvent.class, event -> {
            if (event.getEntity() instanceof ServerPlayer player) ApiEvents.playerDeath(player);
        });
        bus.addListener(PlayerEvent.PlayerRespawnEvent.class,
                event -> ApiEvents.playerRespawn((ServerPlayer) event.getEntity()));
        // NeoForge posts this before the change: received last, never when cancelled, and the Syrup
        // event is queued for a later tick, once the new mode is in place.
        bus.addListener(EventPriority.LOWEST, PlayerEvent.PlayerChangeGameModeEvent.class, event -> {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            MinecraftServer server = player.level().getServer();
            server.schedule(new TickTask(server.getTickCount(), () -> ApiEvents.playerGameModeChange(player)));
        });
        bus.addListener(ServerChatEvent.class, event -> {
            // A true result from playerChat suppresses the message by cancelling the NeoForge
            // event.
            if (ApiEvents.playerChat(event.getPlayer(), event.getRawText())) event.setCanceled(true);
        });
        bus.addListener(CommandEvent.class, event -> {
            var parse = event.getParseResults();
            // The source comes from the parsed context and the full typed command from the reader;
            // a true result cancels the command so it does not run.
            if (ApiEvents.commandExecute(parse.getContext().getSource(), parse.getReader().getString())) {
                event.setCanceled(true);
            }
        });
        bus.addListener(PlayerEvent.NameFormat.class, event -> {
            // Passing false marks this as the general display name, unlike the tab-list call
            // below; a null result keeps NeoForge's name.
            Component name = ApiEvents.applyDisplayName((ServerPlayer) event.getEntity(), event.getDisplayname(), false);
            if (name != null) event.setDisplayname(name);
        });
        bus.addListener(PlayerEvent.TabListNameFormat.class, event -> {
            // Returning early when no hook is registered leaves the tab-list name unchanged and
            // skips the vanilla-name lookup.
            if (!ApiEvents.hasDisplayNameListeners()) return;
            ServerPlayer player = (ServerPlayer) event.getEntity();
            // A null tab-list name falls back to the vanilla display name, so the hooks always
            // receive a non-null base name.
            Component original = event.getDisplayName() != null
                    ? event.getDisplayName() : ApiEvents.vanillaDisplayName(player);
            Component name = ApiEvents.applyDisplayName(player, original, true);
            if (name != null) event.setDisplayName(name);
        });
        bus.addListener(EntityTeleportEvent.class, event -> {
            // The teleport event is never cancelled here, so the teleport goes ahead after the
            // hook runs.
            if (event.getEntity() instanceof ServerPlayer player) ApiEvents.playerVanillaTeleport(player);
        });
        // Each time NeoForge builds the command tree, all Syrup commands are registered into its
        // dispatcher.
        bus.addListener(RegisterCommandsEvent.class, event -> SyrupCommands.registerAll(event.getDispatcher()));
        SyrupPluginLoader.loadPlugins();
    }

}
