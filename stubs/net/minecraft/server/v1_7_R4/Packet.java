// Part of the stand-in for the Minecraft server: a packet to a client; toString is the line printed for it.
package net.minecraft.server.v1_7_R4;

public abstract class Packet {
    @Override
    public abstract String toString();
}
