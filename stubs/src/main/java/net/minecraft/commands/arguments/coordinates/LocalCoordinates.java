// Stand-in for Minecraft's LocalCoordinates: "^left ^up ^forwards" relative to the source's position
// and facing.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public record LocalCoordinates(double left, double up, double forwards) implements Coordinates {
    @Override
    public Vec3 getPosition(CommandSourceStack source) {
        Vec2 rotation = source.getRotation();
        double pitch = Math.toRadians(rotation.x);
        double yaw = Math.toRadians(rotation.y);
        Vec3 forwardAxis = Vec3.directionFromRotation(rotation.x, rotation.y);
        Vec3 leftAxis = new Vec3(Math.cos(yaw), 0.0, Math.sin(yaw));
        Vec3 upAxis = new Vec3(-Math.sin(pitch) * Math.sin(yaw), Math.cos(pitch), Math.sin(pitch) * Math.cos(yaw));
        return source.getPosition()
                .add(leftAxis.scale(left))
                .add(upAxis.scale(up))
                .add(forwardAxis.scale(forwards));
    }

    public static LocalCoordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double left = readLocal(reader);
        WorldCoordinates.expectSpace(reader, start);
        double up = readLocal(reader);
        WorldCoordinates.expectSpace(reader, start);
        double forwards = readLocal(reader);
        return new LocalCoordinates(left, up, forwards);
    }

    private static double readLocal(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != '^') {
            throw WorldCoordinates.ERROR_MIXED_TYPE.createWithContext(reader);
        }
        reader.skip();
        return reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
    }
}
