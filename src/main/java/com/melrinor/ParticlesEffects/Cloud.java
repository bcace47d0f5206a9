/*
 * Shows a small rain cloud 4.6 blocks above one player on a repeating Bukkit task. playCloud
 * records the task id in taskIds and stores the effect type under the player's name in
 * PlayerSettings. cancel undoes both, and the task calls it itself when the player is offline.
 */
package com.melrinor.ParticlesEffects;

import com.melrinor.GadgetsBox;
import com.melrinor.PlayerSettings;
import com.melrinor.TreasureChest.GadgetsType;
import com.melrinor.Utils.ParticleEffect;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Cloud {

	/**
	 * Maps each player to the id of their running task, which cancel needs in order to stop it.
	 */
	public static final HashMap<Player, Integer> taskIds = new HashMap<Player, Integer>();

	public static GadgetsType playCloud(final Player p) {
		
		// The first run is after 2 ticks, then it repeats every 2 ticks.
		int taskid = Bukkit.getScheduler().runTaskTimer(GadgetsBox.getPlugin(), new Runnable() {

			@Override
			public void run() {
				
				if(!p.isOnline()) cancel(p);

				new ParticleEffect(ParticleEffect.ParticleType.DRIP_WATER, 0, 1, 0.35).sendToLocation(p.getLocation().add(0,4.6,0));
				new ParticleEffect(ParticleEffect.ParticleType.CLOUD, 0, 10, 0.40).sendToLocation(p.getLocation().add(0,4.6,0));
				new ParticleEffect(ParticleEffect.ParticleType.CLOUD, 0, 10, 0.40).sendToLocation(p.getLocation().add(0,4.6,0));
		
			}		
		}, 2, 2).getTaskId();
		
		taskIds.put(p, taskid);
		PlayerSettings.getPlayersParticlesEffects().put(p.getName(), GadgetsType.Cloud);
		
		return GadgetsType.Cloud;
	}

	public static void cancel(Player p) {

		if(taskIds.containsKey(p)){
			Bukkit.getServer().getScheduler().cancelTask(taskIds.get(p));
			taskIds.remove(p);
			// The name is kept with a null value rather than removed, so the entry means no active
			// effect.
			PlayerSettings.getPlayersParticlesEffects().put(p.getName(), null);
		}

	}

	/**
	 * Gives a value from min to max. With 40% chance it uses one minus the draw, giving (min,
	 * max]; otherwise it gives [min, max). For example, min 2, max 5 and a draw of 0.5 give 3.5
	 * either way.
	 */
	public static double random(double min, double max) {
		return (Math.random() < 0.4) ? ((1.0-Math.random())*(max-min) +min) : Math.random()*(max-min) +min;
	}
}
