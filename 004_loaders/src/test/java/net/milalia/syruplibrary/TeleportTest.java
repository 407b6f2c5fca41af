/*
 * Tests SyrupPlayer.teleport across dimensions and checks the result it returns for each case it
 * refuses. Every refusal is reported as a value, except a call from a thread other than the
 * server's, which throws.
 */
package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.world.SyrupLocation;
import net.milalia.syruplibrary.api.world.SyrupTeleportResult;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;

class TeleportTest {

    @Test
    void teleportMovesThePlayerToAnotherDimension() {
        TestServer.join("T3Tia", 0);
        SyrupPlayer tia = PlayerStateTest.api("T3Tia");
        // The target is in another dimension than the overworld the player joins in, so a matching
        // location afterwards shows the player moved across dimensions.
        SyrupLocation target = new SyrupLocation("minecraft:the_nether", 10.5, 40, -3.5, 90, 10);
        assertEquals(SyrupTeleportResult.SUCCESS, tia.teleport(target));
        assertEquals(target, tia.location());
    }

    @Test
    void teleportReportsEachRefusal() throws InterruptedException {
        TestServer.join("T3Ted", 0);
        SyrupPlayer ted = PlayerStateTest.api("T3Ted");
        assertEquals(SyrupTeleportResult.UNKNOWN_DIMENSION, ted.teleport(new SyrupLocation("t3:nowhere", 0, 70, 0, 0, 0)));
        // A far-off x and, on the next line, a height of 5000 both count as invalid destinations.
        assertEquals(SyrupTeleportResult.INVALID_DESTINATION, ted.teleport(new SyrupLocation("overworld", 3.0E7, 70, 0, 0, 0)));
        assertEquals(SyrupTeleportResult.INVALID_DESTINATION, ted.teleport(new SyrupLocation("overworld", 0, 5000, 0, 0, 0)));
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // An assertion failing on this thread would not fail the test, so the throwable is handed
        // back and checked after join.
        Thread other = new Thread(() -> {
            try {
                ted.teleport(new SyrupLocation("overworld", 0, 70, 0, 0, 0));
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        other.start();
        other.join();
        assertInstanceOf(IllegalStateException.class, thrown.get());
        // Once disconnected, teleport reports PLAYER_OFFLINE instead of throwing.
        ted.disconnect(Component.text("bye"));
        assertEquals(SyrupTeleportResult.PLAYER_OFFLINE, ted.teleport(new SyrupLocation("overworld", 0, 70, 0, 0, 0)));
    }
}
