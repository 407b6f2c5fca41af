// Stand-in for Minecraft's CommandSource: whatever receives the feedback of a command
// (the server console or a player).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void sendSystemMessage(Component message);
}
