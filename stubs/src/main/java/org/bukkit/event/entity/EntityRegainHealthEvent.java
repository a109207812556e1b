// Stand-in for the Bukkit API (not served here).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/**
 * Has no regain reason or setAmount, unlike Bukkit's.
 */
public class EntityRegainHealthEvent extends EntityEvent implements Cancellable {
    private final double amount;

    public EntityRegainHealthEvent(Entity entity, double amount) {
        super(entity);
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }
}
