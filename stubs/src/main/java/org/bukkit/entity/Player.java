// Stand-in for the Bukkit API (not served here): a player on the stand-in console server. The last
// three methods are the server's own: respawning, a server tick, and the console's status line.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import server.Console;

public class Player implements Entity {
    private final String name;
    private final World world;
    private final InetSocketAddress address;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Map<PotionEffectType, Integer> ticksLeft = new LinkedHashMap<>();
    // each hidden player, with the plug-ins that hid it (null for the plug-in-less form)
    private final Map<Player, Set<Plugin>> hidden = new LinkedHashMap<>();
    private final List<Entity> passengers = new ArrayList<>();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private double health = 20;
    private int food = 20;
    private float exp;
    private boolean dead, sneaking, allowFlight, flying, invulnerable;

    public Player(String name, World world, int port) {
        this.name = name;
        this.world = world;
        this.location = world.getSpawnLocation();
        this.address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Console.current.print(name, message);
    }

    public void sendTitle(String title, String subtitle) {
        Console.current.print(name, "title: " + title + " | " + subtitle);
    }

    /**
     * Title reset, sounds and inventory updates do nothing in this stub; Bukkit sends each to the
     * client.
     */
    public void resetTitle() {
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void chat(String message) {
        Bukkit.broadcastMessage("<" + name + "> " + message);
    }

    public double getHealth() {
        return health;
    }

    public double getMaxHealth() {
        // Always 20 here; Bukkit reads the player's max-health attribute.
        return 20;
    }

    // reaching 0 kills the player: it drops its inventory and takes no damage until it respawns
    public void setHealth(double health) {
        // Any value is taken here; Bukkit throws IllegalArgumentException for health below 0 or
        // above the maximum.
        this.health = health;
        if (health <= 0 && !dead) {
            this.health = 0;
            dead = true;
            Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(this));
            for (int i = 0; i < inventory.getSize(); i++) {
                inventory.setItem(i, null);
            }
        }
    }

    public void damage(double amount) {
        if (!dead && !invulnerable && Bukkit.getPluginManager().callEvent(new EntityDamageEvent(this, amount))) {
            setHealth(health - amount);
        }
    }

    public void setFoodLevel(int food) {
        this.food = food;
    }

    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void updateInventory() {
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return world;
    }

    public Location getBedSpawnLocation() {
        // Always null here, as though no bed were set; Bukkit returns the bed spawn when there is
        // one.
        return null;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public void teleport(Entity entity) {
        teleport(entity.getLocation());
    }

    public void setRotation(float yaw, float pitch) {
        Vector at = location.toVector();
        location = new Location(at.getX(), at.getY(), at.getZ(), yaw, pitch);
    }

    // the server refuses a velocity that is not finite
    public void setVelocity(Vector velocity) {
        if (!Double.isFinite(velocity.getX() + velocity.getY() + velocity.getZ())) throw new IllegalArgumentException("velocity not finite: " + velocity);
        this.velocity = velocity;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public void setFlying(boolean flying) {
        // Flying without allowFlight silently stays false here; Bukkit throws
        // IllegalArgumentException instead.
        this.flying = flying && allowFlight;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        ticksLeft.put(effect.getType(), effect.getDuration());
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
        ticksLeft.remove(type);
    }

    public void hidePlayer(Plugin plugin, Player player) {
        hidden.computeIfAbsent(player, key -> new HashSet<>()).add(plugin);
    }

    public void hidePlayer(Player player) {
        hidePlayer(null, player);
    }

    // shown again once no hide is left
    public void showPlayer(Plugin plugin, Player player) {
        Set<Plugin> by = hidden.get(player);
        if (by != null && by.remove(plugin) && by.isEmpty()) hidden.remove(player);
    }

    public boolean canSee(Player player) {
        return !hidden.containsKey(player);
    }

    public void addPassenger(Entity passenger) {
        passengers.add(passenger);
    }

    public int getPing() {
        // Always 0 here; Bukkit reports the player's measured ping.
        return 0;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public boolean isDead() {
        return dead;
    }

    /** Server: a dead player comes back at the spawn, whole. */
    public void respawn() {
        dead = false;
        health = 20;
        food = 20;
        location = world.getSpawnLocation();
        Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(this));
    }

    /** Server: one tick passes; potion effects wear off. */
    public void tick() {
        ticksLeft.replaceAll((type, left) -> left - 1);
        ticksLeft.values().removeIf(left -> left <= 0);
        effects.keySet().retainAll(ticksLeft.keySet());
    }

    /** Server: the console's status line. */
    public String status() {
        List<String> effectList = new ArrayList<>();
        effects.forEach((type, effect) -> effectList.add(type + ":" + effect.getAmplifier() + "/" + ticksLeft.get(type) + "t"));
        return "health=" + health + " food=" + food + " exp=" + exp + " at=" + location + " yaw=" + location.getYaw()
                + " pitch=" + location.getPitch() + " sneaking=" + sneaking + " slot=" + inventory.getHeldItemSlot()
                + " flying=" + flying + " invulnerable=" + invulnerable + " velocity=" + velocity + " effects=" + effectList
                + " hidden=" + hidden.keySet().stream().map(Player::getName).toList()
                + " passengers=" + passengers.stream().map(Entity::getName).toList() + " inventory=" + inventory;
    }
}
