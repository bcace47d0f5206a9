// Part of the stand-in for the Minecraft server: the server's own entity. Its Bukkit wrapper, made on first use, holds the place and
// velocity; each tick the server moves it by its velocity through move(), then calls h(), the server's per-tick update.
package net.minecraft.server.v1_7_R4;

import org.bukkit.Location;

public class Entity {
    public World world;
    private org.bukkit.entity.Entity bukkitEntity;

    public Entity(World world) {
        this.world = world;
    }

    public org.bukkit.entity.Entity getBukkitEntity() {
        if (bukkitEntity == null) {
            bukkitEntity = createBukkitEntity();
            bukkitEntity.backBy(this);
            bukkitEntity.place(world.getWorld(), new Location(world.getWorld(), 0, 0, 0));
        }
        return bukkitEntity;
    }

    /** The Bukkit type that wraps this class. */
    protected org.bukkit.entity.Entity createBukkitEntity() {
        return new org.bukkit.entity.Entity();
    }

    public void setPositionRotation(double x, double y, double z, float yaw, float pitch) {
        getBukkitEntity().moveTo(new Location(world.getWorld(), x, y, z, yaw, pitch));
    }

    /**
     * Adds the offsets directly; the real server also checks collisions.
     */
    public void move(double dx, double dy, double dz) {
        Location l = getBukkitEntity().getLocation();
        getBukkitEntity().moveTo(l.getX() + dx, l.getY() + dy, l.getZ() + dz);
    }

    /** Called once a tick after moving; the base does nothing. */
    public void h() {
    }

    public void die() {
        getBukkitEntity().remove();
    }
}
