/*
 * Handles two player-only commands. combination-tarnation turns the game on and off, with optional
 * random movement, mining, combat and inventory roles; it also toggles hell_mode and reads or sets
 * the six combine times. Those times live in static Variables.Patameters fields and are mirrored
 * in a per-instance options map. handleOption parses and stores a new time, and combTime reports
 * it back as minutes and seconds. sumshi runs utilities such as flight, riding, forced chat, and
 * hiding or showing players.
 */
package PellaNor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class Cmd implements CommandExecutor {
    /**
     * Shared source for the random role picks and the ride target.
     */
    private final Random random = new Random();
    /**
     * Snapshot of the six combine times, taken when this instance is built. Only handleOption
     * writes to it, so it does not follow changes made to the static fields from anywhere else.
     */
    private final Map<String, Integer> options = new HashMap<>(Map.of(
            "health_combine_time", Variables.Patameters.Health_time,
            "food_combine_time", Variables.Patameters.Food_time,
            "inv_combine_time", Variables.Patameters.Inventory_time,
            "slot_combine_time", Variables.Patameters.Slot_time,
            "look_combine_time", Variables.Patameters.Look_time,
            "crouch_combine_time", Variables.Patameters.Crouch_time
    ));

    @Override
    public boolean onCommand(@NotNull CommandSender sender, Command command, @NotNull String label, String[] args) {
        if (command.getName().equalsIgnoreCase("combination-tarnation")) {
            // Non-player senders get false, which makes Bukkit show the command's usage text.
            if (!(sender instanceof Player player)) return false;
            // for no argnument edge case
            if (args.length == 0) {
                player.sendMessage("What in tarnation?!?!?!");
                return true;
            }
            if (args[0].equalsIgnoreCase("play")) {
                // Every play toggles the state and clears all_are_one, so role mode stays on only
                // if this same command turns it back on below.
                Variables.Patameters.pluginIsOn = !Variables.Patameters.pluginIsOn;
                Variables.All_In_One.all_are_one = false;
                if (Variables.Patameters.pluginIsOn) {
                    Bukkit.broadcastMessage(ChatColor.AQUA + "The plugin is now on! " + ChatColor.RED + "while you can...");
                    for (Player players : Bukkit.getOnlinePlayers()) {
                        players.setInvulnerable(false);
                    }
                    // respawns is reset to the current online count each time the game is switched
                    // on.
                    Variables.Combination.respawns = Bukkit.getOnlinePlayers().size();
                } else {
                    Bukkit.broadcastMessage(ChatColor.AQUA + "The plugin is now off! No moe painw :3");
                    Variables.Combination.timer = 0;
                }

                // Roles are assigned only when the toggle just turned the plugin on and the second
                // word is all_are_one. Each role is drawn independently, so one player can hold
                // several roles: with 2 players online, every pick is index 0 or 1.
                if (Variables.Patameters.pluginIsOn && args.length == 2 && args[1].equalsIgnoreCase("all_are_one")) {
                    Bukkit.broadcastMessage("The all are one");
                    Variables.All_In_One.all_are_one = true;
                    // get a list of all players and select a random one for each role
                    // in Variables.All_In_One
                    List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                    Variables.All_In_One.moveplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                    Variables.All_In_One.mineplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                    Variables.All_In_One.combatplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                    Variables.All_In_One.inventoryplayer = onlinePlayers.get(random.nextInt(onlinePlayers.size()));
                    Bukkit.broadcastMessage(ChatColor.AQUA + "Alright role change! "
                            + "So " + ChatColor.GREEN + Variables.All_In_One.moveplayer.getName() + " now controls movement, "
                            + ChatColor.LIGHT_PURPLE + Variables.All_In_One.mineplayer.getName() + " now controls mining, "
                            + ChatColor.GOLD + Variables.All_In_One.combatplayer.getName() + " now controls combat and "
                            + ChatColor.BLUE + Variables.All_In_One.inventoryplayer.getName() + " now controls the inventory");
                }
            } else if (args[0].equalsIgnoreCase("options")) {
                // With no option name, all six current times are reported from the static fields.
                if (args.length == 1) {
                    combTime("health", player, Variables.Patameters.Health_time);
                    combTime("food", player, Variables.Patameters.Food_time);
                    combTime("inventory", player, Variables.Patameters.Inventory_time);
                    combTime("slot", player, Variables.Patameters.Slot_time);
                    combTime("look", player, Variables.Patameters.Look_time);
                    combTime("crouch", player, Variables.Patameters.Crouch_time);
                } else {
                    // Option names are matched case-sensitively, and an unknown name does nothing
                    // and sends no message.
                    switch (args[1]) {
                        case "health_combine_time" -> handleOption("health_combine_time", args, player);
                        case "slot_combine_time" -> handleOption("slot_combine_time", args, player);
                        case "food_combine_time" -> handleOption("food_combine_time", args, player);
                        case "inv_combine_time" -> handleOption("inv_combine_time", args, player);
                        case "look_combine_time" -> handleOption("look_combine_time", args, player);
                        case "crouch_combine_time" -> handleOption("crouch_combine_time", args, player);
                    }
                }
            } else if (args[0].equalsIgnoreCase("hell_mode")) {
                // hell_mode unlocks the look and crouch options in handleOption and in tab
                // completion.
                Variables.Patameters.hell_mode = !Variables.Patameters.hell_mode;
                if (Variables.Patameters.hell_mode) {
                    Bukkit.broadcastMessage(ChatColor.BOLD + "" + ChatColor.RED + "**These features are experimental and may not be fully functional! " +
                            "Please be aware of this and report any bugs to link here**");
                    Bukkit.broadcastMessage(ChatColor.RED + "" + ChatColor.BOLD + "WARNING! " + ChatColor.RED + "" +
                            "You just turned on hell mode. The mode turns on all extra combination parameters," +
                            "which aren't available by default due the sheer pain they cause. This mode is hellish PAIN! " +
                            "Play this with your friends if you're ok with loosing friends, chaos and ultimate pain.");
                    // The argument count only chooses the message, since hell_mode has already
                    // been toggled either way.
                    if (args.length == 1) {
                        player.sendMessage(ChatColor.LIGHT_PURPLE + "All extra combination's are turned of by default. " +
                                "To enable all of them type in this command again but add 'all'");
                    } else if (args.length == 2) {
                        player.sendMessage(ChatColor.RED + "All extra combination's have been turned on. " +
                                "Please be aware of the risks you take doing this");
                    } else {
                        player.sendMessage(ChatColor.RED + "Unknown argument '" + args[1] + "'");
                    }
                } else Bukkit.broadcastMessage("Hell mode is now turned off");
            } else {
                player.sendMessage(ChatColor.RED + "Invalid argument '" + args[0] + "'");
            }
        } else if (command.getName().equalsIgnoreCase("sumshi")) {
            // chat reads args[1] and args[2], and hide reads args[1]. requireNonNull throws when
            // the named player is not online.
            if (!(sender instanceof Player player) || args.length == 0) return false;
            List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
            switch (args[0]) {
                case "fly" -> {
                    player.setAllowFlight(true);
                    player.setFlying(true);
                }
                case "ride" -> {
                    // The passenger is any online player, possibly the sender.
                    player.addPassenger(onlinePlayers.get(random.nextInt(onlinePlayers.size())));
                }
                case "see" -> player.sendMessage(String.valueOf(player.canSee(player)));
                case "chat" -> Objects.requireNonNull(Bukkit.getPlayer(args[1])).chat(args[2]);
                case "ping" -> player.sendMessage(String.valueOf(player.getPing()));
                case "hide" -> {
                    // Hiding is keyed to the plugin instance Main stored in comtar, so show passes
                    // that same instance.
                    player.hidePlayer(Variables.Patameters.comtar, Objects.requireNonNull(Bukkit.getPlayer(args[1])));
                }
                case "show" -> {
                    for (Player players : Bukkit.getOnlinePlayers()) {
                        player.showPlayer(Variables.Patameters.comtar, players);
                    }
                }
                case "ip" -> {
                    player.sendMessage(String.valueOf(player.getAddress()));
                }
            }
        }

        // Unknown first words and unknown sumshi subcommands still return true, so no usage text
        // appears.
        return true;
    }

    /**
     * Sets one combine time. It checks the hell_mode gate, takes a new value from args[2]
     * (converted from minutes when args[3] is min), stores it in options and the matching static
     * field, then echoes it through combTime. Without a number, the stored value is reapplied and
     * echoed.
     */
    private void handleOption(String option, String[] args, Player player) {
        if (!Variables.Patameters.hell_mode) {
            // The first word of the option decides the gate; for example, look_combine_time gives
            // look.
            String base = option.split("_")[0];
            switch (base) {
                case "look", "crouch" -> {
                    player.sendMessage(ChatColor.RED + "This option is currently disabled. To turn it on use " +
                            "'/combination-tarnation hell_mode");
                    return;
                }
            }
        }
        // Starts from the stored value, so a missing number reapplies the current time. The -1
        // default is reached only for a key outside the six.
        int value = options.getOrDefault(option, -1);
        // if there are at least 3 args parse the new value
        // if the 4th arg is min the value is converted from minutes to seconds
        // if the 4th arg is neither min nor sec an error message is sent and nothing is set
        if (args.length >= 3) {
            try {
                value = Integer.parseInt(args[2]);
                // min must match exactly, while sec ignores case. For example, 2 min gives 120,
                // and 45 sec or a bare 45 gives 45. Any other unit returns before anything is
                // stored.
                if (args.length >= 4 && args[3].equals("min")) {
                    value = value * 60;
                } else if (args.length >= 4 && !args[3].equalsIgnoreCase("sec")) {
                    player.sendMessage(ChatColor.RED + "Invalid time type '" + args[3] + "'");
                    return;
                }
                options.put(option, value);
            } catch (NumberFormatException e) {
                // The parse failed before value was reassigned, so the stored time is still
                // written back below and echoed.
                player.sendMessage(ChatColor.RED + "Invalid input: '" + args[2] + "' is not a valid number.");
            }
        }
        // Copies the value into the static field the game reads. These names must match the map
        // keys and the switch in onCommand.
        switch (option) {
            case "health_combine_time" -> Variables.Patameters.Health_time = value;
            case "slot_combine_time" -> Variables.Patameters.Slot_time = value;
            case "food_combine_time" -> Variables.Patameters.Food_time = value;
            case "inv_combine_time" -> Variables.Patameters.Inventory_time = value;
            case "look_combine_time" -> Variables.Patameters.Look_time = value;
            case "crouch_combine_time" -> Variables.Patameters.Crouch_time = value;
        }
        // regardless of time type this will calculate both mins and secs
        combTime(option.split("_")[0], player, value);
    }

    /**
     * sends how long the combination takes
     *
     * @param thing  the thing that will be combined
     * @param player who to send the combination time to
     * @param time   the time of combining different modules
     */
    private void combTime(String thing, Player player, int time) {
        // For example, 90 gives 1 and 30, shown as "1 minutes 30 seconds"; 120 shows "2 minutes";
        // 45 shows "45 seconds"; 0 shows "0 minutes", since remainingSeconds is checked first.
        int minutes = time / 60;
        int remainingSeconds = time % 60;
        String message = String.format("%d minutes %d seconds", minutes, remainingSeconds);
        if (remainingSeconds == 0) {
            message = String.format("%d minutes", minutes);
        } else if (minutes == 0) {
            message = String.format("%d seconds", remainingSeconds);
        }
        player.sendMessage(ChatColor.AQUA + "The time of combining "
                + thing + " is set to: " + ChatColor.GREEN + message);
    }
}
