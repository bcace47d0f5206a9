/*
 * Turns the block at the stored location into a chest with a lava particle burst and an
 * anvil-landing sound, then schedules ChestSpawnFourthFacing two ticks later. Unlike the other
 * three spawn tasks, it takes no player and starts no spiral.
 */
package com.melrinor.TreasureChest;

import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect;
import com.melrinor.Utils.ParticleEffect.ParticleType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;

class ChestSpawnFourth implements Runnable {
	private final Location blockLocation;

	ChestSpawnFourth(Location treasure) {
		blockLocation = treasure;
	}

	@Override
	public void run() {
		Block block = blockLocation.getBlock();
		block.setType(Material.CHEST);
		new ParticleEffect(ParticleType.LAVA, 0.0D, 30, 0.1D).sendToLocation(block.getLocation());
		block.getWorld().playSound(block.getLocation(), Sound.ANVIL_LAND, 10, 1);
		Bukkit.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new ChestSpawnFourthFacing(block), 2L);
	}
}
