/*
 * Keeps the pooled health and food in step with player events and tracks the deaths and respawns
 * that Combine waits on. Damage to a player lowers the pool and asks Combine to refresh the shared
 * inventory copy. Healing raises the pool up to 20. A death kills everyone and clears the shared
 * inventory. The constructor creates the 36-slot shared inventory that Combine and InvRoll write
 * into, so it has to run before they first use it.
 */
package PellaNor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

import PellaNor.Variables.Combination;
import PellaNor.Variables.Patameters;

import static PellaNor.Variables.Combination.InvUpdate;
import static PellaNor.Variables.Combination.aredead;
import static PellaNor.Variables.Combination.dead;
import static PellaNor.Variables.Combination.food;
import static PellaNor.Variables.Combination.health;
import static PellaNor.Variables.Combination.inventory;
import static PellaNor.Variables.Combination.respawns;

public class Health_and_Food implements Listener {

    public Health_and_Food() {
        Combination.inventory = Bukkit.createInventory(null, 36, "Global Inventory");
    }

    @EventHandler
    public void onDamageEvent(EntityDamageEvent event) {
        if (Patameters.pluginIsOn) {
            if (event.getEntity() instanceof Player) {
                // The damage of any hit player is taken from the single pool, which is then
                // floored at 0.
                health -= event.getDamage();
                if(health <= 0){
                    health = 0.0;
                }
                // This asks Combine to recopy the shared inventory from invupdateplayer on its
                // next run.
                InvUpdate = true;
            }
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        if (Patameters.pluginIsOn) {
            // respawns restarts from 0, so Combine holds off syncing until every online player has
            // respawned.
            respawns = 0;
            aredead = true;
            dead++;
            for (Player player : Bukkit.getOnlinePlayers()) {
                // Players already at 0 are skipped. Those killed here fire their own death events,
                // so dead grows by one for each of them.
                if (player.getHealth() != 0) {
                    player.damage(player.getMaxHealth());
                }
            }
            for (int i = 0; i < 36; i++) {
                inventory.setItem(i, new ItemStack(Material.AIR));
            }
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        if (Patameters.pluginIsOn) {
            // Each respawn is counted toward the online total that Combine compares respawns with.
            respawns++;
            event.getPlayer().setHealth(20);
        }
    }

    @EventHandler
    public void onRegainHealth(EntityRegainHealthEvent event) {
        if (Patameters.pluginIsOn && event.getEntity() instanceof Player) {
            // Healing is capped at 20. For example, a pool of 19 plus 4 gives 20.
            health += event.getAmount();
            if (health > 20) {
                health = 20.0;
            }
        }
    }

    @EventHandler
    public void onFoodGain(FoodLevelChangeEvent event) {
        // Unlike the other handlers, this one has no pluginIsOn check, so food follows the last
        // level reported by any player.
        food = event.getFoodLevel();
    }

}
