/*
 * Writes raw data value 0x05 into the stored block, then casts its state to Chest and calls update
 * on it.
 */
package com.melrinor.TreasureChest;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;

class ChestSpawnFourthFacing implements Runnable {

	private final Block block;

	ChestSpawnFourthFacing(Block block) {
		this.block = block;
	}

	@Override
	public void run() {
		block.setData((byte) 0x05);
		Chest chest = (Chest) block.getState();
		chest.update();
	}
}
