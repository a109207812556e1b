// Stand-in for the Bukkit API (not served here): the server's static entry point, backed by the stand-in console server.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

import server.Console;

public final class Bukkit {
    private Bukkit() {
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(Console.current.players.values());
    }

    public static Player getPlayer(String name) {
        return Console.current.players.get(name.toLowerCase());
    }

    public static void broadcastMessage(String message) {
        Console.current.print("broadcast", message);
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Owner and title are ignored here; in Bukkit, the inventory's getHolder returns the
        // owner.
        return new Inventory(size);
    }

    public static PluginManager getPluginManager() {
        return Console.current.pluginManager;
    }
}
