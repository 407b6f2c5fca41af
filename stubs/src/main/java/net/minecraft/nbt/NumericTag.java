// Stand-in for Minecraft's NumericTag: the common type of the six number tags.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number box();
}
