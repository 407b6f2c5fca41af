/*
 * Singleton registry of configs keyed by id. register fills in the defaults, overlays whatever
 * read accepts from an existing file or writes a new file when there is none, logs every collected
 * issue and only then puts the RegisteredConfig into the map. find and registeredConfigs read the
 * concurrent map without taking the lock that register holds.
 */
package net.milalia.syruplibrary.config;

import de.marhali.json5.Json5Element;
import de.marhali.json5.Json5Object;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.milalia.syruplibrary.api.Syrup;
import net.milalia.syruplibrary.config.diagnostic.ConfigIssue;
import net.milalia.syruplibrary.config.value.ConfigValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers configs and loads each from {@code <config directory>/<id>.json5}. Problems in a file
 * are logged and the affected values keep their defaults; they never fail registration.
 */
public final class SyrupConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("syrup_library");
    private static final SyrupConfigManager INSTANCE = new SyrupConfigManager();

    /**
     * Concurrent, so lookups need no lock while register, holding the instance lock, adds entries.
     */
    private final Map<String, RegisteredConfig> configs = new ConcurrentHashMap<>();

    private SyrupConfigManager() {
    }

    public static SyrupConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the config file, or writes it with the defaults when it does not exist. Throws
     * IllegalStateException if the id is already registered.
     */
    public synchronized RegisteredConfig register(ConfigSpec spec) {
        Objects.requireNonNull(spec, "spec");
        // Checked before the file is touched, so a repeated id neither reads nor rewrites it.
        if (configs.containsKey(spec.id())) {
            throw new IllegalStateException("Config " + spec.id() + " is already registered");
        }
        Path file = Syrup.configDirectory().resolve(spec.id() + ".json5");
        List<ConfigIssue> issues = new ArrayList<>();
        Map<ConfigValue<?>, Object> values = new HashMap<>();
        for (ConfigValue<?> value : spec.values()) {
            // Defaults go in first, so every declared value has an entry even when the file lacks
            // it or cannot be read.
            values.put(value, value.defaultValue());
        }
        // notExists is false when existence cannot be determined, so such a file goes to read and
        // its failure is reported as a read issue instead of the file being overwritten.
        boolean missing = Files.notExists(file);
        if (!missing) {
            read(spec, file, values, issues);
        }
        RegisteredConfig config = new RegisteredConfig(spec, file, new ConfigSnapshot(values));
        if (missing) {
            try {
                // Only a missing file is written; an existing file with bad entries is left as it
                // is, so a user's edits are never replaced by defaults.
                config.write(config.configuredSnapshot());
            } catch (IOException exception) {
                issues.add(new ConfigIssue(null, "could not write " + file.getFileName() + ": " + describe(exception)));
            }
        }
        for (ConfigIssue issue : issues) {
            // A file-level issue has a null path and is logged with no prefix; path max_homes with
            // message "is missing, using the default" logs as "max_homes is missing, using the
            // default".
            LOGGER.warn("Config {}: {}{}", spec.id(), issue.path() == null ? "" : issue.path() + " ", issue.message());
        }
        // Published last, so find never returns a config whose load is still under way.
        configs.put(spec.id(), config);
        return config;
    }

    public Map<String, RegisteredConfig> registeredConfigs() {
        // A read-only view of the live map, so it also shows configs registered after the call.
        return Collections.unmodifiableMap(configs);
    }

    public Optional<RegisteredConfig> find(String id) {
        return Optional.ofNullable(configs.get(id));
    }

    /**
     * Replaces defaults in values with the valid entries of the file and adds an issue for every
     * missing or invalid entry. An unreadable file leaves all defaults in place.
     */
    private static void read(ConfigSpec spec, Path file, Map<ConfigValue<?>, Object> values, List<ConfigIssue> issues) {
        Json5Element root;
        try {
            // Runtime failures from parsing are caught as well as I/O ones, so a malformed file
            // ends in the defaults rather than failing registration.
            root = Json5InputGuard.parse(Files.readString(file));
        } catch (IOException | RuntimeException exception) {
            issues.add(new ConfigIssue(null, "could not read " + file.getFileName() + ", using the defaults: " + describe(exception)));
            return;
        }
        // An empty file parses to null.
        if (root == null || !root.isJson5Object()) {
            issues.add(new ConfigIssue(null, file.getFileName() + " does not hold a JSON5 object, using the defaults"));
            return;
        }
        Json5Object object = root.getAsJson5Object();
        for (ConfigValue<?> value : spec.values()) {
            // Keys in the file that no declared value uses are ignored and produce no issue.
            if (!object.has(value.path())) {
                issues.add(new ConfigIssue(value.path(), "is missing, using the default"));
                continue;
            }
            try {
                // decode checks the JSON5 kind and validate the rule, so a max_homes of 100
                // decodes but fails "must be between 1 and 64" and keeps the default 3.
                values.put(value, value.validate(value.type().decode(object.get(value.path()))));
            } catch (IllegalArgumentException exception) {
                issues.add(new ConfigIssue(value.path(), exception.getMessage() + ", using the default"));
            }
        }
    }

    private static String describe(Exception exception) {
        // Exceptions without a message are named by their class alone; with a message m the text
        // is "SimpleName: m".
        return exception.getMessage() == null
                ? exception.getClass().getSimpleName()
                : exception.getClass().getSimpleName() + ": " + exception.getMessage();
    }
}
