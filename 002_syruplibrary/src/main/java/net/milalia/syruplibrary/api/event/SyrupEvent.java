/*
 * Holds the listeners for one named event and calls them in registration order when fired, logging
 * and skipping any listener that throws. The copy-on-write list lets fire iterate over a snapshot
 * while listeners are added.
 */
package net.milalia.syruplibrary.api.event;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A named event with a list of listeners. */
public final class SyrupEvent<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger("syrup_library");
    private final String name;
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    SyrupEvent(String name) {
        this.name = name;
    }

    public void register(T listener) {
        listeners.add(Objects.requireNonNull(listener, "listener"));
    }

    /** True when any listener is registered. */
    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public void fire(Consumer<T> action) {
        for (T listener : listeners) {
            try {
                action.accept(listener);
            } catch (RuntimeException exception) {
                LOGGER.error("Listener for {} failed", name, exception);
            }
        }
    }
}
