/*
 * Chooses whose inventory becomes the shared one, running only while Combine has set
 * rollInvPlayer. On each qualifying run it shows every player a title with a random name and plays
 * a chime. On the twentieth such run, the name shown is kept. That player's storage slots, armour,
 * off hand and experience are copied into the shared fields. The roll request is then cleared and
 * Combine.Inventory is set, which starts Combine's per-player inventory sync.
 */
package PellaNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import PellaNor.Variables.Patameters;

import static PellaNor.Variables.Combination.Boots;
import static PellaNor.Variables.Combination.Chestplate;
import static PellaNor.Variables.Combination.Helmet;
import static PellaNor.Variables.Combination.Leggins;
import static PellaNor.Variables.Combination.OffHand;
import static PellaNor.Variables.Combination.exp;
import static PellaNor.Variables.Combination.inventory;
import static PellaNor.Variables.Combination.invupdateplayer;
import static PellaNor.Variables.Combination.rollInvPlayer;
import static org.bukkit.ChatColor.AQUA;
import static org.bukkit.ChatColor.GOLD;
import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;

public class InvRoll extends BukkitRunnable {

    /**
     * Counts only the runs with a pending roll and someone online. It is never reset, so the keep
     * step at 20 happens once per InvRoll instance.
     */
    private int time;
    private final Random random = new Random();

    @Override
    public void run() {
        // This only runs while Combine has requested a roll and someone is online. Each run shows a
        // new random name, and the 20th run's pick is the one kept.
        if (rollInvPlayer && Patameters.pluginIsOn && !Bukkit.getOnlinePlayers().isEmpty()) {
            time++;

            List<Player> OnlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
            // nextInt needs at least one player online, as checked above.
            Player rngplayer = OnlinePlayers.get(random.nextInt(OnlinePlayers.size()));

            for (Player player : OnlinePlayers) {
                // Clearing the previous title lets each run's name replace the last one straight
                // away.
                player.resetTitle();
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 1f, 1f);
                player.sendTitle(GREEN + rngplayer.getName() + "?", AQUA + "Who get's to share their inventory???");
            }

            // On the twentieth counted run, the name just shown becomes final. It is shown again
            // with a higher-pitched chime.
            if (time == 20) {
                for (Player player : OnlinePlayers) {
                    player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 1f, 3f);
                    player.sendTitle(GREEN + rngplayer.getName() + "!", AQUA + "Cool nick. Must be also a cool gamer!");
                }
                Bukkit.broadcastMessage(RED + "SIKE! " + AQUA + "Now you will " + GREEN + "share an Inventory." +
                        AQUA + " Since there is " + OnlinePlayers.size() + " I chose " + GOLD + rngplayer.getName() + "'s" + AQUA + " intventory that is shared. GLHF! " + RED + " You'll need it...");
                // This player becomes the source that Combine recopies from whenever InvUpdate is
                // raised.
                invupdateplayer = rngplayer;
                // This copies the same fields, in the same way, as Combine's refresh after damage,
                // so the two copies match.
                for (int i = 0; i < 36; i++) {
                    inventory.setItem(i, invupdateplayer.getInventory().getItem(i));
                }
                Helmet = invupdateplayer.getInventory().getHelmet();
                Chestplate = invupdateplayer.getInventory().getChestplate();
                Leggins = invupdateplayer.getInventory().getLeggings();
                Boots = invupdateplayer.getInventory().getBoots();
                OffHand = invupdateplayer.getInventory().getItemInOffHand();
                exp = invupdateplayer.getExp();
                // Clearing the request stops further titles. Setting Combine.Inventory stops
                // Combine from requesting another roll and turns on its per-player inventory sync.
                rollInvPlayer = false;
                Combine.Inventory = true;

            }
        }
    }
}
