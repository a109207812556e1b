// Stand-in for the Bukkit API (not served here): the plug-in's main class, given plugin.yml by the server.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import server.Console;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private String fullName;

    /** Server: takes plugin.yml's name, version and commands, and logs to the console. */
    public final void init(Map<String, Object> description) {
        fullName = description.get("name") + " v" + description.get("version");
        Object declared = description.get("commands");
        if (declared instanceof Map<?, ?> map) {
            // Takes only the usage of each command, while Bukkit also reads description, aliases
            // and permission.
            map.forEach((name, entry) -> commands.put(name.toString(),
                    new PluginCommand(name.toString(), entry instanceof Map<?, ?> keys ? (String) keys.get("usage") : null)));
        }
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Prints the level and the raw message, where Bukkit's plug-in logger prefixes the
                // plug-in's name.
                Console.current.print(record.getLevel().toString(), record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String toString() {
        return fullName;
    }
}
