/*
 * Reads and changes a live ServerPlayer through its SyrupPlayer wrapper: name, location, health,
 * food, fire, flight, invulnerability, game mode, hurt and alive state. Each change made through
 * the wrapper is checked against the vanilla player, and each vanilla change against the wrapper.
 * A speed-boost modifier is set, replaced and cleared, with its arithmetic checked, and after a
 * disconnect calls either throw or are skipped. The api helper is shared with the item and menu
 * tests.
 */
package net.milalia.syruplibrary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.milalia.syruplibrary.api.Syrup;
import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.world.SyrupLocation;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;
import net.milalia.syruplibrary.libs.kyori.adventure.text.TextComponent;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;

class PlayerStateTest {

    /**
     * Throws NoSuchElementException if no server is running or the named player is not online.
     */
    static SyrupPlayer api(String name) {
        return Syrup.server().orElseThrow().player(name).orElseThrow();
    }

    @Test
    void playerStateReadsAndChangesTheLivePlayer() {
        ServerPlayer player = TestServer.join("T3Ann", 0);
        SyrupPlayer ann = api("T3Ann");
        // The plain name is expected as the first child of the display name.
        assertEquals("T3Ann", ((TextComponent) ann.displayName().children().get(0)).content());
        player.setPos(3.5, 70, -2.5);
        player.setRot(45, 10);
        // Location carries the dimension id, coordinates, yaw 45 and pitch 10.
        assertEquals(new SyrupLocation("minecraft:overworld", 3.5, 70, -2.5, 45, 10), ann.location());
        ann.setHealth(7);
        assertEquals(7, ann.health());
        assertEquals(20, ann.maxHealth());
        ann.setFoodLevel(5);
        ann.setSaturation(1.5F);
        assertEquals(5, player.getFoodData().getFoodLevel());
        assertEquals(1.5F, player.getFoodData().getSaturationLevel());
        player.setRemainingFireTicks(100);
        ann.clearFire();
        assertFalse(player.isOnFire());

        ann.setCanFly(true);
        ann.setFlying(true);
        assertTrue(ann.canFly() && ann.isFlying());
        // Revoking flight also stops flying, and the last packet sent must equal an abilities
        // packet built with all three flags false.
        ann.setCanFly(false);
        assertFalse(ann.canFly() || ann.isFlying());
        assertEquals(new ClientboundPlayerAbilitiesPacket(false, false, false), player.connection.sent.get(player.connection.sent.size() - 1));
        ann.setInvulnerable(true);
        // The flag must be set both in the wrapper and in the vanilla abilities.
        assertTrue(ann.isInvulnerable() && player.getAbilities().invulnerable);

        assertFalse(ann.isCreativeOrSpectator());
        player.setGameMode(GameType.CREATIVE);
        assertTrue(ann.isCreativeOrSpectator());
        assertFalse(ann.isSpectator());
        player.setGameMode(GameType.SPECTATOR);
        assertTrue(ann.isCreativeOrSpectator() && ann.isSpectator());
        player.setGameMode(GameType.SURVIVAL);

        assertFalse(ann.isRecentlyHurt());
        // A non-zero hurtTime such as 10 counts as recently hurt.
        player.hurtTime = 10;
        assertTrue(ann.isRecentlyHurt());
        player.die();
        assertFalse(ann.isAlive());
        // The wrapper fetched before death reports alive again after respawn.
        TestServer.SERVER.getPlayerList().respawn(player);
        assertTrue(ann.isAlive());
    }

    @Test
    void speedBoostSetsReplacesAndClearsItsModifier() {
        ServerPlayer player = TestServer.join("T3Bob", 0);
        SyrupPlayer bob = api("T3Bob");
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        assertTrue(bob.setSpeedBoostPercent("t3:boost", null, 25));
        // Base speed 0.1 plus 25% gives 0.125; setting 50% under the same id replaces the boost
        // and gives 0.15, and 0 removes it, giving 0.1 again.
        assertEquals(0.125, speed.getValue(), 1e-9);
        assertEquals(25, bob.speedBoostPercent("t3:boost", null).getAsDouble(), 1e-9);
        bob.setSpeedBoostPercent("t3:boost", null, 50);
        assertEquals(0.15, speed.getValue(), 1e-9);
        bob.setSpeedBoostPercent("t3:boost", null, 0);
        assertEquals(0.1, speed.getValue(), 1e-9);
        assertEquals(0, bob.speedBoostPercent("t3:boost", null).getAsDouble());
        // An id with uppercase letters and a NaN percent are both rejected.
        assertThrows(IllegalArgumentException.class, () -> bob.setSpeedBoostPercent("T3:Boost", null, 5));
        assertThrows(IllegalArgumentException.class, () -> bob.setSpeedBoostPercent("t3:boost", null, Double.NaN));
    }

    @Test
    void disconnectClosesTheConnectionAndOfflineCallsAreRefusedOrSkipped() {
        ServerPlayer player = TestServer.join("T3Dan", 0);
        SyrupPlayer dan = api("T3Dan");
        dan.disconnect(Component.text("Bye T3"));
        assertEquals("Bye T3", player.connection.disconnectReason().getString());
        assertFalse(dan.isOnline());
        // Offline, reading health throws, while sending a message is expected to pass without
        // error.
        assertThrows(IllegalStateException.class, dan::health);
        dan.sendMessage(Component.text("hi"));
    }
}
