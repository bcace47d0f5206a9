/*
 * Turns the block at blockLocation into a chest with an anvil-landing sound and a lava burst, and
 * starts a particle spiral at spiralLocation for the given player and particle type. It then
 * schedules ChestSpawnThirdFacing two ticks later to finish the block.
 */
package com.melrinor.TreasureChest;

import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect;
import com.melrinor.Utils.ParticleEffect.ParticleType;
import com.melrinor.Utils.PrticlesShapes;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

class ChestSpawnThird implements Runnable {
	private final Location blockLocation;
	private final Location spiralLocation;
	private final Player player;
	private final ParticleType particleType;

	ChestSpawnThird(Location blockLocation, Location spiralLocation, Player player, ParticleType particleType) {
		this.blockLocation = blockLocation;
		this.spiralLocation = spiralLocation;
		this.player = player;
		this.particleType = particleType;

	}

	@Override
	public void run() {
		Block block = blockLocation.getBlock();
		block.setType(Material.CHEST);
		block.getWorld().playSound(block.getLocation(), Sound.ANVIL_LAND, 10, 1);
		new ParticleEffect(ParticleType.LAVA, 0.0D, 30, 0.1D).sendToLocation(block.getLocation());
		// Starts a per-tick spiral task that stops itself after 40 ticks; the call returns without
		// waiting.
		PrticlesShapes.playSpiral(spiralLocation, player, particleType);
		// Delayed so that ChestSpawnThirdFacing, which casts the block state to Chest, runs only
		// after setType has placed the chest.
		Bukkit.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new ChestSpawnThirdFacing(block), 2L);
	}
}
