package com.melrinor.morphs;

import com.melrinor.GadgetsBox;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Zombie;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Shows a player to everyone else as a mob: the player is hidden from the others and a mob of the
 * type goes wherever the player goes. The disguise belongs to the player's name, so a Disguise
 * built later for the same name removes it.
 */
public class Disguise {

	public enum DisguiseType {
		CREEPER(Creeper.class),
		SKELETON(Skeleton.class),
		Villager(org.bukkit.entity.Villager.class),
		BLAZE(Blaze.class),
		ENDERMAN(Enderman.class),
		WITCH(Witch.class),
		ZOMBIE(Zombie.class),
		ZOMBIEPIG(PigZombie.class),
		PIG(Pig.class);

		private final Class<? extends LivingEntity> mob;

		DisguiseType(Class<? extends LivingEntity> mob) {
			this.mob = mob;
		}
	}

	/**
	 * Static and keyed by player name, so every Disguise for one name shares them; that is how a
	 * later Disguise finds and ends an earlier one.
	 */
	private static final HashMap<String, LivingEntity> mobs = new HashMap<String, LivingEntity>();
	private static final HashMap<String, BukkitRunnable> followers = new HashMap<String, BukkitRunnable>();

	private final DisguiseType type;
	private final String playerName;

	public Disguise(DisguiseType type, String playerName) {
		this.type = type;
		this.playerName = playerName;
	}

	/**
	 * Replaces any disguise the player has with this one, for every other player online.
	 */
	public void disguiseToAll() {
		// Any earlier mob and task are cleared first, even if the player then turns out to be
		// offline.
		removeDisguise();
		final Player player = Bukkit.getPlayer(playerName);
		if (player == null) {
			return;
		}
		final LivingEntity mob = player.getWorld().spawn(player.getLocation(), type.mob);
		mob.setCustomName(playerName);
		mob.setCustomNameVisible(true);
		mobs.put(playerName, mob);
		// Players who join later are hidden by the follower task.
		for (Player other : Bukkit.getOnlinePlayers()) {
			if (!other.equals(player)) {
				other.hidePlayer(player);
			}
		}
		// Each tick the mob is moved to wherever the player has gone and players who joined since
		// are kept from seeing the player; the disguise ends with the player's leaving or the mob's
		// death, and the player is shown to everyone again.
		BukkitRunnable follower = new BukkitRunnable() {
			@Override
			public void run() {
				if (!player.isOnline() || !mob.isValid()) {
					// Shown here through the held Player, because removeDisguise looks the player
					// up by name and finds no one once they have left.
					for (Player other : Bukkit.getOnlinePlayers()) {
						other.showPlayer(player);
					}
					// Cancels this same task through the followers map and removes the mob.
					removeDisguise();
					return;
				}
				for (Player other : Bukkit.getOnlinePlayers()) {
					if (!other.equals(player) && other.canSee(player)) {
						other.hidePlayer(player);
					}
				}
				Location at = player.getLocation();
				// Teleports only on a change, so a player standing still costs no teleport each
				// tick.
				if (!at.equals(mob.getLocation())) {
					mob.teleport(at);
				}
			}
		};
		followers.put(playerName, follower);
		follower.runTaskTimer(GadgetsBox.getPlugin(), 1, 1);
	}

	/**
	 * Shows the player as themselves again to everyone. Does nothing if they are not disguised.
	 */
	public void removeDisguise() {
		BukkitRunnable follower = followers.remove(playerName);
		if (follower != null) {
			follower.cancel();
		}
		LivingEntity mob = mobs.remove(playerName);
		// Players are shown again only when a mob was recorded for the name.
		if (mob == null) {
			return;
		}
		mob.remove();
		Player player = Bukkit.getPlayer(playerName);
		if (player == null) {
			return;
		}
		for (Player other : Bukkit.getOnlinePlayers()) {
			other.showPlayer(player);
		}
	}
}
