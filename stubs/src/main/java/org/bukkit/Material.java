// Stand-in for the Bukkit API (not served here): the item types that the plug-in and the console use.
package org.bukkit;

public enum Material {
    /**
     * Only four materials.
     */
    AIR, DIAMOND, DIRT, STONE
}
