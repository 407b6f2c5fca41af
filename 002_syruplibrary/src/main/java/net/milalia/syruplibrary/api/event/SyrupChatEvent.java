/*
 * Carries a player's chat message, with both parts required non-null, and a cancel flag that
 * nothing here clears.
 */
package net.milalia.syruplibrary.api.event;

import java.util.Objects;

import net.milalia.syruplibrary.api.entity.SyrupPlayer;

/** Cancellable event for a chat message sent by a player. */
public final class SyrupChatEvent {
    private final SyrupPlayer player;
    private final String message;
    /**
     * Starts false and is set only by cancel, so a cancelled event stays cancelled.
     */
    private boolean cancelled;

    public SyrupChatEvent(SyrupPlayer player, String message) {
        this.player = Objects.requireNonNull(player, "player");
        this.message = Objects.requireNonNull(message, "message");
    }

    public SyrupPlayer player() {
        return player;
    }

    public String message() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
