/*
 * Lists the four treasure-chest tiers that ChestRewards rolls for and maps to rewards.
 */
package com.melrinor.TreasureChest;

public enum RewardChest {

	Normal,
	Legendary,
	Uncommon,
	Rare;
	
}
