/*
 * Cancels block breaks by anyone but mineplayer, and inventory clicks and item drops by anyone but
 * inventoryplayer, while the static all_are_one flag of Variables.All_In_One is set. With the flag
 * off, every event passes untouched.
 */
package PellaNor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

import static PellaNor.Variables.All_In_One.all_are_one;
import static PellaNor.Variables.All_In_One.inventoryplayer;
import static PellaNor.Variables.All_In_One.mineplayer;

/**
 * In "all are one" only mineplayer mines and only inventoryplayer uses the inventory.
 */
public class All_Are_One_Listener implements Listener {

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        // Players are compared by reference, so while the flag is on and mineplayer is still null,
        // every break is cancelled.
        if (all_are_one && event.getPlayer() != mineplayer) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (all_are_one && event.getWhoClicked() != inventoryplayer) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        if (all_are_one && event.getPlayer() != inventoryplayer) {
            event.setCancelled(true);
        }
    }
}
