package net.milalia.syruplibrary.api.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.Predicate;

import net.milalia.syruplibrary.api.internal.SyrupBridge;

/**
 * Registration callback handed to the consumer passed to {@link #register}.
 */
public interface SyrupCommandRegistrar {
    /** Access level of a command. */
    enum Access {
        /** Available to everyone. */
        EVERYONE,
        /** Restricted to game masters. */
        GAME_MASTERS
    }

    /** Registers plugin commands owned by the mod identified by {@code id}. */
    static void register(String id, java.util.function.Consumer<SyrupCommandRegistrar> registrar) {
        // The id doubles as the namespace, and both alias flags are on; register("foo", r) equals
        // register("foo", "foo", true, true, r).
        register(id, id, true, true, registrar);
    }

    /** Registers plugin commands with explicit namespace and alias decisions. */
    static void register(
            String id, String namespace, boolean aliasRedirects, boolean addNamespacedAliases,
            java.util.function.Consumer<SyrupCommandRegistrar> registrar
    ) {
        // All registration work, including when the consumer runs, is left to the active bridge.
        SyrupBridge.get().registerCommands(id, namespace, aliasRedirects, addNamespacedAliases, registrar);
    }

    /** Defines a root command gated by the access level and the predicate. */
    void command(
            String name, Access access, Predicate<SyrupCommandSource> predicate,
            java.util.function.Consumer<LiteralArgumentBuilder<SyrupCommandSource>> builder
    );

    /** Defines a root command gated by the access level only. */
    default void command(
            String name, Access access, java.util.function.Consumer<LiteralArgumentBuilder<SyrupCommandSource>> builder
    ) {
        // An always-true predicate, so the access level alone gates the command.
        command(name, access, source -> true, builder);
    }

    /** Defines a command available to everyone. */
    default void everyone(
            String name, java.util.function.Consumer<LiteralArgumentBuilder<SyrupCommandSource>> builder
    ) {
        // Same as command(name, EVERYONE, builder), with no extra predicate.
        command(name, Access.EVERYONE, builder);
    }

    /** Defines a command restricted to game masters. */
    default void admin(
            String name, java.util.function.Consumer<LiteralArgumentBuilder<SyrupCommandSource>> builder
    ) {
        // Same as command(name, GAME_MASTERS, builder), with no extra predicate.
        command(name, Access.GAME_MASTERS, builder);
    }

    /**
     * Returns the predicate gating the subcommand at {@code path} under the root command
     * {@code root}, to attach as a {@code .requires(...)}.
     */
    Predicate<SyrupCommandSource> subcommandPermission(
            String root, String path, Access access, Predicate<SyrupCommandSource> predicate
    );

    /** As {@link #subcommandPermission(String, String, Access, Predicate)} for plain gates. */
    default Predicate<SyrupCommandSource> subcommandPermission(
            String root, String path, Access access
    ) {
        // Always-true predicate, so only the access level decides for this subcommand.
        return subcommandPermission(root, path, access, source -> true);
    }
}
