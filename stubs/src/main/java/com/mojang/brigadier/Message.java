// Stand-in for Brigadier's Message: anything that can be shown as text (Minecraft's Component may implement it).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
