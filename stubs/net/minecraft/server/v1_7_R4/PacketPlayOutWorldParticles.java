// Part of the stand-in for the Minecraft server: particles shown to a client, printed as "particles NAME x N at X Y Z".
package net.minecraft.server.v1_7_R4;

import org.bukkit.craftbukkit.Show;

public class PacketPlayOutWorldParticles extends Packet {
    private final String name;
    private final float x, y, z;
    private final int count;

    /**
     * Offsets and speed are dropped, unlike the real packet.
     */
    public PacketPlayOutWorldParticles(String name, float x, float y, float z, float offsetX, float offsetY,
            float offsetZ, float speed, int count) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.count = count;
    }

    @Override
    public String toString() {
        return "particles " + name + " x " + count + " at " + Show.num(x) + " " + Show.num(y) + " " + Show.num(z);
    }
}
