/*
 * Exposes the loader's command registrar through the SyrupCommandRegistrar API. Access levels are
 * translated by enum name, and vanilla command sources are wrapped in ApiCommandSource before API
 * predicates see them. Commands are built as API-typed trees and then copied into the root node
 * the loader provides.
 */
package net.milalia.syruplibrary.bridge;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.milalia.syruplibrary.api.command.SyrupCommandRegistrar;
import net.milalia.syruplibrary.api.command.SyrupCommandSource;
import net.milalia.syruplibrary.command.SyrupCommands;

final class ApiRegistrar implements SyrupCommandRegistrar {
    private final SyrupCommands.Registrar handle;

    ApiRegistrar(SyrupCommands.Registrar handle) {
        this.handle = Objects.requireNonNull(handle, "handle");
    }

    @Override
    public void command(
        String name,
        Access access,
        Predicate<SyrupCommandSource> extraRequirement,
        Consumer<LiteralArgumentBuilder<SyrupCommandSource>> configure
    ) {
        Objects.requireNonNull(extraRequirement, "extraRequirement");
        Objects.requireNonNull(configure, "configure");
        handle.command(
            name,
            loaderAccess(access),
            source -> extraRequirement.test(new ApiCommandSource(source)),
            root -> {
                var tree = net.milalia.syruplibrary.api.command.SyrupCommandBuilders
                    .literal(name);
                // The caller configures an API literal with the command's name, and
                // CommandConverter then copies that tree into the loader's root.
                configure.accept(tree);
                CommandConverter.copyInto(tree, root);
            }
        );
    }

    @Override
    public Predicate<SyrupCommandSource> subcommandPermission(
        String root,
        String path,
        Access access,
        Predicate<SyrupCommandSource> extraRequirement
    ) {
        Objects.requireNonNull(extraRequirement, "extraRequirement");
        Predicate<net.minecraft.commands.CommandSourceStack> permission =
            handle.subcommandPermission(
                root,
                path,
                loaderAccess(access),
                source -> extraRequirement.test(new ApiCommandSource(source))
            );
        // The returned predicate takes API sources and converts them back to vanilla ones before
        // testing.
        return source -> permission.test(CommandConverter.vanilla(source));
    }

    private static SyrupCommands.Access loaderAccess(Access access) {
        // Matched by constant name, so both enums need the same names; an unmatched name makes
        // valueOf throw IllegalArgumentException, and a null access throws NullPointerException.
        return SyrupCommands.Access.valueOf(Objects.requireNonNull(access, "access").name());
    }
}
