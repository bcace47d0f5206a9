// Part of the stand-in for the Minecraft server: the server's bat; its Bukkit wrapper is a Bat.
package net.minecraft.server.v1_7_R4;

import org.bukkit.entity.Bat;

public class EntityBat extends Entity {
    public EntityBat(World world) {
        super(world);
    }

    @Override
    protected org.bukkit.entity.Entity createBukkitEntity() {
        return new Bat();
    }
}
