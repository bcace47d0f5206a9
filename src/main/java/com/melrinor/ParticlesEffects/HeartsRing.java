/*
 * Circles one heart particle with radius 0.4, 2 blocks above a player, starting after 2 ticks and
 * moving every tick. Like the other effects, the task id goes into taskIds and the effect type
 * into PlayerSettings. cancel clears both and is called by the task when the player is offline.
 */
package com.melrinor.ParticlesEffects;

import com.melrinor.GadgetsBox;
import com.melrinor.PlayerSettings;
import com.melrinor.TreasureChest.GadgetsType;
import com.melrinor.Utils.ParticleEffect;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class HeartsRing {
	
	public static final HashMap<Player, Integer> taskIds = new HashMap<Player, Integer>();
	
	public static GadgetsType playHeartsRing(final Player p) {
		
		// This is π/4. The angle is π/4 × position, so one full turn takes position from 0 to 8.
		double eighthTurn = 0.7853981633974483d;
		int taskid = Bukkit.getScheduler().runTaskTimer(GadgetsBox.getPlugin(), new Runnable(){	
			// Counter kept between runs of the task; cos and sin wrap its growing value into the
			// circle.
			float position = 0;
				@Override
				public void run() {
					
					if(!p.isOnline()) cancel(p);
								
					Location loc = p.getLocation();
						loc.add(0,2,0);
						// Gives a point on the circle's edge. At position 4 the angle is π, so the
						// heart sits 0.4 blocks along −X.
						loc.add(Math.cos(eighthTurn * position) * 0.4, 0, Math.sin(eighthTurn * position) * 0.4);							
					new ParticleEffect(ParticleEffect.ParticleType.HEART, 0, 1, 0).sendToLocation(loc);
					// A step of 0.5 per tick completes a circle in 16 ticks, which is 0.8 seconds
					// at 20 ticks per second.
					position = (float) (position + 0.5);
				}
			},2,1).getTaskId();
		
		taskIds.put(p, taskid);
		PlayerSettings.getPlayersParticlesEffects().put(p.getName(), GadgetsType.HeartsRing);
		
		return GadgetsType.HeartsRing;
	}
	
	public static void cancel(Player p) {
		
		if(taskIds.containsKey(p)){
			Bukkit.getServer().getScheduler().cancelTask(taskIds.get(p));
			taskIds.remove(p);
			PlayerSettings.getPlayersParticlesEffects().put(p.getName(), null);
		}
	
	}

}
