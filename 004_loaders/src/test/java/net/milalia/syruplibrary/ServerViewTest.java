package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundCommandsPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.milalia.syruplibrary.api.Syrup;
import net.milalia.syruplibrary.api.nbt.SyrupSnbt;
import net.milalia.syruplibrary.api.server.SyrupProfile;
import net.milalia.syruplibrary.api.server.SyrupServer;
import net.milalia.syruplibrary.api.world.SyrupLocation;
import net.milalia.syruplibrary.api.world.SyrupWorldBorder;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;

class ServerViewTest {
    /**
     * Static fields initialize in order, so these joins run TestServer's static boot before SERVER
     * below reads Syrup.server(); the orElseThrow would fail the class load if no server were
     * present yet.
     */
    private static final ServerPlayer VIEW = TestServer.join("T2View", 0), PAL = TestServer.join("T2Pal", 0);
    private static final SyrupServer SERVER = Syrup.server().orElseThrow();

    @Test
    void findsPlayersProfilesFilesAndWorldData() throws IOException {
        UUID id = VIEW.getUUID();
        assertTrue(SERVER.onlinePlayers().stream().anyMatch(p -> p.uuid().equals(id)));
        assertEquals("T2View", SERVER.player(id).orElseThrow().name());
        // The lookup by name ignores case: "t2VIEW" still finds T2View.
        assertEquals(id, SERVER.player("t2VIEW").orElseThrow().uuid());
        assertEquals(Optional.of("T2View"), SERVER.cachedPlayerName(id));
        assertEquals(Optional.of(new SyrupProfile(id, "T2View")), SERVER.cachedProfile("T2View"));
        // Only after a player is removed does hasPlayerData turn true: gone has saved data, while
        // VIEW, still online, has none.
        ServerPlayer gone = TestServer.join("T2Gone", 0);
        TestServer.SERVER.getPlayerList().remove(gone);
        assertTrue(SERVER.hasPlayerData(gone.getUUID()));
        assertFalse(SERVER.hasPlayerData(id));
        // worldDirectory is the absolute form of the relative "world" folder that TestServer
        // starts in, so the result depends on the working directory of the test run.
        assertEquals(Path.of("world").toAbsolutePath(), SERVER.worldDirectory());
        assertEquals("world", SERVER.levelName());
        assertEquals(new SyrupLocation("minecraft:overworld", 0.5, 64.5, 0.5, 0, 0), SERVER.spawnLocation());
        // The end's border is moved to centre (100, -50) with size 20, so each edge lies half the
        // size, 10, from the centre: x from 90 to 110 and z from -60 to -40, as the expected
        // record lists.
        TestServer.SERVER.getLevel(Level.END).getWorldBorder().setCenter(100, -50);
        TestServer.SERVER.getLevel(Level.END).getWorldBorder().setSize(20);
        assertEquals(new SyrupWorldBorder(100, -50, 90, 110, -60, -40), SERVER.worldBorder("the_end").orElseThrow());
        // An unknown dimension gives an empty Optional rather than an exception.
        assertTrue(SERVER.worldBorder("minecraft:nowhere").isEmpty());
    }

    /**
     * Fixes the search centre's z at 0 and the last three arguments at false, 0f and 0f, so tests
     * vary only the dimension, centre x, the inner and outer radius and the number of tries.
     */
    private static Optional<SyrupLocation> find(String dimension, double x, int min, int max, int tries) {
        return SERVER.findSafeRandomLocation(dimension, x, 0, min, max, tries, false, 0f, 0f);
    }

    @Test
    void findsSafeGroundInsideTheRadiiOrNothing() {
        SyrupLocation spot = find("overworld", 100, 10, 20, 20).orElseThrow();
        // The distance is measured from the search centre (100, 0), so the spot must fall in the
        // ring between radius 10 and 20.
        double distance = Math.hypot(spot.x() - 100, spot.z());
        assertTrue(distance >= 10 && distance <= 20);
        assertEquals(64.0, spot.y());
        assertEquals(32.0, find("the_nether", 0, 0, 50, 5).orElseThrow().y());
        // Lays lava at y 64 over an 11 by 11 square: i % 11 gives x 49995 to 50005 and i / 11 - 5
        // gives z -5 to 5 (i = 120 gives x 50005, z 5). Every point of the ring from radius 3 to 4
        // around (50000, 0) lies inside it, so all 50 tries must fail.
        for (int i = 0; i < 121; i++) {
            TestServer.SERVER.overworld().setBlock(new BlockPos(49995 + i % 11, 64, i / 11 - 5), Blocks.LAVA.defaultBlockState());
        }
        assertTrue(find("overworld", 50000, 3, 4, 50).isEmpty());
    }

    @Test
    void rejectsBadSearchArguments() {
        // Each call breaks one rule: a blank dimension, a NaN centre, a negative inner radius, an
        // inner radius above the outer, zero tries, and a NaN in the first float argument.
        for (Executable call : List.<Executable>of(() -> find(" ", 0, 0, 1, 1), () -> find("overworld", Double.NaN, 0, 1, 1),
                () -> find("overworld", 0, -1, 1, 1), () -> find("overworld", 0, 5, 4, 1), () -> find("overworld", 0, 0, 1, 0),
                () -> SERVER.findSafeRandomLocation("overworld", 0, 0, 0, 1, 1, false, Float.NaN, 0f))) {
            assertThrows(IllegalArgumentException.class, call);
        }
    }

