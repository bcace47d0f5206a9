// Part of the stand-in for the Minecraft server: the server's own world behind a Bukkit world.
package net.minecraft.server.v1_7_R4;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Show;
import org.bukkit.entity.Firework;

public class World {
    private final org.bukkit.World world;

    public World(org.bukkit.World world) {
        this.world = world;
    }

    public org.bukkit.World getWorld() {
        return world;
    }

    /** Puts the entity into the Bukkit world where its position says. */
    public boolean addEntity(Entity entity) {
        org.bukkit.entity.Entity e = entity.getBukkitEntity();
        world.add(e, e.getLocation());
        // Always true here; the real server can refuse and return false.
        return true;
    }

    /** Status 17 bursts a firework; any other status is printed as it is. */
    public void broadcastEntityEffect(Entity entity, byte status) {
        org.bukkit.entity.Entity e = entity.getBukkitEntity();
        if (status == 17 && e instanceof Firework) {
            String effects = ((Firework) e).getFireworkMeta().getEffects().toString();
            Bukkit.getServer().print("firework burst at " + Show.at(e.getLocation()) + ": "
                    + effects.substring(1, effects.length() - 1).replace(", ", "; "));
        } else {
            Bukkit.getServer().print("entity effect " + status + " of " + e.getEntityId() + " at " + Show.at(e.getLocation()));
        }
    }
}
