// Stand-in for the Bukkit API (not served here): numbered slots; an empty slot, or one set to air, holds null.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;

    public Inventory(int size) {
        items = new ItemStack[size];
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item;
    }

    /** Server: the first empty slot of the first 36, or -1. */
    public int firstEmpty() {
        // Looks only at slots 0 to 35, even in a larger inventory, where Bukkit's searches every
        // storage slot.
        for (int i = 0; i < 36 && i < items.length; i++) {
            if (items[i] == null) return i;
        }
        return -1;
    }

    @Override
    public String toString() {
        List<String> slots = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) slots.add(i + "=" + items[i]);
        }
        return slots.toString();
    }
}
