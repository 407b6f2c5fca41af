/*
 * Rebuilds Brigadier command trees written against the neutral SyrupCommandSource as trees over
 * the server's CommandSourceStack. copyInto adapts the root literal in place, then converts each
 * child recursively through a fresh instance. That instance's identity map ties every source node
 * to its built counterpart, so redirects can be re-pointed. Each requirement, command, suggestion
 * provider and redirect modifier is wrapped to run against an ApiCommandSource built from the
 * server source. wrap and vanilla translate whole contexts between the two source types; vanilla
 * unwraps by cast, so every neutral source it sees must be an ApiCommandSource.
 */
package net.milalia.syruplibrary.bridge;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.RedirectModifier;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.milalia.syruplibrary.api.command.SyrupArgumentType;
import net.milalia.syruplibrary.api.command.SyrupCommandSource;

/**
 * Converts neutral command trees into this loader's command source model.
 */
final class CommandConverter {
    /**
     * Keeps identity mapping so a redirect points at the already converted node, not a copied stranger.
     */
    private final IdentityHashMap<CommandNode<SyrupCommandSource>, CommandNode<CommandSourceStack>> converted =
            new IdentityHashMap<>();

    /**
     * Instances exist only inside copyInto, one per root, so the identity map never mixes nodes
     * from different command trees.
     */
    private CommandConverter() {
    }

    /**
     * Copies one API command tree into one loader command tree.
     *
     * <p>The root command keeps the loader's requirement and additionally checks the API requirement.
     */
    static void copyInto(final LiteralArgumentBuilder<SyrupCommandSource> from,
            final LiteralArgumentBuilder<CommandSourceStack> to) {
        // The root is adapted in place rather than rebuilt, so there is no converted node a root
        // redirect could be forwarded to.
        if (from.getRedirect() != null) {
            throw new IllegalArgumentException("A root command cannot redirect");
        }

        // Both requirements are captured before requires replaces the loader's one, so the new
        // predicate still calls the original; the API check only runs when the loader check
        // passes.
        final var loaderRequirement = to.getRequirement();
        final var apiRequirement = from.getRequirement();
        to.requires(source -> loaderRequirement.test(source)
                && apiRequirement.test(new ApiCommandSource(source)));

        if (from.getCommand() != null) {
            to.executes(wrapCommand(from.getCommand()));
        }

        // The root itself is never put into the map, so any descendant that redirects back to the
        // root fails the lookup in convert.
        final var converter = new CommandConverter();
        for (final var child : from.getArguments()) {
            to.then(converter.convert(child));
        }
    }

    /**
     * Converts the server source to the neutral API source.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static CommandContext<SyrupCommandSource> wrap(final CommandContext<CommandSourceStack> context) {
        // copyFor is generic in the source type; the raw cast lets the same argument values and
        // ranges be reused with a different source object.
        return ((CommandContext) context).copyFor(new ApiCommandSource(context.getSource()));
    }

    /**
     * Converts the neutral context back to the server source.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static CommandContext<CommandSourceStack> vanilla(final CommandContext<SyrupCommandSource> context) {
        // Same raw-cast copy as wrap, in the other direction; the source is unwrapped by
        // vanilla(SyrupCommandSource).
        return ((CommandContext) context).copyFor(vanilla(context.getSource()));
    }

    static CommandSourceStack vanilla(final SyrupCommandSource source) {
        // Works only for sources produced by this bridge; any other SyrupCommandSource
        // implementation fails the cast with ClassCastException.
        return ((ApiCommandSource) source).handle();
    }

    /**
     * Depth-first: children are converted and mapped before this node's redirect is resolved, and
     * the node itself is mapped only after build. A redirect can therefore target a node in its
     * own subtree or in an earlier sibling's subtree, but not an ancestor still being converted,
     * nor a later sibling.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private CommandNode<CommandSourceStack> convert(final CommandNode<SyrupCommandSource> node) {
        final ArgumentBuilder<CommandSourceStack, ?> builder;
        if (node instanceof ArgumentCommandNode<SyrupCommandSource, ?> argument) {
            builder = argumentBuilder(argument);
        } else {
            builder = Commands.literal(node.getName());
        }

        // A new ApiCommandSource is built on every requirement check, so the predicate reads the
        // current server source each time.
        builder.requires(source -> node.getRequirement().test(new ApiCommandSource(source)));
        if (node.getCommand() != null) {
            builder.executes(wrapCommand(node.getCommand()));
        }

        for (final var child : node.getChildren()) {
            builder.then(convert(child));
        }

        if (node.getRedirect() != null) {
            final var target = this.converted.get(node.getRedirect());
            if (target == null) {
                throw new IllegalArgumentException("Redirect target is not converted yet: "
                        + node.getRedirect().getName());
            }
            // The mapped target is already a built server node, so forward attaches it directly
            // and keeps the fork flag; a null modifier stays null after wrapRedirect.
            builder.forward(target, wrapRedirect(node.getRedirectModifier()), node.isFork());
        }

        final var result = builder.build();
        // Keyed by identity, so two distinct but equal nodes map to separate results.
        this.converted.put(node, result);
        return result;
    }

    private static ArgumentBuilder<CommandSourceStack, ?> argumentBuilder(
            final ArgumentCommandNode<SyrupCommandSource, ?> node) {
        // Custom suggestions are carried over only when the source node declared them; otherwise
        // the argument type's own suggestions apply.
        return argument(node.getName(), vanillaType(node.getType()), node.getCustomSuggestions());
    }

    private static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(final String name,
            final ArgumentType<T> type, final SuggestionProvider<SyrupCommandSource> suggestions) {
        final var builder = RequiredArgumentBuilder.<CommandSourceStack, T>argument(name, type);
        if (suggestions != null) {
            builder.suggests(wrapSuggestions(suggestions));
        }
        return builder;
    }

    /**
     * SyrupArgumentType kinds are swapped for the matching server argument types, so the server
     * parses players, UUIDs, dimensions and positions itself; any other argument type is reused
     * unchanged.
     */
    private static ArgumentType<?> vanillaType(final ArgumentType<?> type) {
        if (type instanceof SyrupArgumentType<?> syrupType) {
            return switch (syrupType.kind()) {
                case PLAYER -> EntityArgument.player();
                case PLAYERS -> EntityArgument.players();
                case UUID -> UuidArgument.uuid();
                case DIMENSION -> DimensionArgument.dimension();
                case POSITION -> Vec3Argument.vec3();
            };
        }
        return type;
    }

    private static Command<CommandSourceStack> wrapCommand(final Command<SyrupCommandSource> command) {
        // The command's integer result passes through untouched.
        return context -> command.run(wrap(context));
    }

    private static SuggestionProvider<CommandSourceStack> wrapSuggestions(
            final SuggestionProvider<SyrupCommandSource> provider) {
        return (context, builder) -> provider.getSuggestions(wrap(context), builder);
    }

    private static RedirectModifier<CommandSourceStack> wrapRedirect(
            final RedirectModifier<SyrupCommandSource> modifier) {
        if (modifier == null) {
            return null;
        }
        return context -> {
            // Each source returned by the API modifier is unwrapped back to its server source,
            // keeping order and count, e.g. two API sources yield a two-element list.
            final var result = modifier.apply(wrap(context));
            final var converted = new ArrayList<CommandSourceStack>(result.size());
            for (final var source : result) {
                converted.add(vanilla(source));
            }
            return converted;
        };
    }
}
