package com.melrinor.Utils;

import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect.ParticleType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class PrticlesShapes {

	/**
	 * Plays particles spiraling from the specified {@link Location}
	 * 
	 * @param loc
	 *            The location of the spiral
	 * @param p
	 *            The player
	 * @param particle
	 *            The particle type shown in the spiral
	 */
	public static void playSpiral(Location loc, final Player p, final ParticleType particle) {
		// Starts a repeating task that runs every tick, beginning one tick from now; its id is
		// kept so it can be cancelled.
		final int taskId = Bukkit.getScheduler().runTaskTimer(GadgetsBox.getPlugin(), new Runnable() {
			float j = 0;
			float heightPosition = 4;

			@Override
			public void run() {
				// Fresh copies are made each tick so that add() never shifts loc itself; only
				// world and coordinates are copied.
				Location l = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ());
				Location l2 = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ());
				// The height goes from 4 down to 0 as j falls from 0 to -4, and the radius |j|*0.2
				// grows to 0.8, for example j=-2 gives height 2 and radius 0.4.
				Vector v = new Vector(j * Math.sin(j * Math.PI / 2) * 0.2, (j + heightPosition), j * Math.cos(j * Math.PI / 2) * 0.2);
				l.add(v);
				new ParticleEffect(particle, 0.0D, 3, 0.0D).sendToLocation(l);

				// Negating the horizontal offsets puts this second strand opposite the first,
				// making a double spiral.
				Vector v2 = new Vector(j * Math.sin(j * Math.PI / 2) * -0.2, (j + heightPosition), j * Math.cos(j * Math.PI / 2) * -0.2);
				l2.add(v2);
				new ParticleEffect(particle, 0.0D, 3, 0.0D).sendToLocation(l2);
				// At 0.12 per tick one pass takes about 34 ticks before j resets to 0.
				j = (float) (j - 0.12);
				if (j <= -4) {
					j = 0;
				}
			}
		}, 1, 1).getTaskId();

		// Cancels the spiral 40 ticks after it starts, so a second pass begins and only runs for
		// about 6 ticks.
		Bukkit.getServer().getScheduler().runTaskLater(GadgetsBox.getPlugin(), new Runnable() {
			@Override
			public void run() {
				Bukkit.getScheduler().cancelTask(taskId);
			}
		}, 40);
	}

	/**
	 * Draws a helix of particles once, winding up 3 blocks around loc with a radius of 1.
	 * 
	 * @param loc
	 *            The foot of the helix
	 */
	public static void PlaySphapeV2(Location loc) {
		for (double y = 0; y <= 3; y += 0.1) {
			new ParticleEffect(ParticleType.FIREWORKS_SPARK, 0.0D, 1, 0.0D).sendToLocation(
					new Location(loc.getWorld(), loc.getX() + Math.cos(y * 4), loc.getY() + y, loc.getZ() + Math.sin(y * 4)));
		}
	}
}
