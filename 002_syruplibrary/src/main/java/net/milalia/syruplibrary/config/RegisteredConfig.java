/*
 * Owns one config's file and its current snapshot. get reads the volatile snapshot without
 * locking, while updateAndSaveAll is synchronized: it builds a candidate from the current values
 * plus every validated change, writes it to disk and only then swaps it in. SyrupConfigManager
 * also calls write directly to create a missing file from the defaults.
 */
package net.milalia.syruplibrary.config;

import de.marhali.json5.Json5;
import de.marhali.json5.Json5Element;
import de.marhali.json5.Json5Object;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milalia.syruplibrary.config.diagnostic.ConfigIssue;
import net.milalia.syruplibrary.config.diagnostic.ConfigUpdateResult;
import net.milalia.syruplibrary.config.value.ConfigValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A config registered with SyrupConfigManager, holding its current values and its file. */
public final class RegisteredConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("syrup_library");
    /**
     * One shared pretty-printing serializer, so every config file is laid out the same way.
     */
    private static final Json5 JSON5 = Json5.builder(options -> options.prettyPrinting().build());

    private final ConfigSpec spec;
    private final Path file;
    /**
     * Replaced as a whole by an update, so a reader sees either all of an update or none of it.
     */
    private volatile ConfigSnapshot snapshot;

    RegisteredConfig(ConfigSpec spec, Path file, ConfigSnapshot snapshot) {
        this.spec = spec;
        this.file = file;
        this.snapshot = snapshot;
    }

    public ConfigSpec spec() {
        return spec;
    }

    public ConfigSnapshot configuredSnapshot() {
        return snapshot;
    }

    /** The current value; throws IllegalArgumentException for a value not declared here. */
    public <T> T get(ConfigValue<T> value) {
        return snapshot.get(value);
    }

    /**
     * Validates every change, then writes the file and stores them all. If any change is
     * rejected or the write fails, nothing is stored and the result lists the issues.
     */
    public synchronized ConfigUpdateResult updateAndSaveAll(Map<? extends ConfigValue<?>, ?> changes) {
        List<ConfigIssue> issues = new ArrayList<>();
        // Working on a copy leaves the live snapshot untouched if the update fails, and unchanged
        // entries carry over as they are.
        Map<ConfigValue<?>, Object> updated = new HashMap<>(snapshot.values());
        for (Map.Entry<? extends ConfigValue<?>, ?> change : changes.entrySet()) {
            ConfigValue<?> value = change.getKey();
            try {
                // Every change is checked rather than stopping at the first failure, so one result
                // lists all rejections; with ExampleConfig, max_homes 0 and enabled "yes" give two
                // issues, "must be between 1 and 64" and "must be a boolean".
                updated.put(value, value.validate(change.getValue()));
            } catch (IllegalArgumentException exception) {
                issues.add(new ConfigIssue(value.path(), exception.getMessage()));
            }
        }
        if (!issues.isEmpty()) {
            return new ConfigUpdateResult(false, issues);
        }
        ConfigSnapshot next = new ConfigSnapshot(updated);
        try {
            // Writing before assigning keeps memory and file in step: if the write throws, the old
            // snapshot stays live.
            write(next);
        } catch (IOException exception) {
            LOGGER.warn("Config {}: could not write {}", spec.id(), file, exception);
            return new ConfigUpdateResult(false, List.of(
                    new ConfigIssue(null, "could not write " + file.getFileName() + ", nothing was changed")
            ));
        }
        // A single volatile write publishes the whole new snapshot to readers on other threads.
        snapshot = next;
        return new ConfigUpdateResult(true, List.of());
    }

    /** Writes one key per declared path, in declared order. */
    void write(ConfigSnapshot values) throws IOException {
        Json5Object object = new Json5Object();
        for (ConfigValue<?> value : spec.values()) {
            // Keys follow the order of spec.values, not the map's order, so the file layout is the
            // same on every write.
            object.add(value.path(), encode(value, values));
        }
        // toAbsolutePath gives a bare file name a parent directory, so createDirectories never
        // receives null.
        Files.createDirectories(file.toAbsolutePath().getParent());
        Files.writeString(file, JSON5.serialize(object) + "\n");
    }

    /**
     * A separate generic method lets the value and its type share one T, so the result of
     * values.get feeds encode without an unchecked cast.
     */
    private static <T> Json5Element encode(ConfigValue<T> value, ConfigSnapshot values) {
        return value.type().encode(values.get(value));
    }
}
