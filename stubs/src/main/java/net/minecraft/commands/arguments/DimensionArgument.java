// Stand-in for Minecraft's DimensionArgument: a dimension id, looked up among the server's levels when read.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

/**
 * Unlike Minecraft, this stub does not override listSuggestions or getExamples, so typing a
 * dimension offers no completions.
 */
public class DimensionArgument implements ArgumentType<ResourceLocation> {
    public static DimensionArgument dimension() {
        return new DimensionArgument();
    }

    public static ServerLevel getDimension(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        ResourceLocation id = context.getArgument(name, ResourceLocation.class);
        for (ServerLevel level : context.getSource().getServer().getAllLevels()) {
            if (level.dimension().location().equals(id)) {
                return level;
            }
        }
        throw new CommandSyntaxException("Unknown dimension '" + id + "'");
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        return ResourceLocation.read(reader);
    }
}
