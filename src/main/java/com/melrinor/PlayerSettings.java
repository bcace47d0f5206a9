/*
 * Holds the plugin's shared runtime state in static fields that any listener can reach without an
 * instance: the pet, mount and particle-effect entries of each player, keyed by player name, plus
 * one server-wide disc flag, a disc location and a party-bomb flag. Nothing is saved, so all of it
 * exists only while the server runs.
 */
package com.melrinor;

import com.melrinor.TreasureChest.GadgetsType;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class PlayerSettings {
	private static HashMap<String, Entity> pets = new HashMap<String, Entity>();
	private static HashMap<String, Entity> mounts = new HashMap<String, Entity>();
	private static HashMap<String, GadgetsType> particleseffects = new HashMap<String, GadgetsType>();
	private static boolean ActiveDisc = false;
	private static boolean PartyBombActive = false;
	private static Location DiscLocation;
	
	/**
	 * The map itself is returned, not a copy, so callers add and remove pets directly through it.
	 */
	public static HashMap<String, Entity> getPlayersPets() {
		return pets;
	}
	
	public static HashMap<String, GadgetsType> getPlayersParticlesEffects() {
		return particleseffects;
	}
	
	public static HashMap<String, Entity> getPlayersMounts() {
		return mounts;
	}
	
	public static Entity getPlayerPet(String Name) {
		return pets.get(Name);
	}
	
	public static GadgetsType getPlayerParticlesEffects(String Name) {
		return particleseffects.get(Name);
	}
	
	public static Entity getPlayerMount(String Name) {
		return mounts.get(Name);
	}
	
	/**
	 * A name counts as having a pet only if its value is non-null, so a name mapped to null reads
	 * the same as a name that is absent.
	 */
	public static boolean hasPlayerPet(String Name) {
		if (getPlayerPet(Name) == null) {
			return false;
		} else {
			return true;
		}
	}
	
	public static boolean hasPlayerParticlesEffects(String Name) {
		if (getPlayerParticlesEffects(Name) == null) {
			return false;
		} else {
			return true;
		}
	}
	
	public static boolean hasPlayerMount(String Name) {
		if (getPlayerMount(Name) == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * The disc state is a single flag for the whole server, not for each player.
	 */
	public static boolean isDiscActive() {
		return ActiveDisc;
	}
	
	public static Location getDiscLocation() {
		return DiscLocation;
	}
	
	public static void setDiscLocation(Location loc) {
		DiscLocation = loc;
	}
	
	public static void setDiscActive(boolean d) {
		ActiveDisc = d;
	}
	
	public static void setPartyBomb(boolean d) {
		PartyBombActive = d;
	}
	
	public static boolean isPartyBomb() {
		return PartyBombActive;
	}
}
