/*
 * Runs the shared survival challenge once per scheduled run, over state in Variables.Combination
 * and Variables.All_In_One that the Health_and_Food listeners and InvRoll also write. Each sharing
 * phase opens once its run count reaches the matching Patameters time. The loop over the run's
 * player snapshot then pushes the pooled health, food, inventory, held slot, view and sneaking
 * onto every player. Under all_are_one it also applies the movement, combat and mining roles and
 * swaps them every 600 runs. A death pauses syncing: everyone is killed until dead and respawns
 * reach the online count, and then the death state resets.
 */
package PellaNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

import PellaNor.Variables.Patameters;

import static PellaNor.Variables.All_In_One.combatplayer;
import static PellaNor.Variables.All_In_One.inventoryplayer;
import static PellaNor.Variables.All_In_One.mineplayer;
import static PellaNor.Variables.All_In_One.moveplayer;
import static PellaNor.Variables.Combination.Boots;
import static PellaNor.Variables.Combination.Chestplate;
import static PellaNor.Variables.Combination.Helmet;
import static PellaNor.Variables.Combination.InvUpdate;
import static PellaNor.Variables.Combination.Leggins;
import static PellaNor.Variables.Combination.OffHand;
import static PellaNor.Variables.Combination.aredead;
import static PellaNor.Variables.Combination.crouchupdateplayer;
import static PellaNor.Variables.Combination.dead;
import static PellaNor.Variables.Combination.exp;
import static PellaNor.Variables.Combination.food;
import static PellaNor.Variables.Combination.health;
import static PellaNor.Variables.Combination.inventory;
import static PellaNor.Variables.Combination.invupdateplayer;
import static PellaNor.Variables.Combination.lookupdateplayer;
import static PellaNor.Variables.Combination.respawns;
import static PellaNor.Variables.Combination.rollInvPlayer;
import static PellaNor.Variables.Combination.slotupdateplayer;
import static PellaNor.Variables.Patameters.comtar;
import static org.bukkit.ChatColor.AQUA;
import static org.bukkit.ChatColor.BLUE;
import static org.bukkit.ChatColor.DARK_AQUA;
import static org.bukkit.ChatColor.GOLD;
import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.LIGHT_PURPLE;
import static org.bukkit.ChatColor.RED;

/**
 * Runs the shared-state game loop. Each run advances its counters by one, mixup only in all
 * are one. When Patameters.pluginIsOn is false, nothing advances and nothing is synced.
 */
public class Combine extends BukkitRunnable {

    /**
     * Counts enabled runs. Each phase compares time / 20 with its Patameters value, so Food_time 5
     * opens at run 100 (100 / 20 = 5).
     */
    private int time;
    /**
     * The phase flags only ever go from false to true. Once a flag is set, its announcement is
     * never repeated and its sync block in the player loop runs on every run.
     */
    private boolean Health = false;
    private boolean Food = false;
    private boolean Slot = false;
    private boolean Look = false;
    private boolean Crouch = false;
    /**
     * This flag is public and static because InvRoll sets it when its draw completes. Until then,
     * Combine keeps requesting a roll once the inventory phase is due.
     */
    public static boolean Inventory = false;
    /**
     * These three count the runs since the slot, look and crouch controllers were last drawn. Each
     * controller is redrawn once its count reaches 1800.
     */
    private int slottime = 0;
    private int looktime = 0;
    private int crouchtime = 0;
    private int mixup = 0;
    /**
     * Makes sure the health greeting is broadcast at most once for this task instance.
     */
    private boolean first = true;
    /**
     * A single generator serves every random pick in this task: the controllers and the four
     * roles.
     */
    private final Random random = new Random();

    @Override
    public void run() {
        // This is a snapshot of the online players for this run. The random role picks below call
        // nextInt(size), which needs at least one player online, so the first picks wait for one.
        List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());

