// Part of the stand-in for the Minecraft server: a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
    private final Block block;
    private final Material type;
    private final byte data;

    BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    /** Writes the snapshot back to the world; true as the block is still of the snapshot's type. */
    public boolean update() {
        return update(false);
    }

    /** As update(), but with force the snapshot's type is set back too. */
    public boolean update(boolean force) {
        if (!force && block.getType() != type) {
            return false;
        }
        block.set(type, data);
        return true;
    }
}
