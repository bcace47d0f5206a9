// Part of the stand-in for the Minecraft server: CraftBukkit's world, through which the plug-in reaches the server's own world.
package org.bukkit.craftbukkit.v1_7_R4;

import org.bukkit.World;

public class CraftWorld extends World {
    private final net.minecraft.server.v1_7_R4.World handle = new net.minecraft.server.v1_7_R4.World(this);

    public CraftWorld(String name) {
        super(name);
    }

    public net.minecraft.server.v1_7_R4.World getHandle() {
        return handle;
    }
}
