// Part of the stand-in for the Minecraft server: any entity in the world. Entities are plain objects
// with an id, a place, a velocity, a rider and a vehicle, metadata and a valid flag. Those made by the
// server's own classes (net.minecraft) are moved through their handle.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.Show;
import org.bukkit.metadata.MetadataMap;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.Vector;

public class Entity {
    private final int id = Bukkit.getServer().nextEntityId();
    private World world;
    private Location location;
    private Vector velocity = new Vector();
    private Entity passenger, vehicle;
    private boolean valid;
    private final MetadataMap metadata = new MetadataMap();
    private net.minecraft.server.v1_7_R4.Entity handle;

    public int getEntityId() {
        return id;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean isValid() {
        return valid;
    }

    /** Moves the entity out of any vehicle; refused for a removed entity or one that carries a rider. */
    public boolean teleport(Location to) {
        if (passenger != null || !valid) {
            Bukkit.getServer().print("teleport " + label() + " refused: " + (valid ? "it carries a rider" : "it is gone"));
            return false;
        }
        leaveVehicle();
        location = to.clone();
        if (location.getWorld() == null) {
            location.setWorld(world);
        }
        Bukkit.getServer().print("teleport " + label() + " to " + Show.at(location) + " yaw "
                + Show.num(location.getYaw()) + " pitch " + Show.num(location.getPitch()));
        return true;
    }

    public void setVelocity(Vector v) {
        velocity = v.clone();
        Bukkit.getServer().print("velocity " + label() + " " + Show.num(v.getX()) + " " + Show.num(v.getY()) + " "
                + Show.num(v.getZ()));
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    /** Standing on a solid block: at most a hair above its top. */
    public boolean isOnGround() {
        double y = location.getY();
        int below = (int) Math.floor(y - 0.001);
        return y - (below + 1) < 0.001 && world.typeAt(location.getBlockX(), below, location.getBlockZ()).isSolid();
    }

    public Entity getPassenger() {
        return passenger;
    }

    /** Sets the rider, putting off any earlier one; refused for a rider that carries this one. A mounted entity stops. */
    public boolean setPassenger(Entity rider) {
        for (Entity v = this; v != null; v = v.vehicle) {
            if (v == rider) {
                return false;
            }
        }
        if (passenger != null) {
            passenger.leaveVehicle();
        }
        if (rider != null) {
            rider.leaveVehicle();
            passenger = rider;
            rider.vehicle = this;
            velocity = new Vector();
            rider.moveTo(location.getX(), location.getY() + 1, location.getZ());
            Bukkit.getServer().print("passenger " + rider.label() + " on " + label());
        }
        return true;
    }

    public boolean leaveVehicle() {
        if (vehicle == null) {
            return false;
        }
        Bukkit.getServer().print("passenger " + label() + " off " + vehicle.label());
        vehicle.passenger = null;
        vehicle = null;
        return true;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    public void remove() {
        if (valid) {
            despawn();
            Bukkit.getServer().print("remove " + label());
        }
    }

    /** Takes the entity out of its world, putting off rider and vehicle. */
    protected void despawn() {
        valid = false;
        if (passenger != null) {
            passenger.leaveVehicle();
        }
        leaveVehicle();
        world.forget(this);
    }

    public void setMetadata(String key, MetadataValue value) {
        metadata.set(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.has(key);
    }

    // ---- stand-in: what the server does with an entity, not part of the plug-ins' API ----

    /** Gives the entity its world and place before it is in the world (a server-made entity's wrapper). */
    public void place(World w, Location l) {
        world = w;
        location = l;
    }

    /** Puts the entity into a world at a place (World.add). */
    public void spawnAt(World w, Location l) {
        place(w, l);
        valid = true;
    }

    /** Ties this entity to the server's own entity that it wraps. */
    public void backBy(net.minecraft.server.v1_7_R4.Entity nms) {
        handle = nms;
    }

    /** Moves without a teleport line; a rider follows one block up. */
    public void moveTo(double x, double y, double z) {
        location.setX(x);
        location.setY(y);
        location.setZ(z);
        if (passenger != null) {
            passenger.moveTo(x, y + 1, z);
        }
    }

    public void moveTo(Location l) {
        location.setYaw(l.getYaw());
        location.setPitch(l.getPitch());
        moveTo(l.getX(), l.getY(), l.getZ());
    }

    /** Stand-in velocity, set without a velocity line. */
    protected void setMotion(Vector v) {
        velocity = v;
    }

    /** Falls by the velocity under gravity and rests on top of a solid block; true while it moves. */
    protected boolean fall(double gravity) {
        if (velocity.lengthSquared() == 0 && isOnGround()) {
            return false;
        }
        velocity.setY(velocity.getY() - gravity);
        double x = location.getX() + velocity.getX(), y = location.getY() + velocity.getY();
        double z = location.getZ() + velocity.getZ();
        int by = (int) Math.floor(y);
        if (world.typeAt((int) Math.floor(x), by, (int) Math.floor(z)).isSolid()) {
            y = by + 1;
            velocity = new Vector();
        }
        moveTo(x, y, z);
        return true;
    }

    /** One tick: a server-made entity moves by its velocity through its handle, then the handle ticks (h). */
    public void serverTick() {
        if (handle != null) {
            handle.move(velocity.getX(), velocity.getY(), velocity.getZ());
            if (valid) {
                handle.h();
            }
        } else {
            move();
        }
    }

    /** The entity's own motion in a tick: by its velocity, unless it rides (riders are carried). */
    protected void move() {
        if (vehicle == null && velocity.lengthSquared() > 0) {
            moveTo(location.getX() + velocity.getX(), location.getY() + velocity.getY(),
                    location.getZ() + velocity.getZ());
        }
    }

    /** How the entity is named in printed lines: TYPE#ID, a player by name. */
    public String label() {
        return typeName() + "#" + id;
    }

    /**
     * The type shown: the Bukkit type, but for a plug-in's own subclass of a server entity the name the
     * registry gives its class, or else the class's own name.
     */
    public String typeName() {
        if (handle != null && !handle.getClass().getPackage().getName().equals("net.minecraft.server.v1_7_R4")) {
            String name = net.minecraft.server.v1_7_R4.EntityTypes.nameOf(handle.getClass());
            return name != null ? name : handle.getClass().getSimpleName();
        }
        return getClass().getSimpleName();
    }

    /** What a spawn line adds after the place. */
    public String spawnDetail() {
        return "";
    }

    /** The line that the console's "entities" prints. */
    public String describe() {
        StringBuilder s = new StringBuilder(id + " " + typeName());
        String name = shownName();
        if (name != null) {
            s.append(" \"").append(name).append('"');
        }
        s.append(" at ").append(Show.at(location));
        if (passenger != null) {
            s.append(" passenger ").append(passenger.label());
        }
        if (!metadata.keys().isEmpty()) {
            s.append(" metadata ").append(metadata.keys());
        }
        return s.toString();
    }

    protected String shownName() {
        return null;
    }
}
