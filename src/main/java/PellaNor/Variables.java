/*
 * Keeps all the plug-in's mutable state in public static fields of three nested holders, with no
 * accessors or locking. Patameters holds the switches and combination times, Combination holds the
 * shared pools, the inventory copy and the drawn players, and All_In_One holds the four role
 * holders. Object fields start null and flags false until some code sets them.
 */
package PellaNor;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * The state that the commands, the listeners and the game loop share.
 */
public class Variables {

    public static class Patameters {
        public static Plugin comtar;
        /**
         * While this is false, Inventory.update queues nothing.
         */
        public static boolean pluginIsOn;
        public static boolean hell_mode;
        // combination times in seconds, 0 until Main.onEnable sets the defaults
        public static int Health_time;
        public static int Food_time;
        public static int Inventory_time;
        public static int Slot_time;
        public static int Look_time;
        public static int Crouch_time;
    }

    public static class Combination {
        // the shared pools
        public static double health;
        public static int food;
        public static float exp;
        // deaths counted, respawns counted
        public static int dead;
        public static int respawns;
        public static int timer;
        public static boolean aredead;
        /**
         * Raised by Inventory.update together with invupdateplayer.
         */
        public static boolean InvUpdate;
        public static boolean rollInvPlayer;
        // the shared inventory and armour
        public static org.bukkit.inventory.Inventory inventory;
        public static ItemStack Helmet;
        public static ItemStack Chestplate;
        public static ItemStack Leggins;
        public static ItemStack Boots;
        public static ItemStack OffHand;
        // the drawn players
        public static Player invupdateplayer;
        public static Player slotupdateplayer;
        public static Player lookupdateplayer;
        public static Player crouchupdateplayer;
    }

    public static class All_In_One {
        /**
         * While true, All_Are_One_Listener cancels breaks not made by mineplayer, and clicks and
         * drops not made by inventoryplayer.
         */
        public static boolean all_are_one;
        public static Player moveplayer;
        public static Player mineplayer;
        public static Player combatplayer;
        public static Player inventoryplayer;
    }
}
