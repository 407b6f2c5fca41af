/*
 * Three fixed converters, one per supported Java type, each pairing a decoder that returns null
 * for the wrong kind of element with an encoder to a JSON5 primitive. decode turns that null into
 * IllegalArgumentException. cast gives the same "must be ..." message for objects supplied by code
 * rather than read from a file, which is how ConfigValue.validate checks a change.
 */
package net.milalia.syruplibrary.config.value;

import de.marhali.json5.Json5Element;
import de.marhali.json5.Json5Primitive;

import java.math.BigDecimal;
import java.util.function.Function;

/**
 * Converts a config value between its Java type and a JSON5 element. Decoding the wrong kind of
 * element throws IllegalArgumentException with a message such as "must be a boolean".
 */
public final class ConfigType<T> {
    /**
     * Package-private, so code outside this package reaches these types only through ConfigValue's
     * factories.
     */
    static final ConfigType<Boolean> BOOLEAN = new ConfigType<>(
            "a boolean",
            Boolean.class,
            element -> element.isJson5Primitive() && element.getAsJson5Primitive().isBoolean()
                    ? element.getAsBoolean()
                    : null,
            Json5Primitive::of
    );
    static final ConfigType<Integer> INTEGER = new ConfigType<>(
            "a whole number",
            Integer.class,
            ConfigType::decodeInteger,
            Json5Primitive::of
    );
    static final ConfigType<String> STRING = new ConfigType<>(
            "a string",
            String.class,
            element -> element.isJson5Primitive() && element.getAsJson5Primitive().isString()
                    ? element.getAsString()
                    : null,
            Json5Primitive::of
    );

    private final String description;
    private final Class<T> javaType;
    /**
     * Returns null for an element of the wrong kind.
     */
    private final Function<Json5Element, T> decoder;
    private final Function<T, Json5Element> encoder;

    private ConfigType(
            String description,
            Class<T> javaType,
            Function<Json5Element, T> decoder,
            Function<T, Json5Element> encoder
    ) {
        this.description = description;
        this.javaType = javaType;
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public T decode(Json5Element element) {
        // A null element is rejected with the same message as an element of the wrong kind.
        T value = element == null ? null : decoder.apply(element);
        if (value == null) {
            throw new IllegalArgumentException("must be " + description);
        }
        return value;
    }

    public Json5Element encode(T value) {
        return encoder.apply(value);
    }

    /**
     * Throws IllegalArgumentException for null or for an object of another Java type.
     */
    T cast(Object value) {
        // isInstance is false for null, so null fails here too; an Integer given for a string
        // value gets "must be a string".
        if (!javaType.isInstance(value)) {
            throw new IllegalArgumentException("must be " + description);
        }
        return javaType.cast(value);
    }

    /**
     * Accepts any number with no fractional part that fits in an int, so 3.0 and 0x10 decode too.
     * Infinity and NaN have no BigDecimal form and are rejected.
     */
    private static Integer decodeInteger(Json5Element element) {
        // A quoted "3" is a string primitive, not a number, and is rejected rather than parsed.
        if (!element.isJson5Primitive() || !element.getAsJson5Primitive().isNumber()) {
            return null;
        }
        BigDecimal number;
        try {
            // Parsing the number's text into BigDecimal keeps its exact value whatever Number
            // class the library returned, so 3.0 is seen as exactly three.
            number = new BigDecimal(element.getAsNumber().toString());
        } catch (NumberFormatException exception) {
            return null;
        }
        // Zero passes whatever its scale; otherwise 2.5 keeps scale 1 after stripping and is
        // rejected, 3.0 strips to 3 with scale 0, and 1E2 has a negative scale and passes as 100.
        if (number.signum() != 0 && number.stripTrailingZeros().scale() > 0) {
            return null;
        }
        try {
            // Out-of-range whole numbers such as 3000000000 throw the range message here instead
            // of returning null, so decode never replaces it with "must be a whole number".
            return number.intValueExact();
        } catch (ArithmeticException exception) {
            throw new IllegalArgumentException(
                    "must be between " + Integer.MIN_VALUE + " and " + Integer.MAX_VALUE
            );
        }
    }
}
