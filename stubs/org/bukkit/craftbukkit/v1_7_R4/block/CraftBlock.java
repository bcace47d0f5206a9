// Part of the stand-in for the Minecraft server: CraftBukkit's block. The plug-in reaches the server's
// own block through the private getNMSBlock, by reflection.
package org.bukkit.craftbukkit.v1_7_R4.block;

import org.bukkit.World;
import org.bukkit.block.Block;

public class CraftBlock extends Block {
    public CraftBlock(World world, int x, int y, int z) {
        super(world, x, y, z);
    }

    @SuppressWarnings("unused") // called by reflection
    private net.minecraft.server.v1_7_R4.Block getNMSBlock() {
        return net.minecraft.server.v1_7_R4.Block.getById(getType().getId());
    }
}
