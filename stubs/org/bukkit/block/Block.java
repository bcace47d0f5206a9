// Part of the stand-in for the Minecraft server: a view of one block of a world. A new object may be
// made for every look-up; type, data and metadata live in the world.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.Show;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class Block {
    private final World world;
    private final int x, y, z;

    protected Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return world.typeAt(x, y, z);
    }

    public byte getData() {
        return world.dataAt(x, y, z);
    }

    /** Sets the type and clears the data; prints the change when the block changes. */
    public void setType(Material type) {
        set(type, (byte) 0);
    }

    public void setData(byte data) {
        set(getType(), data);
    }

    void set(Material type, byte data) {
        World.BlockData d = world.blockData(x, y, z);
        if (d.type == type && d.data == data) {
            return;
        }
        String before = d.type + ":" + d.data;
        d.type = type;
        d.data = data;
        Bukkit.getServer().print("block " + x + " " + y + " " + z + ": " + before + " -> " + type + ":" + data);
    }

    public boolean isEmpty() {
        return getType() == Material.AIR;
    }

    public Block getRelative(int dx, int dy, int dz) {
        return world.getBlockAt(x + dx, y + dy, z + dz);
    }

    public Block getRelative(BlockFace face) {
        return getRelative(face.modX, face.modY, face.modZ);
    }

    /** A snapshot of the block; a chest gives a Chest. */
    public BlockState getState() {
        // Only CHEST gives a Chest here; Bukkit also gives one for TRAPPED_CHEST, and its own
        // states for furnaces, hoppers and other such blocks.
        return getType() == Material.CHEST ? new Chest(this) : new BlockState(this);
    }

    public void setMetadata(String key, MetadataValue value) {
        world.blockData(x, y, z).metadata.set(key, value);
    }

    public boolean hasMetadata(String key) {
        return world.blockData(x, y, z).metadata.has(key);
    }

    public void removeMetadata(String key, Plugin plugin) {
        world.blockData(x, y, z).metadata.remove(key, plugin);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Block)) {
            return false;
        }
        Block b = (Block) o;
        return b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return (y * 31 + x) * 31 + z;
    }

    @Override
    public String toString() {
        return "Block " + Show.at(getLocation()) + " " + getType() + ":" + getData();
    }
}
