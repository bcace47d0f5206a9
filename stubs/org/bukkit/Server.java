// Part of the stand-in for the Minecraft server: the server's state and rules: the world, the players online, ops and granted
// permissions, the plug-ins, the scheduler and commands, and every line printed.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.Show;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final List<String> output = Collections.synchronizedList(new ArrayList<String>());
    private PrintStream echo;
    private int lastEntityId;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Set<String> ops = new HashSet<String>();
    private final Map<String, Set<String>> granted = new HashMap<String, Set<String>>();
    private final CraftWorld world = new CraftWorld("world");
    private final Map<String, Collection<PotionEffect>> keptEffects = new HashMap<String, Collection<PotionEffect>>();

    // ---- what plug-ins call ----

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<Player>(players.values());
    }

    /** The player of that name (any case), else the one whose name starts with it most closely. */
    public Player getPlayer(String name) {
        Player exact = players.get(name.toLowerCase());
        if (exact != null) {
            return exact;
        }
        Player found = null;
        for (Player p : players.values()) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || p.getName().length() < found.getName().length())) {
                found = p;
            }
        }
        return found;
    }

    public List<World> getWorlds() {
        return Collections.<World>singletonList(world);
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * Unlike the server, no player receives the message; it is only printed, and the count is of
     * all players online.
     */
    public int broadcastMessage(String message) {
        print("broadcast: " + message);
        return players.size();
    }

    /** Runs a command line (without the slash) as the sender; an unknown one is answered as a server does. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command c = commands.get(words[0].toLowerCase());
        if (c == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        try {
            return c.execute(sender, words[0], args);
        } catch (RuntimeException | Error e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            error("Unhandled exception executing command '" + line + "'", e);
            return false;
        }
    }

    // ---- stand-in: the server's own doings ----

    /** Prints one line: kept for tests and echoed if asked. */
    public void print(String line) {
        output.add(line);
        if (echo != null) {
            echo.println(line);
        }
    }

    /** Prints an error line; the stack trace goes to standard error. */
    public void error(String what, Throwable t) {
        print("error: " + what + ": " + t);
        t.printStackTrace();
    }

    public void setEcho(PrintStream out) {
        echo = out;
    }

    /** Every line printed since the start or the last clear. */
    public List<String> output() {
        synchronized (output) {
            return new ArrayList<String>(output);
        }
    }

    public void clearOutput() {
        output.clear();
    }

    public int nextEntityId() {
        return ++lastEntityId;
    }

    public CraftWorld world() {
        return world;
    }

    public void addCommand(String label, Command command) {
        commands.put(label.toLowerCase(), command);
    }

    /** A player who comes back has the potion effects they left with, as the server's player data keeps them. */
    public void addPlayer(Player p) {
        players.put(p.getName().toLowerCase(), p);
        Collection<PotionEffect> kept = keptEffects.remove(p.getName().toLowerCase());
        if (kept != null) {
            for (PotionEffect e : kept) {
                p.addPotionEffect(e);
            }
        }
    }

    public void removePlayer(Player p) {
        players.remove(p.getName().toLowerCase());
        keptEffects.put(p.getName().toLowerCase(), p.getActivePotionEffects());
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public void addOp(String name) {
        ops.add(name.toLowerCase());
    }

    /** Grants a permission node to a player by name; nodes match in any case. */
    public void grant(String name, String node) {
        Set<String> nodes = granted.get(name.toLowerCase());
        if (nodes == null) {
            nodes = new HashSet<String>();
            granted.put(name.toLowerCase(), nodes);
        }
        nodes.add(node.toLowerCase());
    }

    public boolean isGranted(String name, String node) {
        Set<String> nodes = granted.get(name.toLowerCase());
        return nodes != null && nodes.contains(node.toLowerCase());
    }

    /**
     * Fires the damage event and, unless cancelled, takes the damage off a living entity's health; at 0 a
     * player dies and any other entity is removed.
     */
    public void damage(EntityDamageEvent e) {
        pluginManager.callEvent(e);
        Entity target = e.getEntity();
        String what = "damage " + target.label() + " " + e.getCause()
                + (e instanceof EntityDamageByEntityEvent ? " by " + ((EntityDamageByEntityEvent) e).getDamager().label() : "");
        if (e.isCancelled()) {
            print(what + ": cancelled");
            return;
        }
        if (!(target instanceof LivingEntity)) {
            print(what + ": takes " + Show.num(e.getDamage()));
            return;
        }
        LivingEntity l = (LivingEntity) target;
        l.setHealth(Math.max(0, l.getHealth() - e.getDamage()));
        print(what + ": takes " + Show.num(e.getDamage()) + ", health " + Show.num(l.getHealth()));
        if (l.getHealth() <= 0) {
            if (l instanceof Player) {
                die((Player) l);
            } else {
                l.remove();
            }
        }
    }

    /** The death event with everything carried as drops; then the inventory is emptied and the drops fall. */
    public void die(Player p) {
        PlayerInventory inv = p.getInventory();
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) != null) {
                drops.add(inv.getItem(i).clone());
            }
        }
        for (ItemStack armour : new ItemStack[] {inv.getHelmet(), inv.getChestplate(), inv.getLeggings(), inv.getBoots()}) {
            if (armour != null) {
                drops.add(armour.clone());
            }
        }
        pluginManager.callEvent(new PlayerDeathEvent(p, drops));
        print("death: " + p.getName() + " died");
        for (int i = 0; i < inv.getSize(); i++) {
            inv.setItem(i, null);
        }
        inv.setHelmet(null);
        inv.setChestplate(null);
        inv.setLeggings(null);
        inv.setBoots(null);
        for (ItemStack drop : drops) {
            world.dropItem(p.getLocation(), drop);
        }
        // A real server leaves a dead player at 0 health until they respawn; here health is back
        // to 20 at once.
        p.setHealth(20);
    }
}
