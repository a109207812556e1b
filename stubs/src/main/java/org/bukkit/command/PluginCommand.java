// Stand-in for the Bukkit API (not served here): a command that plugin.yml declares, run by the console.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public void execute(CommandSender sender, String[] args) {
        executor.onCommand(sender, this, getName(), args);
    }

    public List<String> tabComplete(CommandSender sender, String[] args) {
        return completer == null ? List.of() : completer.onTabComplete(sender, this, getName(), args);
    }
}
