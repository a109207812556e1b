// Stand-in for the Bukkit API (not served here).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/**
 * Holds no item, unlike Bukkit's.
 */
public class EntityPickupItemEvent extends EntityEvent implements Cancellable {
    public EntityPickupItemEvent(Entity entity) {
        super(entity);
    }
}
