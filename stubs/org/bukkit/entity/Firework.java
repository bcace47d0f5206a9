// Part of the stand-in for the Minecraft server: a firework rocket. It is backed by the server's EntityFireworks, which flies it up
// and bursts it after (power + 1) * 10 ticks.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.util.Vector;

public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();

    public Firework() {
        setMotion(new Vector(0, 0.5, 0));
    }

    public FireworkMeta getFireworkMeta() {
        return meta.clone();
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta.clone();
    }
}
