// Stand-in for the Bukkit API (not served here): chat colours, written as a section sign and a code.
package org.bukkit;

public enum ChatColor {
    /**
     * Only a subset of Bukkit's colours exists here.
     */
    AQUA('b'), BLUE('9'), BOLD('l'), DARK_AQUA('3'), GOLD('6'), GREEN('a'), LIGHT_PURPLE('d'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
