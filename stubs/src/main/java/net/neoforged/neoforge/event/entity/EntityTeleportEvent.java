// Stand-in for NeoForge's EntityTeleportEvent; the stand-in's vanilla tp command posts TeleportCommand.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityTeleportEvent extends Event implements ICancellableEvent {
    /**
     * Holds no target position, unlike the real event, whose target listeners can change.
     */
    private final Entity entity;

    public EntityTeleportEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public static class TeleportCommand extends EntityTeleportEvent {
        public TeleportCommand(Entity entity) {
            super(entity);
        }
    }
}
