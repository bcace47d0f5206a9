// Part of the stand-in for the Minecraft server: a block action (such as a chest lid opening) shown to a client, printed as
// "block action A P at X Y Z".
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutBlockAction extends Packet {
    private final int x, y, z, action, param;

    /**
     * Drops the block; the real packet keeps it.
     */
    public PacketPlayOutBlockAction(int x, int y, int z, Block block, int action, int param) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.action = action;
        this.param = param;
    }

    @Override
    public String toString() {
        return "block action " + action + " " + param + " at " + x + " " + y + " " + z;
    }
}
