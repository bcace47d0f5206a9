// Part of the stand-in for the Minecraft server: the server's own block type, one per block id.
package net.minecraft.server.v1_7_R4;

import java.util.HashMap;
import java.util.Map;

public class Block {
    private static final Map<Integer, Block> BY_ID = new HashMap<Integer, Block>();
    private final int id;

    private Block(int id) {
        this.id = id;
    }

    public static Block getById(int id) {
        Block b = BY_ID.get(id);
        if (b == null) {
            b = new Block(id);
            BY_ID.put(id, b);
        }
        return b;
    }

    @Override
    public String toString() {
        return "block " + id;
    }
}
