// Stand-in for the Bukkit API (not served here).
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_CHIME
}
