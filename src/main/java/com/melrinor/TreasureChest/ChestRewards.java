/*
 * Draws treasure-chest rewards in two steps: randomReward rolls a tier weighted 85, 9, 4 and 2 out
 * of 100 for Normal, Uncommon, Rare and Legendary, and RandomGadgets then picks one reward within
 * that tier, giving each reward one roll value and so equal odds. Each draw builds its own Random.
 * Coins is the only reward whose enum constant is changed here, through its tier field, so the
 * tier a reader sees depends on the most recent Coins draw.
 */
package com.melrinor.TreasureChest;

import java.util.Random;

public class ChestRewards {
	
	public static RewardChest randomReward(){
		Random ran = new Random();
		int Low = 1;
        int High = 101;
        // nextInt(100) yields 0 to 99, so adding 1 gives 1 to 100 inclusive, each value with a 1%
        // chance.
        int random = ran.nextInt(High-Low) + Low;
        
        // Values 1 to 84 give Normal, which is 84%.
        if(random > 0 && random < 85){
        	return RewardChest.Normal;
        }
        
        // Values 86 to 94 give Uncommon: nine values, 9%.
        if(random > 85 && random < 95){
        	return RewardChest.Uncommon;
        }
        
        // Values 95 to 98 give Rare: 4%.
        if(random >= 95 && random < 99){
        	return RewardChest.Rare;
        }
        
        // Values 99 and 100 give Legendary: 2%.
        if(random >= 99 && random <= 100){
        	return RewardChest.Legendary;
        }
		// Reached only by a roll of exactly 85, which no range above matches; this brings Normal
		// to 85% in total.
		return RewardChest.Normal;
	}
	
	
	/**
	 * Picks a gadget uniformly for the given tier. For Coins, the tier is written into the shared
	 * enum constant's tier field, so the last assignment is what later readers see.
	 */
	public static GadgetsType RandomGadgets(RewardChest r){
		// Normal tier: nextInt(9) + 1 yields 1 to 9, and each value below maps to one reward, so
		// each of the nine rewards has a 1 in 9 chance.
		if(r == RewardChest.Normal){
			Random ran = new Random();
			int Low = 1;
	        int High = 10;
	        // Example: if nextInt returns 4, random is 5 and Melon is returned.
	        int random = ran.nextInt(High-Low) + Low;
	        if(random == 1){
	        	GadgetsType g = GadgetsType.Coins;
	        	g.tier = RewardChest.Normal;
	        	return g;
	        }
	        if(random == 2){
	        	return GadgetsType.FireWorks;
	        }
	        if(random == 3){
	        	return GadgetsType.TNT;
	        }
	        if(random == 4){
	        	return GadgetsType.WaterBomb;
	        }
	        if(random == 5){
				return GadgetsType.Melon;
	        }
	        if(random == 6){
	        	return GadgetsType.PaintBallGunAmmo;
	        }
	        if(random == 7){
	        	return GadgetsType.BatBlast;
	        }
	        if(random == 8){
	        	return GadgetsType.Pee;
	        }
	        if(random == 9){
	        	return GadgetsType.Flamethrower;
	        }
	        
        	GadgetsType g = GadgetsType.Coins;
        	g.tier = RewardChest.Normal;
        	return g;
		
		} else if(r == RewardChest.Rare){
			Random ran = new Random();
			int Low = 1;
	        int High = 30;
	        // Rare tier: nextInt(29) + 1 yields 1 to 29, one reward per value, so each has a 1 in
	        // 29 chance.
	        int random = ran.nextInt(High-Low) + Low;
	        
	        if(random == 1){
	        	GadgetsType g = GadgetsType.Coins;
	        	g.tier = RewardChest.Rare;
	        	return g;
	        }
	        if(random == 2){
	        	return GadgetsType.CoinPartyBomb;
	        }
	        // 28 and 29 are tested before 3 to 27; the order does not change the result, because
	        // each test matches a single distinct value.
	        if(random == 28){
	        	return GadgetsType.SparksRing;
	        }
	        if(random == 29){
	        	return GadgetsType.TornadoEffect;
	        }
	        
	        if(random == 3){
	        	return GadgetsType.TreasureKey;
	        }
	        if(random == 4){
	        	return GadgetsType.MuleHorse;
	        }
	        if(random == 5){
	        	return GadgetsType.FlameRing;
	        }
	        
	        if(random == 6){
	        	return GadgetsType.WaterRing;
	        }
	        
	        if(random == 7){
	        	return GadgetsType.HeartsRing;
	        }
	        
	        if(random == 8){
	        	return GadgetsType.HalloweenHelmet;
	        }
	        
	        if(random == 9){
	        	return GadgetsType.HalloweenChestPlate;
	        }
	        
	        if(random == 10){
	        	return GadgetsType.HalloweenLeggings;
	        }
	        
	        if(random == 11){
	        	return GadgetsType.HalloweenBoots;
	        }
	        
	        if(random == 12){
	        	return GadgetsType.Cloud;
	        }
	        
	        if(random == 13){
	        	return GadgetsType.Trampoline;
	        }
	        
	        if(random == 14){
	        	return GadgetsType.Tornado;
	        }
	        
	        if(random == 15){
	        	return GadgetsType.SkeletonMorph;
	        }
	        
	        if(random == 16){
	        	return GadgetsType.VillagerMorph;
	        }
	        
	        if(random == 17){
	        	return GadgetsType.BlazeMorph;
	        }
	        
	        if(random == 18){
	        	return GadgetsType.EndermanMorph;
	        }
	        
	        if(random == 19){
	        	return GadgetsType.WitchMorph;
	        }
	        
	        if(random == 20){
	        	return GadgetsType.ZombieMorph;
	        }
	        
	        if(random == 21){
	        	return GadgetsType.PigmanMorph;
	        }
	        
	        if(random == 22){
	        	return GadgetsType.PigMorph;
	        }
	        
	        if(random == 23){
	        	return GadgetsType.CreeperMorph;
	        }
	        if(random == 24){
	        	return GadgetsType.SantaHelmet;
	        }
	        if(random == 25){
	        	return GadgetsType.SantaChestPlate;
	        }
	        if(random == 26){
	        	return GadgetsType.SantaLeggings;
	        }
	        if(random == 27){
	        	return GadgetsType.SantaBoots;
	        }
	        
        	GadgetsType g = GadgetsType.Coins;
        	g.tier = RewardChest.Rare;
        	return g;
        	
		} else if(r == RewardChest.Legendary){
			Random ran = new Random();
			int Low = 1;
	        int High = 13;
	        
	        // Legendary tier: nextInt(12) + 1 yields 1 to 12, one reward per value, 1 in 12 each.
	        int random = ran.nextInt(High-Low) + Low;
	        if(random == 1){
	        	GadgetsType g = GadgetsType.Coins;
	        	g.tier = RewardChest.Legendary;
	        	return g;
	        }
	        if(random == 2){
	        	return GadgetsType.DiscoBoots;
	        }
	        if(random == 3){
	        	return GadgetsType.DiscoHelmet;
	        }
	        if(random == 4){
	        	return GadgetsType.DiscoChestPlate;
	        }
	        if(random == 5){
	        	return GadgetsType.DiscoLeggings;
	        }
	        if(random == 6){
	        	return GadgetsType.Enchanted;
	        }
	        if(random == 7){
	        	return GadgetsType.InfernalHorse;
	        }
	        
	        if(random == 8){
	        	return GadgetsType.GlacialHorse;
	        }
	        
	        // 12 is tested before 9 to 11; since each value is distinct, the order has no effect
	        // on which horse is returned.
	        if(random == 12){
	        	return GadgetsType.ZombieHorse;
	        }
	        
	        if(random == 9){
	        	return GadgetsType.SantaHorse;
	        }
	        
	        if(random == 10){
	        	return GadgetsType.HalloweenHorse;
	        }
	        
	        if(random == 11){
	        	return GadgetsType.NaturalHorse;
	        }
	        // This return does not set tier, so Coins keeps whatever tier was last assigned to it.
	        return GadgetsType.Coins;
	        
		}else if(r == RewardChest.Uncommon){
			Random ran = new Random();
			int Low = 1;
	        int High = 24;
	        // Uncommon tier: nextInt(23) + 1 yields 1 to 23, one reward per value, so each has a 1
	        // in 23 chance, about 4.3%.
	        int random = ran.nextInt(High-Low) + Low;
	        
	        if(random == 1){
	        	GadgetsType g = GadgetsType.Coins;
	        	g.tier = RewardChest.Uncommon;
	        	return g;
	        }
	        if(random == 2){
	        	// Values 2 to 11 give pet rewards, so a pet comes up on 10 of the 23 rolls.
	        	return GadgetsType.DogPet;
	        }
	        if(random == 3){
	        	return GadgetsType.MousePet;
	        }
	        
	        if(random == 4){
	        	return GadgetsType.ChickenPet;
	        }
	        
	        if(random == 5){
	        	return GadgetsType.CowPet;
	        }
	        
	        if(random == 6){
	        	return GadgetsType.MushroomCowPet;
	        }
	        
	        if(random == 7){
	        	return GadgetsType.AngryWolfPet;
	        }
	        if(random == 8){
	        	return GadgetsType.CatPet;
	        }
	        if(random == 9){
	        	return GadgetsType.AngeryCatPet;
	        }
	        
	        if(random == 10){
	        	return GadgetsType.SheepPet;
	        }
	        if(random == 11){
	        	return GadgetsType.PigPet;
	        }
	        
	        if(random == 12){
	        	// Values 12 to 23 give music discs, 12 of the 23 rolls.
	        	return GadgetsType.CatDisc;
	        }
	        
	        if(random == 13){
	        	return GadgetsType.ChripDisc;
	        }
	        if(random == 14){
	        	return GadgetsType.MellohiDisc;
	        }
	        if(random == 15){
	        	return GadgetsType.StalDisc;
	        }
	        if(random == 16){
	        	return GadgetsType.WaitDisc;
	        }
	        if(random == 17){
	        	return GadgetsType.StradDisc;
	        }
	        if(random == 18){
	        	return GadgetsType.Disc13;
	        }
	        if(random == 19){
	        	return GadgetsType.BlocksDisc;
	        }
	        if(random == 20){
	        	return GadgetsType.FarDisc;
	        }
	        if(random == 21){
	        	return GadgetsType.WardDisc;
	        }
	        if(random == 22){
	        	return GadgetsType.Disc11;
	        }
	        if(random == 23){
	        	return GadgetsType.MallDisc;
	        }
	        // This return does not set tier, so Coins keeps whatever tier was last assigned to it.
	        return GadgetsType.Coins;
	        
		}
		// Reached only when r is null, because each of the four RewardChest constants has its own
		// branch above; Coins is then tagged Legendary.
		GadgetsType g = GadgetsType.Coins;
    	g.tier = RewardChest.Legendary;
    	return g;
		
	}

}
