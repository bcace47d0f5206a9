// Part of the stand-in for the Minecraft server: one flat world, GRASS at y 63 and below, air above.
// Blocks that code sets are kept with their data and metadata; entities live in a list.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.Show;
import org.bukkit.craftbukkit.v1_7_R4.block.CraftBlock;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataMap;

public class World {
    /** What the world keeps for one block that code has touched. */
    public static final class BlockData {
        public Material type;
        public byte data;
        public final MetadataMap metadata = new MetadataMap();

        BlockData(Material type) {
            this.type = type;
        }
    }

    private final String name;
    private final Map<String, BlockData> blocks = new HashMap<String, BlockData>();
    private final List<Entity> entities = new ArrayList<Entity>();

    protected World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    /** Stand-in: the kept state of a block, made on first use. */
    public BlockData blockData(int x, int y, int z) {
        String key = x + "," + y + "," + z;
        BlockData d = blocks.get(key);
        if (d == null) {
            d = new BlockData(y <= 63 ? Material.GRASS : Material.AIR);
            blocks.put(key, d);
        }
        return d;
    }

    /** Stand-in: the material at a block, without keeping anything. */
    public Material typeAt(int x, int y, int z) {
        BlockData d = blocks.get(x + "," + y + "," + z);
        return d != null ? d.type : y <= 63 ? Material.GRASS : Material.AIR;
    }

    /** Stand-in: the data value at a block, without keeping anything. */
    public byte dataAt(int x, int y, int z) {
        BlockData d = blocks.get(x + "," + y + "," + z);
        return d != null ? d.data : 0;
    }

    public List<Entity> getEntities() {
        return new ArrayList<Entity>(entities);
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<Player>();
        for (Entity e : entities) {
            if (e instanceof Player) {
                players.add((Player) e);
            }
        }
        return players;
    }

    /** Makes an entity of the given class at the place; a Firework is backed by the server's EntityFireworks. */
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        Entity e;
        if (clazz == Firework.class) {
            e = new net.minecraft.server.v1_7_R4.EntityFireworks(((org.bukkit.craftbukkit.v1_7_R4.CraftWorld) this)
                    .getHandle()).getBukkitEntity();
        } else {
            try {
                e = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName(), ex);
            }
        }
        add(e, location);
        return clazz.cast(e);
    }

    public Item dropItem(Location location, ItemStack stack) {
        Item item = new Item(stack.clone(), 10);
        add(item, location);
        return item;
    }

    /** Stand-in: puts an entity into this world at a place and prints its spawn. */
    public void add(Entity e, Location location) {
        Location l = location.clone();
        l.setWorld(this);
        e.spawnAt(this, l);
        entities.add(e);
        if (!(e instanceof Player)) {
            Bukkit.getServer().print("spawn " + e.label() + " at " + Show.at(l) + e.spawnDetail());
        }
    }

    /** Stand-in: takes an entity out of this world's list. */
    public void forget(Entity e) {
        entities.remove(e);
    }

    /**
     * Unlike the server, no player sees or hears anything; effects and sounds are only printed.
     */
    public void playEffect(Location location, Effect effect, int data) {
        Bukkit.getServer().print("effect " + effect + " " + data + " at " + Show.at(location));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("sound " + sound + " at " + Show.at(location) + " volume " + Show.num(volume)
                + " pitch " + Show.num(pitch));
    }
}
