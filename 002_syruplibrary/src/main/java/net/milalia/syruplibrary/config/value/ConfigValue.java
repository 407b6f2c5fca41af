/*
 * Each factory pairs a path and default with one of the shared ConfigTypes and a rule. validate
 * casts through the type first, so a value of the wrong type fails with the type's message before
 * the rule is tried, and a rule failure throws ruleMessage. The same validate serves both file
 * loading and updates.
 */
package net.milalia.syruplibrary.config.value;

import java.util.function.Predicate;

/**
 * One declared entry of a config: its key in the file, its type, its default and the rule a
 * value must meet. Instances compare by identity.
 */
public final class ConfigValue<T> {
    private final String path;
    private final T defaultValue;
    private final ConfigType<T> type;
    /**
     * For bool and string the rule always returns true, so their null ruleMessage is never thrown.
     */
    private final Predicate<T> rule;
    /**
     * The message for a value that breaks the rule; null when every value of the type is allowed.
     */
    private final String ruleMessage;

    private ConfigValue(String path, T defaultValue, ConfigType<T> type, Predicate<T> rule, String ruleMessage) {
        this.path = path;
        this.defaultValue = defaultValue;
        this.type = type;
        this.rule = rule;
        this.ruleMessage = ruleMessage;
    }

    public static ConfigValue<Boolean> bool(String path, boolean defaultValue) {
        return new ConfigValue<>(path, defaultValue, ConfigType.BOOLEAN, value -> true, null);
    }

    /** A whole number from min to max inclusive. */
    public static ConfigValue<Integer> integer(String path, int defaultValue, int min, int max) {
        // min and max are captured in both the rule and its message; integer("max_homes", 3, 1,
        // 64) rejects 65 with "must be between 1 and 64" and accepts 1 and 64.
        return new ConfigValue<>(
                path,
                defaultValue,
                ConfigType.INTEGER,
                value -> value >= min && value <= max,
                "must be between " + min + " and " + max
        );
    }

    public static ConfigValue<String> string(String path, String defaultValue) {
        return new ConfigValue<>(path, defaultValue, ConfigType.STRING, value -> true, null);
    }

    public String path() {
        return path;
    }

    public T defaultValue() {
        return defaultValue;
    }

    public ConfigType<T> type() {
        return type;
    }

    /**
     * Returns the value to store, or throws IllegalArgumentException naming the broken rule, such
     * as "must be between 1 and 64" or "must be a boolean".
     */
    public T validate(Object value) {
        // Casting before the rule keeps null and other types away from the predicate, where the
        // integer comparison would otherwise fail on unboxing.
        T typed = cast(value);
        if (!rule.test(typed)) {
            throw new IllegalArgumentException(ruleMessage);
        }
        return typed;
    }

    /** Casts to the declared type; throws IllegalArgumentException for null or another type. */
    public T cast(Object value) {
        return type.cast(value);
    }
}
