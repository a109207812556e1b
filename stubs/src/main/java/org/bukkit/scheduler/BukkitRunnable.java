// Stand-in for the Bukkit API (not served here): a task that the console server runs on its ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import server.Console;

public abstract class BukkitRunnable implements Runnable {
    /** Runs after delay ticks (at least 1), then every period ticks (at least 1). */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        // Returns no BukkitTask, unlike Bukkit's.
        Console.current.schedule(this, Math.max(1, delay), Math.max(1, period));
    }
}
