package net.milalia.syruplibrary.bridge;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.world.phys.Vec3;
import net.milalia.syruplibrary.api.command.SyrupArgumentType;
import net.milalia.syruplibrary.api.command.SyrupCommandSource;
import net.milalia.syruplibrary.api.world.SyrupLocation;

/**
 * Translates an argument from Brigadier command context to the API types.
 */
final class ArgumentBridge {

    /** Only static methods, do not create instance of this. */
    private ArgumentBridge() {
    }

    /**
     * Reads a named argument as the Syrup type.
     *
     * @param <T> expected Java type
     * @param context Brigadier command context
     * @param name argument name
     * @param type kind of the argument
     * @return read Java value
     * @throws CommandSyntaxException if an argument fails to read
     */
    @SuppressWarnings("unchecked")
    static <T> T get(final CommandContext<SyrupCommandSource> context, final String name, final SyrupArgumentType<T> type)
            throws CommandSyntaxException {
        final CommandContext<CommandSourceStack> vanilla = CommandConverter.vanilla(context);
        // Each kind produces a different runtime type. The caller's T must match the kind, or the
        // unchecked cast fails at the caller.
        final Object value = switch (type.kind()) {
            case PLAYER -> ApiPlayer.of(EntityArgument.getPlayer(vanilla, name));
            // The list is unmodifiable and holds every player the selector matched.
            case PLAYERS -> EntityArgument.getPlayers(vanilla, name).stream().map(ApiPlayer::of).toList();
            case UUID -> UuidArgument.getUuid(vanilla, name);
            // The dimension is returned as its id rather than as a level.
            case DIMENSION -> Dimensions.id(DimensionArgument.getDimension(vanilla, name).dimension());
            case POSITION -> position(vanilla, name);
        };
        return (T) value;
    }

    /**
     * Reads a position argument as a SyrupLocation, taking dimension and rotation from the command source.
     *
     * @param context Brigadier command context
     * @param name argument name
     * @return argument as a location
     * @throws CommandSyntaxException if the argument is not a position
     */
    private static SyrupLocation position(final CommandContext<CommandSourceStack> context, final String name)
            throws CommandSyntaxException {
        // Dimension and rotation come from the command source, because a position argument carries
        // neither.
        final SyrupLocation here = new ApiCommandSource(context.getSource()).location();
        // Relative and local coordinates are resolved against the source's position.
        final Vec3 target = Vec3Argument.getVec3(context, name);
        return new SyrupLocation(here.dimension(), target.x, target.y, target.z, here.yaw(), here.pitch());
    }
}
