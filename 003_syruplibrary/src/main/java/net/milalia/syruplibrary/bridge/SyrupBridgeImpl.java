/*
 * Answers each SyrupBridge query by forwarding to the shared Platform instance and adapting
 * between internal types and the public API. A live server reaches callers only as an ApiServer,
 * and command registration handles only as an ApiRegistrar. The class has no fields, so nothing is
 * cached between calls.
 */
package net.milalia.syruplibrary.bridge;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Consumer;

import net.milalia.syruplibrary.api.command.SyrupArgumentType;
import net.milalia.syruplibrary.api.command.SyrupCommandRegistrar;
import net.milalia.syruplibrary.api.command.SyrupCommandSource;
import net.milalia.syruplibrary.api.internal.SyrupBridge;
import net.milalia.syruplibrary.api.server.SyrupServer;
import net.milalia.syruplibrary.command.SyrupCommands;
import net.milalia.syruplibrary.loaders.Platform;

/**
 * The single concrete {@link SyrupBridge}: a thin delegation layer over {@link Platform}, {@link ServerHolder},
 * {@link ApiRegistrar} and {@link ArgumentBridge}.
 */
public final class SyrupBridgeImpl implements SyrupBridge {

    @Override
    public String loader() {
        return Platform.INSTANCE.loader();
    }

    @Override
    public String minecraftVersion() {
        return Platform.INSTANCE.minecraftVersion();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return Platform.INSTANCE.isModLoaded(modId);
    }

    @Override
    public Path configDirectory() {
        return Platform.INSTANCE.configDirectory();
    }

    @Override
    public Optional<SyrupServer> server() {
        // A null from ServerHolder.get() becomes an empty Optional; otherwise a new ApiServer
        // wrapper is built on every call.
        return Optional.ofNullable(ServerHolder.get()).map(ApiServer::new);
    }

    @Override
    public void registerCommands(String modId, String namespace, boolean aliasRedirects, boolean addNamespacedAliases,
                                 Consumer<SyrupCommandRegistrar> registrar) {
        // The caller's consumer sees only ApiRegistrar: each handle that SyrupCommands.register
        // passes to this lambda is wrapped first, so the consumer runs whenever, and as often as,
        // register invokes the lambda.
        SyrupCommands.register(modId, namespace, aliasRedirects, addNamespacedAliases,
                handle -> registrar.accept(new ApiRegistrar(handle)));
    }

    @Override
    public <T> T argument(CommandContext<SyrupCommandSource> context, String name, SyrupArgumentType<T> type)
            throws CommandSyntaxException {
        return ArgumentBridge.get(context, name, type);
    }
}
