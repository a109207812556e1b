/*
 * Builds tab suggestions for combination-tarnation by argument position: play or options first,
 * all_are_one after play, the option names after options, and a unit after the value. look and
 * crouch names appear only while hell_mode is on, matching the gate in handleOption. Suggestions
 * are not narrowed by what has been typed.
 */
package PellaNor;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

public class Cmd_Tab_Comp implements TabCompleter {
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, Command command,
                                      @NotNull String label, String[] args) {
        List<String> completions = new ArrayList<>();
        if (command.getName().equalsIgnoreCase("combination-tarnation")) {
            // the args length which will not cause IndexOutOfBounds exc
            if (args.length != 0) {
                if (args.length == 1) {
                    completions.add("play");
                    completions.add("options");
                }
                // args.length == 2
                if (args[0].equalsIgnoreCase("play") && args.length == 2) {
                    completions.add("all_are_one");
                }
                if (args[0].equalsIgnoreCase("options")) {
                    // for adding suggestions to the second thing
                    if (args.length == 2) {
                        completions.add("health_combine_time");
                        completions.add("food_combine_time");
                        completions.add("inv_combine_time");
                        completions.add("slot_combine_time");
                        if (Variables.Patameters.hell_mode) {
                            completions.add("look_combine_time");
                            completions.add("crouch_combine_time");
                        }
                    } else if (args.length == 4 && args[0].equalsIgnoreCase("options")) {
                        // this is when the value has been entered for the time
                        completions.add("min");
                        completions.add("sec");
                    }
                }
            }
        }
        // An empty list is returned for other commands and for positions with no suggestions.
        return completions;
    }
}
