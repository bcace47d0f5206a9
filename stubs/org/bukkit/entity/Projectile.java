// Part of the stand-in for the Minecraft server: a thrown thing. It falls, and is removed once it reaches a solid block or hits a
// living entity (firing EntityDamageByEntityEvent for the entity, then ProjectileHitEvent).
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;

public class Projectile extends Entity {
    private LivingEntity shooter;

    public LivingEntity getShooter() {
        return shooter;
    }

    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }

    @Override
    protected void move() {
        // No air drag, unlike the server, which also slows thrown things by 1% a tick.
        Vector v = getVelocity().setY(getVelocity().getY() - 0.03);
        setMotion(v);
        int steps = (int) Math.max(1, Math.ceil(v.length() / 0.25));
        for (int i = 0; i < steps; i++) {
            Location l = getLocation().add(v.clone().multiply(1.0 / steps));
            moveTo(l.getX(), l.getY(), l.getZ());
            for (Entity e : getWorld().getEntities()) {
                // The shooter is never hit here, unlike the server, which lets a thrown thing hit
                // its thrower after 5 ticks of flight.
                if (e instanceof LivingEntity && e != shooter && e.isValid() && hits((LivingEntity) e, l)) {
                    Bukkit.getServer().damage(new EntityDamageByEntityEvent(this, e, DamageCause.PROJECTILE, 0));
                    hit();
                    return;
                }
            }
            if (getWorld().typeAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()).isSolid()) {
                hit();
                return;
            }
        }
    }

    private static boolean hits(LivingEntity e, Location l) {
        Location at = e.getLocation();
        return Math.abs(at.getX() - l.getX()) <= 0.5 && Math.abs(at.getZ() - l.getZ()) <= 0.5
                && l.getY() >= at.getY() && l.getY() <= at.getY() + e.height();
    }

    private void hit() {
        Bukkit.getPluginManager().callEvent(new ProjectileHitEvent(this));
        remove();
    }
}
