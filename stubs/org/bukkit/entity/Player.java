// Part of the stand-in for the Minecraft server: a player online. What the client would be shown is
// printed as "[NAME] ..." lines.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.Show;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class Player extends LivingEntity implements CommandSender, InventoryHolder {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory window;
    private ItemStack cursor;
    private boolean online = true, allowFlight, flying, sneaking;
    private GameMode gameMode = GameMode.SURVIVAL;
    /** Kept by UUID, as the server does, so one hidden stays hidden on rejoining. */
    private final Set<UUID> hidden = new HashSet<UUID>();

    protected Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Always the offline-mode UUID made from the name; an online-mode server gives the account's
     * UUID instead.
     */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] chat: " + message);
    }

    public boolean isOp() {
        return Bukkit.getServer().isOp(name);
    }

    /** A node granted to the player (any case), else true for an op. */
    public boolean hasPermission(String node) {
        return Bukkit.getServer().isGranted(name, node) || isOp();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The stack held, as kept (a change to it changes the slot); air when the hand is empty. */
    public ItemStack getItemInHand() {
        ItemStack i = inventory.getItem(inventory.getHeldItemSlot());
        return i != null ? i : new ItemStack(Material.AIR, 0);
    }

    /**
     * Does nothing here; Bukkit resends the whole inventory to the client.
     */
    public void updateInventory() {
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /** Creative mode allows flight. */
    public void setGameMode(GameMode mode) {
        gameMode = mode;
        allowFlight |= mode == GameMode.CREATIVE;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    /** Taking flight away also ends any flying. */
    public void setAllowFlight(boolean allow) {
        allowFlight = allow;
        flying &= allow;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void playSound(Location l, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("[" + name + "] sound " + sound + " at " + Show.at(l) + " volume " + Show.num(volume)
                + " pitch " + Show.num(pitch));
    }

    public <T> void playEffect(Location l, Effect effect, T data) {
        Bukkit.getServer().print("[" + name + "] effect " + effect + " " + data + " at " + Show.at(l));
    }

    /** Shows this player alone a block that is not there. */
    public void sendBlockChange(Location l, Material type, byte data) {
        Bukkit.getServer().print("[" + name + "] fake block " + type + ":" + data + " at " + l.getBlockX() + " "
                + l.getBlockY() + " " + l.getBlockZ());
    }

    /** A snowball from the eyes, along the look, 1.5 blocks a tick. */
    public Snowball throwSnowball() {
        Snowball s = new Snowball();
        s.setShooter(this);
        getWorld().add(s, getEyeLocation());
        s.setVelocity(getLocation().getDirection().multiply(1.5));
        return s;
    }

    public void hidePlayer(Player other) {
        if (hidden.add(other.getUniqueId())) {
            Bukkit.getServer().print("[" + name + "] hidden: " + other.getName());
        }
    }

    public void showPlayer(Player other) {
        if (hidden.remove(other.getUniqueId())) {
            Bukkit.getServer().print("[" + name + "] shown: " + other.getName());
        }
    }

    public boolean canSee(Player other) {
        return !hidden.contains(other.getUniqueId());
    }

    /** Opens a window, closing any other first; prints it with each filled slot. */
    public void openInventory(Inventory inv) {
        closeInventory();
        window = inv;
        Bukkit.getServer().print("[" + name + "] window \"" + inv.getTitle() + "\" " + inv.getSize() + " slots");
        for (String slot : slots(inv)) {
            Bukkit.getServer().print("[" + name + "]   " + slot);
        }
    }

    /** Each filled slot of a window: "slot N: ITEM". */
    private static List<String> slots(Inventory inv) {
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) != null) {
                lines.add("slot " + i + ": " + Show.item(inv.getItem(i)));
            }
        }
        return lines;
    }

    /** Closes the window open; a stack on the cursor goes back into the inventory. */
    public void closeInventory() {
        if (window == null) {
            return;
        }
        window = null;
        Bukkit.getServer().print("[" + name + "] window closed");
        if (cursor != null) {
            inventory.addItem(cursor);
            cursor = null;
        }
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    @Override
    protected double eyeHeight() {
        return 1.62;
    }

    @Override
    protected double height() {
        return 1.8;
    }

    // ---- stand-in ----

    /** A player is moved by the client (the console's "move"), not by the velocity set. */
    @Override
    protected void move() {
    }

    /** The window open, or null. */
    public Inventory openWindow() {
        return window;
    }

    /** The player leaves: out of the world, without a remove line. */
    public void disconnect() {
        online = false;
        despawn();
    }

    @Override
    public String label() {
        return name;
    }

    @Override
    public String typeName() {
        return "Player";
    }

    @Override
    protected String shownName() {
        return name;
    }

    /** What the console's "look" prints. */
    public List<String> look() {
        List<String> lines = new ArrayList<String>();
        String p = name + " ";
        lines.add(p + "at " + Show.at(getLocation()) + " yaw " + Show.num(getLocation().getYaw()) + " pitch "
                + Show.num(getLocation().getPitch()) + (isOnGround() ? " on ground" : " in the air") + ", "
                + gameMode + (isOp() ? ", op" : "") + (allowFlight ? ", may fly" : "") + (flying ? ", flying" : "")
                + (sneaking ? ", sneaking" : "") + ", health " + Show.num(getHealth()));
        lines.add(p + "holds slot " + inventory.getHeldItemSlot() + ": " + Show.item(inventory.getItem(inventory.getHeldItemSlot())));
        lines.add(p + "wears helmet " + Show.item(inventory.getHelmet()) + ", chestplate " + Show.item(inventory.getChestplate())
                + ", leggings " + Show.item(inventory.getLeggings()) + ", boots " + Show.item(inventory.getBoots()));
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                lines.add(p + "carries slot " + i + ": " + Show.item(inventory.getItem(i)));
            }
        }
        lines.add(p + "effects " + effects());
        lines.add(p + "vehicle " + (getVehicle() == null ? "none" : getVehicle().label()) + ", passenger "
                + (getPassenger() == null ? "none" : getPassenger().label()));
        lines.add(p + "window " + (window == null ? "none" : "\"" + window.getTitle() + "\"")
                + (cursor == null ? "" : ", cursor " + Show.item(cursor)));
        if (window != null) {
            for (String slot : slots(window)) {
                lines.add(p + "  " + slot);
            }
        }
        return lines;
    }
}
