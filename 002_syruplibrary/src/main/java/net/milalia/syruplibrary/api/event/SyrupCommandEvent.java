/*
 * Carries one command run, its source and command text, to listeners, which may mark it cancelled.
 * The flag starts false and only ever turns on.
 */
package net.milalia.syruplibrary.api.event;

import java.util.Objects;

import net.milalia.syruplibrary.api.command.SyrupCommandSource;

/** Cancellable event for a command being executed. */
public final class SyrupCommandEvent {
    private final SyrupCommandSource source;
    private final String command;
    private boolean cancelled;

    public SyrupCommandEvent(SyrupCommandSource source, String command) {
        this.source = Objects.requireNonNull(source, "source");
        this.command = Objects.requireNonNull(command, "command");
    }

    public SyrupCommandSource source() {
        return source;
    }

    public String command() {
        return command;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * No method clears the flag, so once any listener cancels, later listeners see isCancelled
     * return true.
     */
    public void cancel() {
        cancelled = true;
    }
}
