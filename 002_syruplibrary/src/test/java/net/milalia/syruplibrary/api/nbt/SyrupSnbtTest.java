/*
 * Exercises SNBT parsing and writing: compact and pretty round trips, rejection of malformed text,
 * UUIDs stored as four ints and locations stored as a compound with dim, pos, yaw and pitch.
 */
package net.milalia.syruplibrary.api.nbt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.milalia.syruplibrary.api.world.SyrupLocation;

class SyrupSnbtTest {

    @Test
    void parsesAndWritesBackCompactAndPretty() {
        // Differs from the parsed text only in the quotes around a, so the writer must quote every
        // string list element.
        String text = "{name:\"Steve\",tags:[\"a\",\"b\"],pos:[1.0d,2.0d,3.0d],ids:[I;1,2]}";
        SyrupCompound compound = SyrupSnbt.parse("{name:\"Steve\",tags:[a,\"b\"],pos:[1.0d,2.0d,3.0d],ids:[I;1,2]}");

        assertEquals(Optional.of("Steve"), compound.getString("name"));
        // 8 is the string tag id, so the unquoted a still parses as a string element.
        assertEquals(8, compound.getList("tags").orElseThrow().elementTypeId());
        assertArrayEquals(new int[]{1, 2}, compound.getIntArray("ids").orElseThrow());
        assertEquals(text, SyrupSnbt.write(compound, false));
        // Pretty output is compared by key set only; the single-key case below pins its exact
        // layout.
        assertEquals(compound.keys(), SyrupSnbt.parse(SyrupSnbt.write(compound, true)).keys());
        // Pretty form puts each entry on its own line, indented two spaces, with a space after the
        // colon.
        assertEquals("{\n  name: \"Steve\"\n}", SyrupSnbt.write(SyrupSnbt.parse("{name:Steve}"), true));
    }

    @Test
    void rejectsMalformedText() {
        // 512 levels of nested lists, which the parser must refuse.
        String deep = "{a:" + "[".repeat(512) + "]".repeat(512) + "}";
        // Each case breaks one rule: a duplicate key, mixed int and byte elements, a byte above
        // 127, a trailing comma, excess nesting, text after the root, and a root that is not a
        // compound.
        for (String text : new String[]{
                "{a:1,a:2}", "{a:[1,2b]}", "{a:[B;128]}", "{a:1,}", deep, "{a:1} x", "[1]"}) {
            assertThrows(IllegalArgumentException.class, () -> SyrupSnbt.parse(text), text);
        }
    }

    @Test
    void keepsUuidAndLocationLayouts() {
        SyrupCompound compound = new SyrupCompound();
        // The high and low longs split into four ints, high word first: 0x00000001_00000002 gives
        // 1 and 2, and 0xFFFFFFFF_00000003 gives -1 and 3.
        UUID uuid = new UUID(0x0000000100000002L, 0xFFFFFFFF00000003L);
        SyrupLocation location = new SyrupLocation("minecraft:the_nether", 1.5, 64, -2.5, 90f, 10f);
        compound.putUuid("id", uuid);
        compound.putLocation("home", location);

        assertArrayEquals(new int[]{1, 2, -1, 3}, compound.getIntArray("id").orElseThrow());
        assertEquals(Optional.of(uuid), compound.getUuid("id"));
        assertEquals(Optional.of(location), SyrupSnbt.parse(SyrupSnbt.write(compound, false)).getLocation("home"));
        // Position doubles get a d suffix and rotation floats an f, so 64 is written as 64.0d.
        assertEquals("{dim:\"minecraft:the_nether\",pos:[1.5d,64.0d,-2.5d],yaw:90.0f,pitch:10.0f}",
                SyrupSnbt.write(compound.getCompound("home").orElseThrow(), false));

        // Three ints are one short of a UUID's four, so getUuid must return empty.
        compound.putIntArray("short", new int[]{1, 2, 3});
        // This pos list holds ints rather than doubles, so getLocation must not accept it.
        compound.putCompound("partial", SyrupSnbt.parse("{dim:\"x\",pos:[1,2,3],yaw:0f,pitch:0f}"));
        assertTrue(compound.getUuid("short").isEmpty());
        assertTrue(compound.getLocation("partial").isEmpty());
    }
}
