// Part of the stand-in for the Minecraft server: the state of a chest block.
package org.bukkit.block;

/**
 * Bukkit's Chest also holds an inventory; this one has none.
 */
public class Chest extends BlockState {
    Chest(Block block) {
        super(block);
    }
}
