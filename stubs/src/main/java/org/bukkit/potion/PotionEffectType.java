// Stand-in for the Bukkit API (not served here).
package org.bukkit.potion;

/**
 * Only two of Bukkit's many types.
 */
public enum PotionEffectType {
    FAST_DIGGING, WEAKNESS
}
