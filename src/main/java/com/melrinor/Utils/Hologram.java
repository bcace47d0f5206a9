package com.melrinor.Utils;

import com.melrinor.TreasureChest.CrazyBat;

import org.bukkit.Location;
import org.bukkit.entity.Bat;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * A line of floating text: the name of an invisible bat that stays where it is shown.
 */
public class Hologram {

	// Above the place given, so the text floats over a chest rather than in it.
	private static final double HEIGHT = 1.2;

	private final String text;
	private Bat bearer;

	public Hologram(String text) {
		this.text = text;
	}

	public void show(Location loc) {
		// Each call spawns a new bat and keeps only that one, so destroy removes just the last bat
		// shown.
		bearer = CrazyBat.spawn(loc.clone().add(0, HEIGHT, 0));
		bearer.setCustomName(text);
		bearer.setCustomNameVisible(true);
		// Integer.MAX_VALUE ticks, so the invisibility never wears off while the bat lives.
		bearer.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0));
	}

	/**
	 * Before the first show there is no bat, and this does nothing.
	 */
	public void destroy() {
		if (bearer != null) {
			bearer.remove();
		}
	}
}
