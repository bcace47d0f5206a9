package com.melrinor.ParticlesEffects;

import com.melrinor.GadgetsBox;
import com.melrinor.PlayerSettings;
import com.melrinor.TreasureChest.GadgetsType;
import com.melrinor.Utils.ParticleEffect;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TornadoEffect {

	/**
	 * Maps each player to the scheduler task id of their running tornado. cancel() needs this id
	 * to stop it.
	 */
	public static final HashMap<Player, Integer> taskIds = new HashMap<Player, Integer>();

	public static GadgetsType playTornadoEffect(final Player p) {

		// This is π/4. The angle is π/4 × position, so one full turn takes position from 0 to 8,
		// which is 16 ticks at 0.5 per tick.
		double eighthTurn = 0.7853981633974483d;
		int taskid = Bukkit.getScheduler().runTaskTimer(GadgetsBox.getPlugin(), new Runnable(){	
			float position = 0;
				@Override
				public void run() {
					
					if(!p.isOnline()) cancel(p);
								
					Location loc = p.getLocation();
						loc.add(0,2,0);
						// Inner ring: radius 0.4 at height 2.
						loc.add(Math.cos(eighthTurn * position) * 0.4, 0, Math.sin(eighthTurn * position) * 0.4);							
					new ParticleEffect(ParticleEffect.ParticleType.FIREWORKS_SPARK, 0, 1, 0).sendToLocation(loc);
					// position is advanced before the upper two rings are drawn. Those rings therefore
					// lead the inner one by 0.5 × π/4 (about 22.5°), which gives the twisted look.
					position = (float) (position + 0.5);
					Location loc1 = p.getLocation();
						loc1.add(0,2.5,0);
						// Middle ring: radius 1 at height 2.5.
						loc1.add(Math.cos(eighthTurn * position) * 1, 0, Math.sin(eighthTurn * position) * 1);							
					new ParticleEffect(ParticleEffect.ParticleType.FIREWORKS_SPARK, 0, 1, 0).sendToLocation(loc1);
					Location loc2 = p.getLocation();
						loc2.add(0,3,0);
						// Top ring: radius 1.3 at height 3. The radius widens going up, forming a
						// funnel.
						loc2.add(Math.cos(eighthTurn * position) * 1.3, 0, Math.sin(eighthTurn * position) * 1.3);							
					new ParticleEffect(ParticleEffect.ParticleType.FIREWORKS_SPARK, 0, 1, 0).sendToLocation(loc2);
				}
			},2,1).getTaskId();
		
		taskIds.put(p, taskid);
		PlayerSettings.getPlayersParticlesEffects().put(p.getName(), GadgetsType.TornadoEffect);
		
		return GadgetsType.TornadoEffect;
	}

	/**
	 * Does nothing if no tornado is registered for the player.
	 */
	public static void cancel(Player p) {

		if(taskIds.containsKey(p)){
			Bukkit.getServer().getScheduler().cancelTask(taskIds.get(p));
			taskIds.remove(p);
			PlayerSettings.getPlayersParticlesEffects().put(p.getName(), null);
		}

	}
}
