package com.melrinor.Utils;

import net.minecraft.server.v1_7_R4.PacketPlayOutWorldParticles;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * A burst of particles sent to the players near a place through the server's own particle packet.
 */
public class ParticleEffect {

	/**
	 * The particle types the plug-in shows, each with the particle's name in the game.
	 */
	public enum ParticleType {
		/**
		 * Each name goes into the packet unchanged, so it must match the game's spelling and case
		 * exactly.
		 */
		CLOUD("cloud"),
		DRIP_WATER("dripWater"),
		ENCHANTMENT_TABLE("enchantmenttable"),
		EXPLOSION_LARGE("largeexplode"),
		FIREWORKS_SPARK("fireworksSpark"),
		FLAME("flame"),
		HEART("heart"),
		LAVA("lava"),
		REDSTONE("reddust"),
		SLIME("slime"),
		SMOKE_LARGE("largesmoke"),
		SNOWBALL("snowballpoof"),
		SNOW_SHOVEL("snowshovel"),
		SPELL_MOB("mobSpell"),
		SPELL_WITCH("witchMagic"),
		VILLAGER_HAPPY("happyVillager");

		private final String name;

		ParticleType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	// Clients do not draw particles farther away than this, so the packet goes only to players
	// within it.
	private static final double VIEW_DISTANCE = 64;

	private final ParticleType type;
	private final double speed;
	private final int count;
	private final double radius;

	/**
	 * count particles of type, moving at speed, spread over radius in each direction.
	 */
	public ParticleEffect(ParticleType type, double speed, int count, double radius) {
		this.type = type;
		this.speed = speed;
		this.count = count;
		this.radius = radius;
	}

	/**
	 * One packet is built and sent to every player in range; the particles spread by radius on
	 * each axis around the location.
	 */
	public void sendToLocation(Location location) {
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(type.getName(), (float) location.getX(),
				(float) location.getY(), (float) location.getZ(), (float) radius, (float) radius, (float) radius,
				(float) speed, count);
		for (Player player : location.getWorld().getPlayers()) {
			// Squared distances spare a square root: 64 * 64 = 4096. Only players of the
			// location's world are listed, so both points are always in one world.
			if (player.getLocation().distanceSquared(location) <= VIEW_DISTANCE * VIEW_DISTANCE) {
				((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
			}
		}
	}
}
