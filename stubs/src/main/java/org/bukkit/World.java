// Stand-in for the Bukkit API (not served here): the one world, of which only the spawn is kept.
package org.bukkit;

public class World {
    private final Location spawn;

    public World(Location spawn) {
        this.spawn = spawn;
    }

    public Location getSpawnLocation() {
        return spawn;
    }
}
