// Stand-in for Minecraft's WorldCoordinate: one absolute or "~" relative coordinate.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public record WorldCoordinate(boolean relative, double value) {
    static final SimpleCommandExceptionType ERROR_EXPECTED_DOUBLE =
            new SimpleCommandExceptionType(new LiteralMessage("Expected a coordinate"));

    public double get(double base) {
        return relative ? base + value : value;
    }

    // With centerCorrect, an absolute whole number (no '.') is moved to the middle of its block.
    public static WorldCoordinate parseDouble(StringReader reader, boolean centerCorrect)
            throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '^') {
            throw WorldCoordinates.ERROR_MIXED_TYPE.createWithContext(reader);
        }
        if (!reader.canRead()) {
            throw ERROR_EXPECTED_DOUBLE.createWithContext(reader);
        }
        boolean relative = reader.peek() == '~';
        if (relative) {
            reader.skip();
        }
        int start = reader.getCursor();
        if (relative && (!reader.canRead() || reader.peek() == ' ')) {
            return new WorldCoordinate(true, 0.0);
        }
        double value = reader.readDouble();
        String number = reader.getString().substring(start, reader.getCursor());
        if (!relative && centerCorrect && !number.contains(".")) {
            value += 0.5;
        }
        return new WorldCoordinate(relative, value);
    }
}
