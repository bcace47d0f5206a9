// Part of the stand-in for the Minecraft server: the running server as the console and tests drive it.
// It loads GroupManager and the plug-in named by plugin.yml, and runs console lines (console(...)) or the
// same actions as Java calls. The README lists the console verbs.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class CraftServer extends Server {
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private boolean stopped;

    private CraftServer() {
    }

    /** Starts the one server: GroupManager, then the plug-in of plugin.yml with this data folder. */
    static CraftServer start(File dataFolder, PrintStream echo) {
        CraftServer s = new CraftServer();
        Bukkit.setServer(s);
        s.setEcho(echo);
        try {
            GroupManager gm = new GroupManager();
            s.load(gm, "GroupManager", "1.0", new File(dataFolder.getAbsoluteFile().getParentFile(), "GroupManager"));
            s.addCommand("manuaddp", new Command("manuaddp", "/<command> <player> <permission>", gm));
            s.loadPluginYml(dataFolder);
            for (JavaPlugin p : s.plugins) {
                s.enable(p);
            }
        } catch (RuntimeException | Error e) {
            Bukkit.setServer(null);
            throw e;
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private void loadPluginYml(File dataFolder) {
        Map<String, Object> yml;
        try (InputStream in = CraftServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("No plugin.yml on the class path");
            }
            yml = (Map<String, Object>) new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read plugin.yml", e);
        }
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make the main class " + yml.get("main"), e);
        }
        load(plugin, (String) yml.get("name"), String.valueOf(yml.get("version")), dataFolder);
        Map<String, Object> cmds = (Map<String, Object>) yml.get("commands");
        if (cmds != null) {
            for (Map.Entry<String, Object> c : cmds.entrySet()) {
                Map<String, Object> info = c.getValue() instanceof Map ? (Map<String, Object>) c.getValue() : null;
                Command command = new Command(c.getKey(), info == null ? null : (String) info.get("usage"), plugin);
                addCommand(c.getKey(), command);
                Object aliases = info == null ? null : info.get("aliases");
                if (aliases instanceof List) {
                    for (Object a : (List<?>) aliases) {
                        addCommand(String.valueOf(a), command);
                    }
                } else if (aliases != null) {
                    addCommand(String.valueOf(aliases), command);
                }
            }
        }
    }

    private void load(JavaPlugin plugin, String name, String version, File dataFolder) {
        plugin.init(name, dataFolder);
        getPluginManager().addPlugin(plugin);
        plugins.add(plugin);
        print("plugin " + name + " v" + version + " loaded");
    }

    private void enable(JavaPlugin p) {
        try {
            p.onEnable();
            print("plugin " + p.getName() + " enabled");
        } catch (RuntimeException | Error e) {
            error("Error occurred while enabling " + p.getName(), e);
            getPluginManager().disable(p);
            getScheduler().cancelTasks(p);
        }
    }

    /** Disables the plug-ins (onDisable) and ends the server, so that another may start. */
    public void stop() {
        checkRunning();
        for (int i = plugins.size() - 1; i >= 0; i--) {
            JavaPlugin p = plugins.get(i);
            try {
                p.onDisable();
            } catch (RuntimeException | Error e) {
                error("Error occurred while disabling " + p.getName(), e);
            }
            getPluginManager().disable(p);
            getScheduler().cancelTasks(p);
            print("plugin " + p.getName() + " disabled");
        }
        stopped = true;
        Bukkit.setServer(null);
    }

    public boolean isStopped() {
        return stopped;
    }

    private void checkRunning() {
        if (stopped) {
            throw new IllegalStateException("The server has stopped");
        }
    }

    /** The player online of that name (any case), or null. */
    public CraftPlayer player(String name) {
        Player p = getPlayer(name);
        return p != null && p.getName().equalsIgnoreCase(name) ? (CraftPlayer) p : null;
    }

    // ---- the console ----

    /** Runs one console line (a console verb of the README) and returns the lines it printed. */
    public List<String> console(String line) {
        checkRunning();
        int before = output().size();
        try {
            run(line.replaceFirst("(^|\\s)#.*$", "").trim());
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            print("console: " + e.getMessage());
        }
        List<String> all = output();
        return new ArrayList<String>(all.subList(Math.min(before, all.size()), all.size()));
    }

    private void run(String line) {
        if (line.isEmpty()) {
            return;
        }
        String[] w = line.split("\\s+");
        String verb = w[0].toLowerCase();
        if (w.length > 1 && w[1].startsWith("/")) {
            command(online(w[0]), line.substring(line.indexOf('/') + 1));
            return;
        }
        switch (verb) {
            case "join":
                join(arg(w, 1));
                break;
            case "quit":
                quit(online(arg(w, 1)));
                break;
            case "op":
                op(arg(w, 1));
                break;
            case "hold":
                hold(online(arg(w, 1)), num(arg(w, 2)));
                break;
            case "right":
                right(online(arg(w, 1)),
                        w.length >= 5 ? world().getBlockAt(num(w[2]), num(w[3]), num(w[4])) : null);
                break;
            case "left":
                left(online(arg(w, 1)));
                break;
            case "click":
                click(online(arg(w, 1)), num(arg(w, 2)), w.length > 3 && w[3].equalsIgnoreCase("right"));
                break;
            case "close":
                online(arg(w, 1)).closeInventory();
                break;
            case "move":
                Player mover = online(arg(w, 1));
                Location l = mover.getLocation();
                move(mover, new Location(world(), dbl(arg(w, 2)), dbl(arg(w, 3)), dbl(arg(w, 4)),
                        w.length > 5 ? (float) dbl(w[5]) : l.getYaw(), w.length > 6 ? (float) dbl(w[6]) : l.getPitch()));
                break;
            case "sneak":
                sneak(online(arg(w, 1)));
                break;
            case "fly":
                fly(online(arg(w, 1)));
                break;
            case "drop":
                drop(online(arg(w, 1)));
                break;
            case "interact":
                interact(online(arg(w, 1)), target(arg(w, 2)));
                break;
            case "damage":
                damage(target(arg(w, 1)), w.length > 2 ? DamageCause.valueOf(w[2].toUpperCase()) : DamageCause.ENTITY_ATTACK);
                break;
            case "die":
                die(online(arg(w, 1)));
                break;
            case "tick":
                tick(w.length > 1 ? num(w[1]) : 1);
                break;
            case "look":
                for (String s : online(arg(w, 1)).look()) {
                    print(s);
                }
                break;
            case "entities":
                for (Entity e : world().getEntities()) {
                    print("entity " + e.describe());
                }
                break;
            case "stop":
                stop();
                break;
            case "give":
                give(arg(w, 1), arg(w, 2), w.length > 3 ? num(w[3]) : 1);
                break;
            default:
                dispatchCommand(getConsoleSender(), line);
        }
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) {
            throw new IllegalArgumentException("'" + w[0] + "' needs more words; see the README's console verbs");
        }
        return w[i];
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private static double dbl(String s) {
        return Double.parseDouble(s);
    }

    private Player online(String name) {
        Player p = player(name);
        if (p == null) {
            throw new IllegalArgumentException("No player " + name + " is online");
        }
        return p;
    }

    /** A player by name, else an entity by id. */
    private Entity target(String s) {
        Player p = player(s);
        if (p != null) {
            return p;
        }
        if (s.matches("\\d+")) {
            for (Entity e : world().getEntities()) {
                if (e.getEntityId() == Integer.parseInt(s)) {
                    return e;
                }
            }
        }
        throw new IllegalArgumentException("No player or entity " + s);
    }

    // ---- the actions, as Java calls ----

    /** The player joins at 0.5 64 0.5, facing yaw 0, pitch 0. */
    public CraftPlayer join(String name) {
        checkRunning();
        if (player(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        CraftPlayer p = new CraftPlayer(name);
        addPlayer(p);
        // Every player joins at this fixed place, while a real server uses the player's saved
        // place or else the world's spawn.
        world().add(p, new Location(world(), 0.5, 64, 0.5, 0, 0));
        getPluginManager().callEvent(new PlayerJoinEvent(p));
        print(name + " joined the game");
        return p;
    }

    public void quit(Player p) {
        getPluginManager().callEvent(new PlayerQuitEvent(p));
        p.closeInventory();
        p.disconnect();
        removePlayer(p);
        print(p.getName() + " left the game");
    }

    public void op(String name) {
        addOp(name);
        getConsoleSender().sendMessage("Opped " + name);
    }

    /** The player types /LINE. */
    public void command(Player p, String line) {
        print(p.getName() + " issued server command: /" + line);
        dispatchCommand(p, line);
    }

    /** The server's own give command: a stack of the material, by name, into the player's inventory. */
    public void give(String name, String item, int amount) {
        Player p = player(name);
        Material m = null;
        for (Material each : Material.values()) {
            m = each.name().equalsIgnoreCase(item) ? each : m;
        }
        if (p == null) {
            getConsoleSender().sendMessage(ChatColor.RED + "Can't find player " + name);
        } else if (m == null) {
            getConsoleSender().sendMessage(ChatColor.RED + "There's no item called " + item);
        } else {
            p.getInventory().addItem(new ItemStack(m, amount));
            getConsoleSender().sendMessage("Gave " + p.getName() + " some " + amount + " " + m);
        }
    }

    public void hold(Player p, int slot) {
        p.getInventory().setHeldItemSlot(slot);
    }

    /** A right-click on the block, or in the air when it is null. */
    public PlayerInteractEvent right(Player p, Block block) {
        return interact(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block);
    }

    public PlayerInteractEvent left(Player p) {
        return interact(p, Action.LEFT_CLICK_AIR, null);
    }

    private PlayerInteractEvent interact(Player p, Action action, Block block) {
        PlayerInteractEvent e = new PlayerInteractEvent(p, action, block);
        getPluginManager().callEvent(e);
        return e;
    }

    /**
     * A click on a raw slot of the window open: below its size the window's own slots, then the player's
     * slots 9-35 and the hotbar 0-8. With no window open, the player's own slots 0-35. Not cancelled, the
     * stack clicked and the one on the cursor change places.
     */
    public InventoryClickEvent click(Player p, int raw, boolean right) {
        Inventory top = p.openWindow() != null ? p.openWindow() : p.getInventory();
        Inventory inv = top;
        int slot = raw;
        if (top != p.getInventory() && raw >= top.getSize()) {
            inv = p.getInventory();
            slot = raw - top.getSize() < 27 ? raw - top.getSize() + 9 : raw - top.getSize() - 27;
        }
        if (slot < 0 || slot >= inv.getSize()) {
            throw new IllegalArgumentException("No slot " + raw + " in the window open");
        }
        // The swap below is the same for a left and a right click, while in the game a right click
        // on a stack with an empty cursor picks up half of it, and with a stack on the cursor
        // places one item.
        InventoryClickEvent e = new InventoryClickEvent(p, top, inv.getItem(slot), right ? ClickType.RIGHT : ClickType.LEFT);
        getPluginManager().callEvent(e);
        if (e.isCancelled()) {
            print("[" + p.getName() + "] click cancelled");
        } else if (inv.getItem(slot) != null || p.getItemOnCursor() != null) {
            ItemStack taken = inv.take(slot);
            if (p.getItemOnCursor() != null) {
                inv.setItem(slot, p.getItemOnCursor());
            }
            p.setItemOnCursor(taken);
            print("[" + p.getName() + "] cursor: " + Show.item(taken));
        }
        return e;
    }

    /** The move event; the player goes to its "to" (a vehicle goes there with its rider on it). */
    public PlayerMoveEvent move(Player p, Location to) {
        PlayerMoveEvent e = new PlayerMoveEvent(p, p.getLocation(), to.clone());
        // The event's cancellation is not checked, so the player always goes to the event's to; on
        // a real server a cancelled move sends the player back to the from place.
        getPluginManager().callEvent(e);
        Location at = e.getTo().clone();
        if (p.getVehicle() != null) {
            p.getVehicle().moveTo(at);
        } else {
            p.moveTo(at);
        }
        print("move " + p.getName() + " to " + Show.at(p.getLocation()));
        return e;
    }

    public PlayerToggleSneakEvent sneak(Player p) {
        PlayerToggleSneakEvent e = new PlayerToggleSneakEvent(p, !p.isSneaking());
        getPluginManager().callEvent(e);
        p.setSneaking(e.isSneaking());
        return e;
    }

    /** The client sends the flight toggle only while flight is allowed. */
    public PlayerToggleFlightEvent fly(Player p) {
        if (!p.getAllowFlight()) {
            print("fly " + p.getName() + " refused: flight is not allowed");
            return null;
        }
        PlayerToggleFlightEvent e = new PlayerToggleFlightEvent(p, !p.isFlying());
        getPluginManager().callEvent(e);
        if (!e.isCancelled()) {
            p.setFlying(e.isFlying());
        }
        return e;
    }

    /** The held stack is thrown from the eyes along the look; cancelled, it stays in the hand. */
    public PlayerDropItemEvent drop(Player p) {
        int slot = p.getInventory().getHeldItemSlot();
        ItemStack held = p.getInventory().getItem(slot);
        if (held == null) {
            print("drop " + p.getName() + ": nothing held");
            return null;
        }
        Item item = new Item(held.clone(), 40);
        item.place(world(), p.getEyeLocation().subtract(0, 0.3, 0));
        PlayerDropItemEvent e = new PlayerDropItemEvent(p, item);
        getPluginManager().callEvent(e);
        if (e.isCancelled()) {
            print("[" + p.getName() + "] drop cancelled");
            return e;
        }
        p.getInventory().setItem(slot, null);
        world().add(item, item.getLocation());
        item.setVelocity(p.getLocation().getDirection().multiply(0.3));
        return e;
    }

    /** A right-click on an entity; a right-click on a horse seats the player on it, as the game does. */
    public PlayerInteractEntityEvent interact(Player p, Entity other) {
        PlayerInteractEntityEvent e = new PlayerInteractEntityEvent(p, other);
        // The player is seated on a horse even when a listener cancels the event, while the real
        // server skips the interaction on cancel.
        getPluginManager().callEvent(e);
        if (other instanceof Horse) {
            other.setPassenger(p);
        }
        return e;
    }

    /** One point of damage of that cause; prints the damage taken or "cancelled". */
    public EntityDamageEvent damage(Entity target, DamageCause cause) {
        EntityDamageEvent e = new EntityDamageEvent(target, cause, 1);
        damage(e);
        return e;
    }

    /** N ticks: each runs the due tasks, then moves every entity. */
    public void tick(int n) {
        checkRunning();
        for (int i = 0; i < n && !stopped; i++) {
            getScheduler().tick();
            for (Entity e : world().getEntities()) {
                if (e.isValid()) {
                    e.serverTick();
                }
            }
        }
    }
}
