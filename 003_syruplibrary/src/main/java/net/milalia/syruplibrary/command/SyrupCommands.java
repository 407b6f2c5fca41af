/*
 * Mods call register to add Definitions to a shared list, each with its permission predicate
 * already combined with its own requirement. registerAll replays every Definition onto the
 * dispatcher it is given, and the list is never cleared, so it can run again for a new dispatcher.
 * Subcommand permissions go through the same Platform check, under a node named root.path.
 */
package net.milalia.syruplibrary.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.milalia.syruplibrary.loaders.Platform;

/**
 * Keeps the commands registered by mods and adds them to the server's dispatcher each time the
 * loader builds its commands.
 */
public final class SyrupCommands {
    /** Access level of a command; the names match the API's access levels. */
    public enum Access {
        EVERYONE,
        GAME_MASTERS
    }

    /** Registration callback handed to the consumer passed to register. */
    public interface Registrar {
        /**
         * requirement is and-ed after the permission check, so a source must pass both.
         */
        void command(String name, Access access, Predicate<CommandSourceStack> requirement,
                Consumer<LiteralArgumentBuilder<CommandSourceStack>> builder);

        /**
         * Returns a predicate for node root.path, so root home with path set checks home.set;
         * nothing is added to the list by this call.
         */
        Predicate<CommandSourceStack> subcommandPermission(String root, String path, Access access,
                Predicate<CommandSourceStack> requirement);
    }

    private record Definition(String namespace, boolean aliasRedirects, boolean addNamespacedAliases,
            String name, Predicate<CommandSourceStack> requirement,
            Consumer<LiteralArgumentBuilder<CommandSourceStack>> builder) {
    }

    /**
     * Copy-on-write, so registerAll can iterate while another thread registers, seeing the list as
     * it stood when the loop began.
     */
    private static final List<Definition> DEFINITIONS = new CopyOnWriteArrayList<>();

    private SyrupCommands() {
    }

    /** Registers with the mod id as namespace, adding redirecting namespaced aliases. */
    public static void register(String modId, Consumer<Registrar> consumer) {
        register(modId, modId, true, true, consumer);
    }

    public static void register(String modId, String namespace, boolean aliasRedirects, boolean addNamespacedAliases,
            Consumer<Registrar> consumer) {
        consumer.accept(new Registrar() {
            @Override
            public void command(String name, Access access, Predicate<CommandSourceStack> requirement,
                    Consumer<LiteralArgumentBuilder<CommandSourceStack>> builder) {
                // The permission predicate is obtained from Platform once, at registration, and
                // only the returned predicate runs for each source.
                DEFINITIONS.add(new Definition(namespace, aliasRedirects, addNamespacedAliases, name,
                        permission(modId, name, access).and(requirement), builder));
            }

            @Override
            public Predicate<CommandSourceStack> subcommandPermission(String root, String path, Access access,
                    Predicate<CommandSourceStack> requirement) {
                return permission(modId, root + "." + path, access).and(requirement);
            }
        });
    }

    /** Adds every registered command to the dispatcher; called for each RegisterCommandsEvent. */
    public static void registerAll(CommandDispatcher<CommandSourceStack> dispatcher) {
        for (Definition definition : DEFINITIONS) {
            LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal(definition.name())
                    .requires(definition.requirement());
            definition.builder().accept(root);
            LiteralCommandNode<CommandSourceStack> node = dispatcher.register(root);
            // Without namespaced aliases only the plain name is registered.
            if (!definition.addNamespacedAliases()) continue;
            LiteralArgumentBuilder<CommandSourceStack> alias =
                    Commands.literal(definition.namespace() + ":" + definition.name());
            if (definition.aliasRedirects()) {
                // The alias copies the root's requirement and executor and redirects to the root
                // node, so namespace syrup_library and name syrupconfig make
                // /syrup_library:syrupconfig run whatever /syrupconfig runs.
                dispatcher.register(alias.requires(node.getRequirement()).executes(node.getCommand()).redirect(node));
            } else {
                // A copy of the tree, built again from the same builder.
                definition.builder().accept(alias.requires(definition.requirement()));
                dispatcher.register(alias);
            }
        }
    }

    private static Predicate<CommandSourceStack> permission(String modId, String node, Access access) {
        // EVERYONE passes defaultAllowed true and GAME_MASTERS passes false, leaving the rest to
        // the platform.
        return Platform.INSTANCE.commandPermission(modId, node, access == Access.EVERYONE);
    }
}