        // All counters advance before the death check and the phase checks. A run that returns
        // early on a death therefore still counts toward the thresholds and the redraw timers.
        if (Patameters.pluginIsOn) {
            time++;
            if (Variables.All_In_One.all_are_one) mixup++;
            slottime++;
            looktime++;
            crouchtime++;

            // while someone has died, everyone else dies too
            if (dead != onlinePlayers.size()) {
                if (aredead) {
                    for (Player player : onlinePlayers) {
                        // Damage equal to the maximum health takes every online player down. The
                        // return below then skips phase unlocks and all syncing for this run.
                        player.damage(player.getMaxHealth());
                    }
                    return;
                }
            }

            // InvUpdate is raised by any player taking damage. Once the draw has chosen
            // invupdateplayer, the shared copy is refreshed from it before the per-player sync below,
            // which only runs while InvUpdate is false.
            if (InvUpdate && Inventory) {
                // Only the 36 storage slots are copied. Armour and off hand live outside slots
                // 0–35, so they are read separately below.
                for (int i = 0; i < 36; i++) {
                    inventory.setItem(i, invupdateplayer.getInventory().getItem(i));
                }
                Helmet = invupdateplayer.getInventory().getHelmet();
                Chestplate = invupdateplayer.getInventory().getChestplate();
                Leggins = invupdateplayer.getInventory().getLeggings();
                Boots = invupdateplayer.getInventory().getBoots();
                OffHand = invupdateplayer.getInventory().getItemInOffHand();
                exp = invupdateplayer.getExp();
                // Clearing the flag here lets the per-player inventory sync below run in this same
                // run, using the refreshed copy.
                InvUpdate = false;
            }

            // [Health]
            if (time / 20 >= Patameters.Health_time) {
                // With Health_time 3, this opens at run 60 and stays true on every later run, but
                // the Health flag limits the setup to one pass.
                if (!Health) {
                    if (first) {
                        Bukkit.broadcastMessage(AQUA + "Heya! We meet again. So was gonna happen now is you're gonna have a shared " + RED + "health bar" + AQUA + " now! Now you guys are gonna need communication skills, which ik most of you here don't have :/");
                        first = false;
                    }
                    // The pool restarts full at 20. This overwrites whatever the damage and regain
                    // listeners did to it before sharing began.
                    health = 20;
                    Health = true;
                }
            }

            // [Food]
            if (time / 20 >= Patameters.Food_time) {
                if (!Food) {
                    // The player count in the message comes from this run's snapshot at the moment
                    // the phase opens.
                    String message = AQUA + "Yo your favourite plugin back! " + DARK_AQUA + "Horaay..." + AQUA + "Anyway, now all the " + onlinePlayers.size() + GOLD + " share food!";
                    // The Health block runs above this one, so equal Health_time and Food_time
                    // still add the tip in the same run.
                    if (Health) {
                        message += (AQUA + " Since ya'll share health you will be able to heal faster tho (just a tip :} )");
                    }
                    Bukkit.broadcastMessage(message);
                    // Food restarts at 20 in the same way the health pool does.
                    food = 20;
                    Food = true;
                }
            }

            // [Inventory]
            if (time / 20 >= Patameters.Inventory_time) {
                if (!Inventory) {
                    // This only requests a draw. InvRoll carries it out over its next 20 runs that
                    // have players online and then sets Combine.Inventory, which stops this
                    // request.
                    rollInvPlayer = true;
                }
            }

            // [Slot]
            if (time / 20 >= Patameters.Slot_time) {
                // nextInt(0) throws, so with nobody online the draw waits. Slot stays false and
                // the draw is tried again next run.
                if (!Slot && !onlinePlayers.isEmpty()) {
                    Bukkit.broadcastMessage("Slot");
                    // Zeroing the timer here places the first redraw 1800 runs after this initial
                    // pick.
                    slottime = 0;
                    slotupdateplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                    Bukkit.broadcastMessage(GREEN + slotupdateplayer.getName() + " now controls the held item!");
                    Slot = true;
                }
            }

            // Look and crouch only open and only sync while hell_mode is on. If hell_mode is
            // switched off later, their flags stay set but the sync block for them is skipped.
            if (Patameters.hell_mode) {

                // [Look]
                if (time / 20 >= Patameters.Look_time) {
                    if (!Look && !onlinePlayers.isEmpty()) {
                        Bukkit.broadcastMessage("Look");
                        looktime = 0;
                        lookupdateplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                        Bukkit.broadcastMessage(LIGHT_PURPLE + lookupdateplayer.getName() + " now controls the crosshair!");
                        Look = true;
                    }
                }

                // [Crouch]
                if (time / 20 >= Patameters.Crouch_time) {
                    if (!Crouch && !onlinePlayers.isEmpty()) {
                        Bukkit.broadcastMessage("Crouch");
                        crouchtime = 0;
                        crouchupdateplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                        Bukkit.broadcastMessage(LIGHT_PURPLE + crouchupdateplayer.getName() + " now controls crouching!");
                        Crouch = true;
                    }
                }
            }

            // A negative pool is pinned at 0, and every player takes damage equal to their current
            // health.
            if (health < 0.0) {
                health = 0.0;
                for (Player player : onlinePlayers) {
                    player.damage(player.getHealth());
                }
            }

            // The loop uses the snapshot taken at the start of the run. A player who joins mid-run
            // is handled next run.
            for (Player player : onlinePlayers) {
                // Syncing requires fewer deaths than players online and every respawn counted. For
                // example, with 3 online, one death sets dead to 1 and respawns to 0, so each
                // player takes the else branch until three respawn events have fired.
                if (dead < Bukkit.getOnlinePlayers().size() && respawns >= onlinePlayers.size()) {
                    // [Health]
                    if (Health) {
                        // The listeners keep the pool between 0 and 20, and each player is set to
                        // it directly.
                        player.setHealth(health);
                    }

                    // [Food]
                    if (Food) {
                        // food holds the last level reported by any FoodLevelChangeEvent, and
                        // every player is set to it.
                        player.setFoodLevel(food);
                    }

                    // [Inventory]
                    if (!InvUpdate && Inventory) {
                        // The loop is bounded by the shared inventory's size, so its 36 slots fill
                        // slots 0–35. The armour slots and the off hand are set explicitly after
                        // it.
                        for (int i = 0; i < 41 && i < inventory.getSize(); i++) {
                            player.getInventory().setItem(i, inventory.getItem(i));
                        }
                        player.getInventory().setHelmet(Helmet);
                        player.getInventory().setLeggings(Leggins);
                        player.getInventory().setChestplate(Chestplate);
                        player.getInventory().setBoots(Boots);
                        player.getInventory().setItemInOffHand(OffHand);
                        // Experience progress is taken from the source player's copy, so everyone
                        // shows the same bar.
                        player.setExp(exp);
                    }

                    // [Slot]
                    if (Slot) {
                        // The controller keeps its own choice, and everyone else is set to its
                        // held slot.
                        if (player != slotupdateplayer) {
                            player.getInventory().setHeldItemSlot(slotupdateplayer.getInventory().getHeldItemSlot());
                        }
                        // This check sits inside the per-player loop. Resetting slottime on the
                        // first match means the controller is redrawn at most once per run, and
                        // later players in the same run follow the new one. It is due from 1800 on,
                        // as runs paused by a death still count.
                        if (slottime >= 1800) {
                            // Because the timer is zeroed here, later players in this run see it
                            // below 1800 and keep the new controller.
                            slottime = 0;
                            slotupdateplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                            Bukkit.broadcastMessage(GREEN + slotupdateplayer.getName() + " now controls the held item!");
                        }
                    }

                    if (Patameters.hell_mode) {
                        // [Look]
                        if (Look) {
                            // The rotation is only set when pitch or yaw actually differs from the
                            // controller's.
                            if (player != lookupdateplayer) {
                                if (player.getLocation().getPitch() != lookupdateplayer.getLocation().getPitch() || player.getLocation().getYaw() != lookupdateplayer.getLocation().getYaw()) {
                                    player.setRotation(lookupdateplayer.getLocation().getYaw(), lookupdateplayer.getLocation().getPitch());
                                }
                            }
                            // Like the slot timer, this is zeroed on the first match, so the
                            // crosshair controller changes at most once per run.
                            if (looktime >= 1800) {
                                looktime = 0;
                                lookupdateplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                                Bukkit.broadcastMessage(LIGHT_PURPLE + lookupdateplayer.getName() + " now controls the crosshair!");
                            }
                        }

                        // [Crouch]
                        if (Crouch) {
                            // Only a sneaking state that differs from the controller's is copied.
                            if (player != crouchupdateplayer) {
                                if (player.isSneaking() != crouchupdateplayer.isSneaking()) {
                                    player.setSneaking(crouchupdateplayer.isSneaking());
                                    player.updateInventory();
                                }
                            }
                            // Zeroed on the first match, so the crouch controller is redrawn at
                            // most once per run.
                            if (crouchtime >= 1800) {
                                crouchtime = 0;
                                crouchupdateplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                                Bukkit.broadcastMessage(LIGHT_PURPLE + crouchupdateplayer.getName() + " now controls crouching!");
                            }
                        }
                    }

                    // ALL IN ONE
                    if (Variables.All_In_One.all_are_one) {
                        // everyone except combatplayer is weakened
                        if (player != combatplayer)
                            player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 20, 126));

                        // all follow moveplayer
                        if (player != moveplayer) {
                            // The direction is taken from the positions before any teleport below.
                            Vector direction = moveplayer.getLocation().toVector().subtract(player.getLocation().toVector()).normalize();
                            double distance = player.getLocation().distance(moveplayer.getLocation());
                            // Players more than 4 blocks away are teleported instead of pulled.
                            // For example, a player 6 blocks away lands on moveplayer and gets
                            // zero velocity.
                            if (distance > 4) {
                                player.teleport(moveplayer);
                                // on moveplayer now, so no gap is left
                                distance = 0;
                            }
                            // The velocity is half the gap toward moveplayer. For example, a
                            // player 3 blocks away gets a velocity of length 1.5. One on
                            // moveplayer has no direction and gets none.
                            Vector velocity = distance > 0 ? direction.multiply(distance / 2) : new Vector(0, 0, 0);
                            player.setVelocity(velocity);
                        }

                        // mineplayer gets haste, whatever other role it holds
                        if (player == mineplayer)
                            player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 10, 3, true, false));
                        else {
                            // Removing haste from every non-miner on each run ends it as soon as
                            // the mining role moves to someone else.
                            player.removePotionEffect(PotionEffectType.FAST_DIGGING);
                        }

