/*
 * Checks that a compound holding every tag kind survives conversion to Minecraft's CompoundTag and
 * back. The exact text is compared both ways, so key order and number suffixes must be preserved
 * as well as the values.
 */
package net.milalia.syruplibrary.bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.milalia.syruplibrary.api.nbt.SyrupSnbt;

class TagConverterTest {

    @Test
    void roundTripKeepsEveryTagKind() {
        String snbt = "{b:1b,s:2s,i:3,l:4L,f:5.5f,d:6.25d,str:\"x\",list:[{n:1}],nested:{deep:[I;7]},"
                + "bytes:[B;1b,2b],ints:[I;3,4],longs:[L;5L,6L]}";
        CompoundTag tag = TagConverter.toMinecraft(SyrupSnbt.parse(snbt));
        // Minecraft's own toString must give the same text as the input.
        assertEquals(snbt, tag.toString());
        assertEquals(snbt, SyrupSnbt.write(TagConverter.toApi(tag), false));
    }
}
