package net.milalia.syruplibrary.api.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Collection;
import java.util.List;

/**
 * A Syrup-specific Brigadier {@link ArgumentType}.
 * <p>
 * It cannot parse on its own; the actual argument type is substituted on registration.
 * </p>
 *
 * @param <T> Value produced by the substituted argument type.
 */
public final class SyrupArgumentType<T> implements ArgumentType<T> {
    /** Argument kinds understood by the command bridge. */
    public enum Kind {
        PLAYER,
        PLAYERS,
        UUID,
        DIMENSION,
        POSITION
    }

    private final Kind kind;
    private final List<String> examples;

    /**
     * Package-private, so code outside this package gets instances only through the SyrupArguments
     * factories.
     */
    SyrupArgumentType(Kind kind, List<String> examples) {
        this.kind = kind;
        this.examples = examples;
    }

    /** Returns the Syrup argument kind. */
    public Kind kind() {
        return kind;
    }

    @Override
    public T parse(StringReader reader) {
        // Always throws. The kind must be swapped for the platform's argument type at
        // registration, or parsing the command ends in this exception.
        throw new UnsupportedOperationException("Syrup Library replaces this argument type on registration");
    }

    @Override
    public Collection<String> getExamples() {
        return examples;
    }
}