    @Test
    void broadcastsAndRunsTasksOnTheNextTick() throws InterruptedException {
        // Drains packets left by earlier tests so that only the broadcast is read below.
        TestServer.messages(VIEW);
        TestServer.messages(PAL);
        SERVER.broadcast(Component.text("news"));
        assertEquals(List.of("news"), TestServer.messages(VIEW));
        assertEquals(List.of("news"), TestServer.messages(PAL));
        AtomicBoolean ran = new AtomicBoolean();
        // The task records isServerThread, so true after the tick shows it ran on the server
        // thread. false right after join shows execute from another thread queued the task instead
        // of running it at once.
        Thread other = new Thread(() -> SERVER.execute(() -> ran.set(SERVER.isServerThread())));
        other.start();
        other.join();
        assertFalse(ran.get());
        // Ticking the server runs the queued task.
        TestServer.SERVER.tickServer();
        assertTrue(ran.get());
    }

    @Test
    void resendsEachPlayerTheCommandsItMayUse() {
        // Only T2Op gets operator level 4; VIEW has none.
        ServerPlayer op = TestServer.join("T2Op", 4);
        SERVER.resendCommands();
        for (ServerPlayer player : List.of(op, VIEW)) {
            var sent = player.connection.sent;
            // Assumes the commands packet is the last one resendCommands sent to each player; the
            // supplier builds the failure message only when the assertion fails.
            var commands = ((ClientboundCommandsPacket) sent.get(sent.size() - 1)).commands();
            // The op must see syrupconfig in the tree sent to it, and the level-0 player must not.
            assertEquals(player == op, commands.contains("syrupconfig"), commands::toString);
        }
    }

    @Test
    void namesItemsFromTheirCompound() {
        String stone = "{id:\"minecraft:stone\",count:1";
        // Without a custom name, the item gets its default name from the id.
        assertEquals("Stone", TextTest.plain(SERVER.itemDisplayName(SyrupSnbt.parse(stone + "}")).orElseThrow()));
        // The custom_name component's JSON text replaces the default name.
        String named = stone + ",components:{\"minecraft:custom_name\":'{\"text\":\"Rock\"}'}}";
        assertEquals("Rock", TextTest.plain(SERVER.itemDisplayName(SyrupSnbt.parse(named)).orElseThrow()));
        // An id that names no item gives an empty result rather than an exception.
        assertTrue(SERVER.itemDisplayName(SyrupSnbt.parse("{id:\"minecraft:nothing\"}")).isEmpty());
    }

    @Test
    void readsLiveAndSavedCustomStats() throws IOException {
        ServerPlayer saved = TestServer.join("T2Saved", 0);
        // Leaving writes saved's jump stat of 5 into its stats file, which the next lines copy and
        // read.
        saved.getStats().setValue(saved, Stats.CUSTOM.get(Stats.JUMP), 5);
        TestServer.SERVER.getPlayerList().remove(saved);
        Path stats = SERVER.worldDirectory().resolve("stats");
        UUID broken = UUID.randomUUID();
        // Overwrites VIEW's stats file with saved's, so the file holds 5 for VIEW; the live value
        // of 7 set below must win over it.
        Files.writeString(stats.resolve(VIEW.getUUID() + ".json"), Files.readString(stats.resolve(saved.getUUID() + ".json")));
        // A truncated JSON file must be skipped, leaving its UUID out of the map without failing
        // the whole read.
        Files.writeString(stats.resolve(broken + ".json"), "{\"stats\":");
        VIEW.getStats().setValue(VIEW, Stats.CUSTOM.get(Stats.JUMP), 7);
        Map<UUID, Integer> values = SERVER.readCustomStats("minecraft:jump");
        assertEquals(7, values.get(VIEW.getUUID()));
        assertEquals(5, values.get(saved.getUUID()));
        assertFalse(values.containsKey(broken));
    }

    @Test
    void raycastFindsTheTopOfTheBlockAheadOrNothing() {
        // Stacks stone at y 65 and 66 in the column x 900, z 3, so the top face of that column is
        // at y 67.
        for (int y = 65; y <= 66; y++) TestServer.SERVER.overworld().setBlock(new BlockPos(900, y, 3), Blocks.STONE.defaultBlockState());
        VIEW.setPos(900.5, 64, 0.5);
        // A yaw of 0 faces towards +z, along the line from z 0.5 to the stone at z 3.
        VIEW.setRot(0f, 0f);
        var view = SERVER.player(VIEW.getUUID()).orElseThrow();
        // The hit is reported at the centre of the column's top face, 900.5 and 3.5, with the
        // player's rotation.
        assertEquals(Optional.of(new SyrupLocation("minecraft:overworld", 900.5, 67, 3.5, 0f, 0f)), view.raycastTopBlock(10));
        // A pitch of -90 looks straight up, where nothing is in reach.
        VIEW.setRot(0f, -90f);
        assertTrue(view.raycastTopBlock(10).isEmpty());
        // A reach of 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> view.raycastTopBlock(0));
    }
}
