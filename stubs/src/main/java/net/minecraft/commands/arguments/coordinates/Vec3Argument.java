// Stand-in for Minecraft's Vec3Argument: "x y z", each absolute or "~" relative to the source's position,
// or all three "^" local: left, up and forwards from the source's position as it faces.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft, there is no vec3(false) form without block centring, and no suggestions or
 * examples.
 */
public class Vec3Argument implements ArgumentType<Coordinates> {
    public static Vec3Argument vec3() {
        return new Vec3Argument();
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getPosition(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        boolean local = reader.canRead() && reader.peek() == '^';
        boolean[] relative = new boolean[3];
        double[] values = new double[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
                }
                reader.skip();
            }
            if (local != (reader.canRead() && reader.peek() == '^')) {
                throw new CommandSyntaxException("Cannot mix world & local coordinates (everything must either use ^ or not)");
            }
            relative[i] = local || reader.canRead() && reader.peek() == '~';
            if (relative[i]) {
                reader.skip();
            }
            int start = reader.getCursor();
            if (!relative[i] || reader.canRead() && reader.peek() != ' ') {
                values[i] = reader.readDouble();
            }
            // An absolute whole-number x or z lands in the middle of its block ("10" reads as 10.5).
            if (!relative[i] && i != 1 && reader.getString().substring(start, reader.getCursor()).indexOf('.') < 0) {
                values[i] += 0.5;
            }
        }
        if (local) {
            // Minecraft offsets local coordinates from the source's anchor, the eyes after execute
            // anchored eyes; this stub always starts from getPosition(), the feet.
            return source -> local(source.getPosition(), source.getRotation(), values[0], values[1], values[2]);
        }
        return source -> {
            Vec3 base = source.getPosition();
            return new Vec3(values[0] + (relative[0] ? base.x : 0), values[1] + (relative[1] ? base.y : 0),
                    values[2] + (relative[2] ? base.z : 0));
        };
    }

    // The rotation holds pitch in x and yaw in y, in degrees; yaw 0 faces south (+z), so left is east (+x).
    private static Vec3 local(Vec3 base, Vec2 rotation, double left, double up, double forwards) {
        // Uses double-precision Math trigonometry, where Minecraft uses its float lookup-table
        // Mth.sin and Mth.cos, so results may differ slightly.
        double yaw = Math.toRadians(rotation.y);
        double pitch = Math.toRadians(rotation.x);
        Vec3 forward = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        Vec3 upward = new Vec3(-Math.sin(yaw) * Math.sin(pitch), Math.cos(pitch), Math.cos(yaw) * Math.sin(pitch));
        Vec3 leftward = new Vec3(upward.y * forward.z - upward.z * forward.y, upward.z * forward.x - upward.x * forward.z,
                upward.x * forward.y - upward.y * forward.x);
        return new Vec3(base.x + leftward.x * left + upward.x * up + forward.x * forwards,
                base.y + leftward.y * left + upward.y * up + forward.y * forwards,
                base.z + leftward.z * left + upward.z * up + forward.z * forwards);
    }
}
