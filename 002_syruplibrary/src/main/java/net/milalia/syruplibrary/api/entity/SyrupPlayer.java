package net.milalia.syruplibrary.api.entity;

import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.UUID;

import net.milalia.syruplibrary.api.inventory.SyrupHatResult;
import net.milalia.syruplibrary.api.inventory.SyrupWorkstation;
import net.milalia.syruplibrary.api.nbt.SyrupCompound;
import net.milalia.syruplibrary.api.server.SyrupServer;
import net.milalia.syruplibrary.api.world.SyrupLocation;
import net.milalia.syruplibrary.api.world.SyrupTeleportResult;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;

/** A player as seen by Syrup plugins. */
public interface SyrupPlayer {
    /** The player's unique id. */
    UUID uuid();

    /** The player's username. */
    String name();

    /** Whether the player is online. */
    boolean isOnline();

    /** The server this player exists on. */
    SyrupServer server();

    /** The player's display name. */
    Component displayName();

    /** Reapplies the player's display name. */
    void refreshDisplayName();

    /** The player's current location. */
    SyrupLocation location();

    /** Current health. */
    float health();

    /** Maximum health. */
    float maxHealth();

    /** Sets current health. */
    void setHealth(float health);

    /**
     * Sets the food level.
     *
     * @param foodLevel new food level
     */
    void setFoodLevel(int foodLevel);

    /**
     * Sets the saturation.
     *
     * @param saturation new saturation amount
     */
    void setSaturation(float saturation);

    /** Extinguishes the player. */
    void clearFire();

    /**
     * Permission to fly, as distinct from isFlying(), which reports whether the player is flying
     * right now.
     */
    boolean canFly();

    /**
     * Grants or revokes permission to fly.
     *
     * @param canFly whether flight is allowed
     */
    void setCanFly(boolean canFly);

    /** Whether the player is currently flying. */
    boolean isFlying();

    /**
     * Starts or stops flying.
     *
     * @param flying desired flight state
     */
    void setFlying(boolean flying);

    /** Whether the player ignores damage. */
    boolean isInvulnerable();

    /**
     * Sets the player's invulnerability.
     *
     * @param invulnerable whether the player ignores damage
     */
    void setInvulnerable(boolean invulnerable);

    /** Whether the player is creative or spectator. */
    boolean isCreativeOrSpectator();

    /** Whether the player is spectator. */
    boolean isSpectator();

    /**
     * Reads the player's speed-boost percentage for the given modifier.
     *
     * @param modifierKey modifier key of the boost
     */
    OptionalDouble speedBoostPercent(String modifierKey, UUID legacyUuid);

    /** Reads the speed-boost percentage for the given modifier without a UUID. */
    default OptionalDouble speedBoostPercent(String modifierKey) {
        // Delegates with a null legacy UUID, so implementations of the two-argument form receive
        // null whenever a caller uses this overload. Read the result with isPresent before
        // getAsDouble, since the OptionalDouble may be empty.
        return speedBoostPercent(modifierKey, null);
    }

    /**
     * Sets the speed-boost percentage for the given modifier.
     *
     * @param modifierKey modifier key of the boost
     * @param percent desired speed bonus percentage
     * @return whether the boost was applied
     */
    boolean setSpeedBoostPercent(String modifierKey, UUID legacyUuid, double percent);

    /** Sets the speed-boost percentage for the given modifier without a UUID. */
    default boolean setSpeedBoostPercent(String modifierKey, double percent) {
        // Also passes a null legacy UUID to the three-argument form. The boolean it returns
        // tells whether the boost was applied, so callers should check it rather than assume
        // success; for example, a false return means the player's speed is not the requested
        // percent.
        return setSpeedBoostPercent(modifierKey, null, percent);
    }

    /** Whether the player is alive. */
    boolean isAlive();

    /** Whether the player took damage recently. */
    boolean isRecentlyHurt();

    /** Sends a chat message to the player. */
    void sendMessage(Component message);

    /** Sends an action-bar message to the player. */
    void sendActionBar(Component message);

    /**
     * Raycasts from the player and returns the top block found, if any.
     *
     * @param range maximum ray distance in blocks
     */
    Optional<SyrupLocation> raycastTopBlock(double range);

    /**
     * Teleports the player.
     *
     * @param destination target location
     * @return outcome of the teleport
     */
    SyrupTeleportResult teleport(SyrupLocation destination);

    /**
     * Opens a workstation screen for this player.
     *
     * @param workstation station to open
     * @param title screen title shown to the player
     */
    void openWorkstation(SyrupWorkstation workstation, Component title);

    /**
     * Opens a trashcan screen for this player.
     *
     * @param title screen title shown to the player
     */
    void openTrashcan(Component title);

    /**
     * Opens another player's Ender Chest as this player.
     *
     * @param target player whose Ender Chest is opened
     * @param title screen title shown to the player
     */
    void openEnderChest(SyrupPlayer target, Component title);

    /**
     * Opens a view of another player's inventory.
     *
     * @param target player whose inventory is displayed
     * @param title screen title shown to this player
     */
    void openInventoryView(SyrupPlayer target, Component title);

    /**
     * Captures the player's inventory items as compounds.
     *
     * @param hotbarOnly true for the hotbar only; false for every slot, equipment included
     */
    List<SyrupCompound> captureInventoryItems(boolean hotbarOnly);

    /**
     * Gives items to the player.
     *
     * @return count reported by the platform
     */
    int giveItems(List<SyrupCompound> items, boolean dropOverflow);

    /**
     * Wears the stack in the main hand as a hat.
     *
     * @return outcome of the attempt
     */
    SyrupHatResult equipMainHandAsHat();

    /**
     * Disconnects the player.
     *
     * @param reason disconnect reason shown to the player
     */
    void disconnect(Component reason);
}
