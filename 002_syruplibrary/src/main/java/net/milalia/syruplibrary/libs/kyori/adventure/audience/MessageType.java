package net.milalia.syruplibrary.libs.kyori.adventure.audience;

import org.jetbrains.annotations.ApiStatus;

/**
 * The type of a chat message.
 *
 * @deprecated for removal
 */
@Deprecated
@ApiStatus.ScheduledForRemoval(inVersion = "5.0.0")
public enum MessageType {
  /**
   * A chat message.
   */
  @Deprecated
  @ApiStatus.ScheduledForRemoval(inVersion = "5.0.0")
  CHAT,

  /**
   * A system message.
   */
  @Deprecated
  @ApiStatus.ScheduledForRemoval(inVersion = "5.0.0")
  SYSTEM
}
