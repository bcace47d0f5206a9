// Part of the stand-in for the Minecraft server: lit TNT. It falls, and when its fuse runs out it explodes (printed) and is removed.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Show;

public class TNTPrimed extends Entity {
    private int fuseTicks = 80;

    public void setFuseTicks(int ticks) {
        fuseTicks = ticks;
    }

    @Override
    protected void move() {
        if (getVehicle() == null) {
            fall(0.04);
        }
        if (--fuseTicks <= 0) {
            Bukkit.getServer().print("explosion of " + label() + " at " + Show.at(getLocation()));
            remove();
        }
    }
}
