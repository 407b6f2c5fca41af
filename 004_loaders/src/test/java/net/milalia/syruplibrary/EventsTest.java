/*
 * Registers SyrupEvents listeners and fires them through NeoForge events, server ticks and real
 * player actions on the shared test server. The static block adds lifecycle listeners gated by
 * watchServer, plus a display-name listener that restyles T2Nick for the whole class. Listeners
 * are never removed, so each one filters by player name or flag to ignore activity from other
 * tests. The expected outputs include the display-name styling in chat and tab-list packets, the
 * order of player events, and the fact that cancelled game-mode changes and chat are not
 * delivered.
 */
package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.milalia.syruplibrary.api.Syrup;
import net.milalia.syruplibrary.api.event.SyrupEvents;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

class EventsTest {
    private static final List<String> SEEN = new CopyOnWriteArrayList<>();
    /**
     * Lifecycle listeners record only while this is true, so ticks run by other tests add nothing
     * to SEEN.
     */
    private static volatile boolean watchServer;
    /**
     * Joined at class load so the chat and display-name tests share the same two players.
     */
    private static final ServerPlayer NICK = TestServer.join("T2Nick", 0), PEER = TestServer.join("T2Peer", 0);

    static {
        SyrupEvents.SERVER_STARTED.register(s -> { if (watchServer) SEEN.add("started " + s.levelName()); });
        SyrupEvents.SERVER_TICK.register(s -> { if (watchServer) SEEN.add("tick " + s.levelName()); });
        SyrupEvents.SERVER_STOPPING.register(s -> { if (watchServer) SEEN.add("stopping " + s.levelName()); });
        // Builds the name as prefix, nickname and suffix, giving "[VIP] Nicky!" wherever T2Nick's
        // display name is shown.
        SyrupEvents.PLAYER_DISPLAY_NAME.register(e -> {
            if (!e.player().name().equals("T2Nick")) return;
            e.setNickname(Component.text("Nicky"));
            e.prependPrefix(Component.text("[VIP] "));
            e.appendSuffix(Component.text("!"));
        });
    }

    @Test
    void lifecycleListenersSeeTheServer() {
        watchServer = true;
        // Posting the events directly fires started and stopping without restarting the shared
        // server; the single tickServer between them must yield exactly one tick entry.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(TestServer.SERVER));
        TestServer.SERVER.tickServer();
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(TestServer.SERVER));
        watchServer = false;
        assertEquals(List.of("started world", "tick world", "stopping world"), SEEN);
    }

    @Test
    void playerListenersSeeTheirPlayer() {
        List<String> seen = new CopyOnWriteArrayList<>();
        var events = List.of(SyrupEvents.PLAYER_JOIN, SyrupEvents.PLAYER_DEATH,
                SyrupEvents.PLAYER_RESPAWN, SyrupEvents.PLAYER_GAME_MODE_CHANGE, SyrupEvents.PLAYER_LEAVE);
        for (int i = 0; i < events.size(); i++) {
            // Label for the event at the same index; the lambda captures it per iteration.
            String kind = "join death respawn mode leave".split(" ")[i];
            // The isOnline check means the leave listener must still see the player as online when
            // it fires.
            events.get(i).register(p -> { if (p.name().equals("T2Eve") && p.isOnline()) seen.add(kind); });
        }
        ServerPlayer eve = TestServer.join("T2Eve", 0);
        eve.die();
        TestServer.SERVER.getPlayerList().respawn(eve);
        eve.setGameMode(GameType.CREATIVE);
        TestServer.SERVER.tickServer();
        TestServer.SERVER.getPlayerList().remove(eve);
        assertEquals(List.of("join", "death", "respawn", "mode", "leave"), seen);
    }

    @Test
    void gameModeListenerSeesTheNewModeAndNoCancelledChange() {
        List<Boolean> seen = new CopyOnWriteArrayList<>();
        SyrupEvents.PLAYER_GAME_MODE_CHANGE.register(p -> { if (p.name().equals("T2Mode")) seen.add(p.isCreativeOrSpectator()); });
        AtomicBoolean veto = new AtomicBoolean();
        // Cancels the vanilla event while veto is set; the expected single true shows the
        // cancelled switch to survival never reaches the Syrup listener.
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerChangeGameModeEvent.class, e -> { if (veto.get()) e.setCanceled(true); });
        ServerPlayer mode = TestServer.join("T2Mode", 0);
        mode.setGameMode(GameType.CREATIVE);
        TestServer.SERVER.tickServer();
        veto.set(true);
        mode.setGameMode(GameType.SURVIVAL);
        TestServer.SERVER.tickServer();
        veto.set(false);
        assertEquals(List.of(true), seen);
    }

    @Test
    void chatListenerCancelsOrBroadcastsWithTheDisplayName() {
        // Cancels only "psst" from T2Nick; any other message goes through.
        SyrupEvents.PLAYER_CHAT.register(e -> { if (e.player().name().equals("T2Nick") && e.message().equals("psst")) e.cancel(); });
        // Called first to discard older messages, so the next call holds only this test's chat.
        TestServer.messages(PEER);
        NICK.connection.handleChat("psst");
        assertEquals(List.of(), TestServer.messages(PEER));
        NICK.connection.handleChat("hello");
        // The broadcast uses the display name shaped by the static listener.
        assertEquals(List.of("<[VIP] Nicky!> hello"), TestServer.messages(PEER));
    }

    @Test
    void displayNameListenerShapesChatAndTabNamesAndIsResent() {
        assertEquals("[VIP] Nicky!", NICK.getDisplayName().getString());
        assertEquals("[VIP] Nicky!", NICK.getTabListDisplayName().getString());
        TestServer.messages(NICK);
        TestServer.messages(PEER);
        // After the earlier messages() calls, the first packet each player receives is expected to
        // be a player-info update carrying the styled name.
        Syrup.server().orElseThrow().player("T2Nick").orElseThrow().refreshDisplayName();
        for (ServerPlayer player : List.of(NICK, PEER)) {
            var packet = (ClientboundPlayerInfoUpdatePacket) player.connection.sent.get(0);
            assertEquals("[VIP] Nicky!", packet.displayName().getString());
        }
    }

    @Test
    void gameTeleportFiresTheVanillaTeleportEvent() {
        List<String> seen = new CopyOnWriteArrayList<>();
        SyrupEvents.PLAYER_VANILLA_TELEPORT.register(p -> { if (p.name().equals("T2Tp")) seen.add(p.name()); });
        // Level 2 lets the player run the vanilla /tp, which must raise PLAYER_VANILLA_TELEPORT.
        TestServer.run(TestServer.join("T2Tp", 2), "/tp 5 70 5");
        assertEquals(List.of("T2Tp"), seen);
    }
}
