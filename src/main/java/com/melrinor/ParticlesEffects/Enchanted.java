/*
 * Shows a burst of enchantment-table particles around one player every 10 ticks, after a 2-tick
 * delay. The task id goes into taskIds and the effect type goes into PlayerSettings. cancel stops
 * the task and clears both entries, and the task calls it itself when the player is offline.
 */
package com.melrinor.ParticlesEffects;

import com.melrinor.GadgetsBox;
import com.melrinor.PlayerSettings;
import com.melrinor.TreasureChest.GadgetsType;
import com.melrinor.Utils.ParticleEffect;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Enchanted {


	public static final HashMap<Player, Integer> taskIds = new HashMap<Player, Integer>();


	public static GadgetsType playEnchanted(final Player p) {
		int taskid = Bukkit.getScheduler().runTaskTimer(GadgetsBox.getPlugin(), new Runnable() {

			@Override
			public void run() {
				
				if(!p.isOnline()) cancel(p);

				new ParticleEffect(ParticleEffect.ParticleType.ENCHANTMENT_TABLE, 1, 50, 0.7).sendToLocation(p.getLocation().add(0,1,0));
			}		
		},2,10).getTaskId();

		taskIds.put(p, taskid);
		PlayerSettings.getPlayersParticlesEffects().put(p.getName(), GadgetsType.Enchanted);

		return GadgetsType.Enchanted;
	}

	public static void cancel(Player p) {

		// A player with no running task is skipped, so a second cancel call does nothing.
		if(taskIds.containsKey(p)){
			Bukkit.getServer().getScheduler().cancelTask(taskIds.get(p));
			taskIds.remove(p);
			PlayerSettings.getPlayersParticlesEffects().put(p.getName(), null);
		}

	}

}
