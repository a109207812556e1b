/*
 * Starts the plugin by storing its instance in the shared Variables state, filling any zero
 * combine times with defaults, registering three event listeners and the two commands, and
 * scheduling the Combine and InvRoll repeating tasks.
 */
import PellaNor.All_Are_One_Listener;
import PellaNor.Cmd;
import PellaNor.Cmd_Tab_Comp;
import PellaNor.Combine;
import PellaNor.Health_and_Food;
import PellaNor.InvRoll;
import PellaNor.Inventory;
import PellaNor.Variables;

import java.util.Objects;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    @Override
    public void onDisable() {
        super.onDisable();
        // Plugin shutdown logic
        getLogger().log(Level.INFO, "Failed to load " + this);
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // Plugin startup logic
        Variables.Patameters.comtar = this;
        // Defaults apply only while a time is still 0. They must be set before Cmd is constructed
        // below, because Cmd copies these values into its options map when it is created.
        if (Variables.Patameters.Health_time == 0) Variables.Patameters.Health_time = 1;
        if (Variables.Patameters.Food_time == 0) Variables.Patameters.Food_time = 2;
        if (Variables.Patameters.Inventory_time == 0) Variables.Patameters.Inventory_time = 3;
        if (Variables.Patameters.Slot_time == 0) Variables.Patameters.Slot_time = 4;
        if (Variables.Patameters.Look_time == 0) Variables.Patameters.Look_time = 5;
        if (Variables.Patameters.Crouch_time == 0) Variables.Patameters.Crouch_time = 6;
        Bukkit.getPluginManager().registerEvents(new Health_and_Food(),this);
        Bukkit.getPluginManager().registerEvents(new Inventory(),this);
        Bukkit.getPluginManager().registerEvents(new All_Are_One_Listener(),this);
        // requireNonNull throws if the command name is not declared for the plugin. Each command
        // gets its own Cmd instance, so each has a separate options map.
        Objects.requireNonNull(getCommand("combination-tarnation")).setExecutor(new Cmd());
        Objects.requireNonNull(getCommand("combination-tarnation")).setTabCompleter(new Cmd_Tab_Comp());
        Objects.requireNonNull(getCommand("sumshi")).setExecutor(new Cmd());
        // Combine is scheduled with zero delay and a period of 0 ticks, while InvRoll starts at
        // once and repeats every 5 ticks.
        new Combine().runTaskTimer(this, 0L, 0L);
        new InvRoll().runTaskTimer(this, 0L, 5L);
    }
}
