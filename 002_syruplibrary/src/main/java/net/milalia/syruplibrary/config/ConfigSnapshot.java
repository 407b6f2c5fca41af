/*
 * Holds one immutable map from declared value to its current object; get looks values up by
 * identity and casts through the value's type.
 */
package net.milalia.syruplibrary.config;

import java.util.Map;

import net.milalia.syruplibrary.config.value.ConfigValue;

/**
 * An unchangeable set of values, one per declared path; an update replaces the whole snapshot.
 */
public final class ConfigSnapshot {
    private final Map<ConfigValue<?>, Object> values;

    ConfigSnapshot(Map<ConfigValue<?>, Object> values) {
        // Map.copyOf rejects null keys and values, so a null from the lookup in get always means
        // the value was never declared.
        this.values = Map.copyOf(values);
    }

    /** Throws IllegalArgumentException for a value not declared in this config. */
    public <T> T get(ConfigValue<T> value) {
        Object current = values.get(value);
        if (current == null) {
            throw new IllegalArgumentException("Config value is not declared: " + value.path());
        }
        return value.cast(current);
    }

    Map<ConfigValue<?>, Object> values() {
        return values;
    }
}
