package net.milalia.syruplibrary.api.command;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

/**
 * Node builders for commands registered through {@link SyrupCommandRegistrar}.
 */
public final class SyrupCommandBuilders {
    private SyrupCommandBuilders() {
    }

    /** Starts a literal node of the command tree. */
    public static LiteralArgumentBuilder<SyrupCommandSource> literal(String name) {
        // Fixes the source type to SyrupCommandSource, so nodes fit the registrar's builders
        // without naming the type at each call.
        return LiteralArgumentBuilder.literal(name);
    }

    /** Starts an argument node of the given type. */
    public static <T> RequiredArgumentBuilder<SyrupCommandSource, T> argument(String name, ArgumentType<T> type) {
        // Accepts any ArgumentType, including the SyrupArguments placeholders.
        return RequiredArgumentBuilder.argument(name, type);
    }
}
