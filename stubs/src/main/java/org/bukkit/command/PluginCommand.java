// Stand-in for the Bukkit API (not served here): a command that plugin.yml declares, run by the console.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;
    private final String usage;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    // an executor that returns false gets plugin.yml's usage sent
    public void execute(CommandSender sender, String[] args) {
        // Unlike Bukkit, no permission check is made, and usage is sent with <command> left
        // unreplaced.
        if (!executor.onCommand(sender, this, getName(), args) && usage != null) sender.sendMessage(usage);
    }

    public List<String> tabComplete(CommandSender sender, String[] args) {
        return completer == null ? List.of() : completer.onTabComplete(sender, this, getName(), args);
    }
}