                        // only moveplayer stays visible
                        for (Player hideplayer : onlinePlayers) {
                            // Every snapshot player is hidden from this one, and moveplayer is
                            // then shown again. This repeats on every run, so a player who joins
                            // is hidden on their first run in the snapshot.
                            player.hidePlayer(comtar, hideplayer);
                        }
                        player.showPlayer(comtar, moveplayer);

                        // The four roles are drawn independently, so one player can hold several.
                        // Resetting mixup keeps this to one change per run, even though it sits
                        // inside the per-player loop. mixup also counts the runs paused by a death,
                        // so the change is due from 600 on.
                        if (mixup >= 600) {
                            // role change
                            moveplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                            // Each of the four roles makes its own nextInt call over the same
                            // snapshot.
                            mineplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                            combatplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                            inventoryplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                            // tell everyone about it
                            Bukkit.broadcastMessage(
                                    AQUA + "Alright role change! So " +
                                            GREEN + moveplayer.getName() + " now controls movement, " +
                                            LIGHT_PURPLE + mineplayer.getName() + " now controls mining, " +
                                            GOLD + combatplayer.getName() + " now controls combat and " +
                                            BLUE + inventoryplayer.getName() + " now controls the inventory");
                            // Zeroing mixup here restarts the 600-run countdown to the next role
                            // change.
                            mixup = 0;
                        }
                    }
                } else {
                    // This branch is reached when deaths have caught up with the online count or
                    // respawns are still missing. For example, with 2 online who both died and
                    // respawned (dead 2, respawns 2), the death state clears and both pools refill
                    // to 20, so syncing resumes next run.
                    if (respawns >= Bukkit.getOnlinePlayers().size()) {
                        aredead = false;
                        dead = 0;
                        health = 20;
                        food = 20;
                    } else {
                        // While respawns are still outstanding, each player in the loop is sent to
                        // their bed spawn if one is set, otherwise to their world's spawn, on
                        // every run.
                        if (player.getBedSpawnLocation() != null)
                            player.teleport(Objects.requireNonNull(player.getBedSpawnLocation()));
                        else player.teleport(Objects.requireNonNull(player.getWorld()).getSpawnLocation());
                    }
                }
            }
        }
    }
}
