// Stand-in for a Minecraft server (none is served here): loads a built plug-in, then plays its players from
// standard input a line at a time and prints what they see. The README lists the lines it takes.
package server;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    public static Console current;
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;
    private final World world = new World(new Location(0, 64, 0, 0, 0));
    private final List<Task> tasks = new ArrayList<>();
    private JavaPlugin plugin;
    private long ticks;

    private static final class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    public Console(PrintStream out) {
        this.out = out;
        current = this;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -cp CLASSPATH server.Console PLUGIN_FOLDER_OR_JAR");
            System.exit(2);
        }
        Console console = new Console(System.out);
        console.load(Path.of(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            console.exec(line);
        }
        console.stop();
    }

    /** Reads plugin.yml, loads the plug-in's classes in a loader of their own that looks in the plug-in first, and enables it. */
    public void load(Path pluginPath) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{pluginPath.toUri().toURL()}, Console.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    try {
                        // Tries the plug-in's own classes before the server's, whereas Bukkit's
                        // plug-in class loader asks its parent first, so a server class bundled in
                        // the plug-in is loaded from the plug-in here.
                        return findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException("no plugin.yml in " + pluginPath);
        Map<String, Object> description;
        try (InputStream in = yml.openStream()) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description);
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public void schedule(Runnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, ticks + delay, period));
    }

    /** One server tick: the tasks that are due run, and potion effects wear off. */
    public void tick() {
        ticks++;
        for (Task task : List.copyOf(tasks)) {
            if (task.next <= ticks) {
                task.next = ticks + task.period;
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    fail(e);
                }
            }
        }
        players.values().forEach(Player::tick);
    }

    public void print(String who, String text) {
        out.println("[" + who + "] " + text.replaceAll("\u00a7.", ""));
    }

    /** An exception thrown by the plug-in: printed, and the server goes on. */
    public void fail(Throwable e) {
        out.print("[error] ");
        e.printStackTrace(out);
    }

    public void exec(String line) {
        String[] w = line.strip().split(" +");
        try {
            switch (w[0]) {
                case "" -> {
                }
                case "join" -> {
                    if (players.containsKey(w[1].toLowerCase())) throw new IllegalArgumentException(w[1] + " is online already");
                    players.put(w[1].toLowerCase(), new Player(w[1], world, 50000 + players.size()));
                    Bukkit.broadcastMessage(w[1] + " joined the game");
                }
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) tick();
                }
                case "tab" -> {
                    String[] words = line.stripLeading().split(" +", -1);
                    Player player = player(words[1]);
                    PluginCommand command = command(words[2]);
                    try {
                        print("tab " + player.getName(), String.valueOf(command.tabComplete(player, Arrays.copyOfRange(words, 3, words.length))));
                    } catch (RuntimeException e) {
                        fail(e);
                    }
                }
                case "damage" -> player(w[1]).damage(Double.parseDouble(w[2]));
                case "heal" -> {
                    Player player = player(w[1]);
                    double amount = Double.parseDouble(w[2]);
                    if (pluginManager.callEvent(new EntityRegainHealthEvent(player, amount))) {
                        player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + amount));
                    }
                }
                case "food" -> {
                    Player player = player(w[1]);
                    int level = Integer.parseInt(w[2]);
                    if (pluginManager.callEvent(new FoodLevelChangeEvent(player, level))) player.setFoodLevel(level);
                }
                case "respawn" -> {
                    Player player = player(w[1]);
                    if (!player.isDead()) throw new IllegalArgumentException(player.getName() + " is not dead");
                    player.respawn();
                }
                case "move" -> {
                    Player player = player(w[1]);
                    Location at = player.getLocation();
                    player.teleport(new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), at.getYaw(), at.getPitch()));
                }
                case "look" -> player(w[1]).setRotation(Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                case "sneak" -> player(w[1]).setSneaking(Boolean.parseBoolean(w[2]));
                case "hold" -> player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
                case "xp" -> player(w[1]).setExp(Float.parseFloat(w[2]));
                case "status" -> {
                    Player player = player(w[1]);
                    print("status " + player.getName(), player.status());
                }
                case "pickup" -> {
                    Player player = player(w[1]);
                    ItemStack item = new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1);
                    // Places the whole stack in the first empty slot of the first 36, while a
                    // Minecraft server first adds picked-up items to matching stacks.
                    int slot = player.getInventory().firstEmpty();
                    if (slot < 0) throw new IllegalArgumentException(player.getName() + "'s inventory is full");
                    act(player, "pickup", new EntityPickupItemEvent(player), () -> player.getInventory().setItem(slot, item));
                }
                case "drop" -> {
                    Player player = player(w[1]);
                    int slot = Integer.parseInt(w[2]);
                    act(player, "drop", new PlayerDropItemEvent(player), () -> player.getInventory().setItem(slot, null));
                }
                case "click" -> {
                    Player player = player(w[1]);
                    int slot = Integer.parseInt(w[2]);
                    ItemStack item = new ItemStack(Material.valueOf(w[3].toUpperCase()));
                    act(player, "click", new InventoryClickEvent(player), () -> player.getInventory().setItem(slot, item));
                }
                case "break" -> {
                    Player player = player(w[1]);
                    act(player, "break", new BlockBreakEvent(player), () -> { });
                }
                default -> {
                    if (w.length < 2 || !w[1].startsWith("/")) throw new IllegalArgumentException("unknown line '" + line + "'");
                    Player player = player(w[0]);
                    PluginCommand command = command(w[1]);
                    try {
                        command.execute(player, Arrays.copyOfRange(w, 2, w.length));
                    } catch (RuntimeException e) {
                        fail(e);
                    }
                }
            }
        } catch (RuntimeException e) {
            out.println("error: " + e.getMessage());
        }
    }

    private Player player(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private PluginCommand command(String slashName) {
        PluginCommand command = plugin.getCommand(slashName.substring(1));
        if (command == null) throw new IllegalArgumentException("unknown command " + slashName);
        return command;
    }

    /** Fires the event of a player's action, and does the action unless a handler cancelled it. */
    private void act(Player player, String action, Event event, Runnable done) {
        if (pluginManager.callEvent(event)) {
            done.run();
            print(action + " " + player.getName(), "done");
        } else {
            print(action + " " + player.getName(), "cancelled");
        }
    }
}
