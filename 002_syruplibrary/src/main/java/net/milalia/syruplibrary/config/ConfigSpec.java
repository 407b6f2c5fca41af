/*
 * A config's declaration; the compact constructor copies the values list, so later changes to the
 * caller's list never reach the spec.
 */
package net.milalia.syruplibrary.config;

import java.util.List;

import net.milalia.syruplibrary.config.value.ConfigValue;

/**
 * Declares a config: its id, which also names the file {@code <id>.json5}, whether the config
 * command may edit it, and its values in file order.
 */
public record ConfigSpec(String id, boolean remotelyEditable, List<ConfigValue<?>> values) {
    public ConfigSpec {
        values = List.copyOf(values);
    }
}
