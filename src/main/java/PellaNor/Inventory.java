/*
 * Queues a recopy of the shared inventory whenever a player clicks in an inventory, picks up an
 * item or drops one, as long as Patameters.pluginIsOn is set. Every event funnels into update,
 * which stores the player in Combination.invupdateplayer and raises Combination.InvUpdate. If
 * several events come before the flag is read, only the last player counts.
 */
package PellaNor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

import PellaNor.Variables.Combination;
import PellaNor.Variables.Patameters;

public class Inventory implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        update((Player) event.getWhoClicked());
    }

    @EventHandler
    public void onPickup(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player) {
            update((Player) event.getEntity());
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        update(event.getPlayer());
    }

    /**
     * Combine recopies the shared inventory from this player on its next run, so every player gets
     * the change.
     */
    private void update(Player player) {
        if (Patameters.pluginIsOn) {
            Combination.invupdateplayer = player;
            Combination.InvUpdate = true;
        }
    }
}
