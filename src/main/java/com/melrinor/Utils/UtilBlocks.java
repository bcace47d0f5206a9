package com.melrinor.Utils;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class UtilBlocks {

	/**
	 * The blocks whose centres lie within radius of loc, each with its closeness: 1 at loc, falling
	 * to 0 at the radius. With ignoreAir, air blocks are left out.
	 */
	public static HashMap<Block, Double> getBlocks(Location loc, double radius, boolean ignoreAir) {
		HashMap<Block, Double> blocks = new HashMap<Block, Double>();
		// The cube searched is 2 * reach + 1 blocks a side: radius 2.5 gives reach 3, so 7 * 7 * 7
		// = 343 blocks.
		int reach = (int) Math.ceil(radius);
		for (int x = -reach; x <= reach; x++) {
			for (int y = -reach; y <= reach; y++) {
				for (int z = -reach; z <= reach; z++) {
					Block block = loc.getWorld().getBlockAt(loc.getBlockX() + x, loc.getBlockY() + y, loc.getBlockZ() + z);
					double distance = block.getLocation().add(0.5, 0.5, 0.5).distance(loc);
					if (distance > radius || (ignoreAir && block.getType() == Material.AIR)) {
						continue;
					}
					// For radius 4 and a block centre 2 away, closeness is 1 - 2/4 = 0.5.
					blocks.put(block, 1 - distance / radius);
				}
			}
		}
		return blocks;
	}
}
