package com.melrinor.TreasureChest;

import com.melrinor.Configruration;
import com.melrinor.GadgetsBox;
import com.melrinor.Utils.ParticleEffect;
import com.melrinor.Utils.PrticlesShapes;
import com.melrinor.Utils.VelocityUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class TreasureChest implements Listener{
	
	/**
	 * Player name to the serialized chest spots from the latest createChest call.
	 */
	private static HashMap<String, ArrayList<String>> chest = new HashMap<String, ArrayList<String>>();
	public static ArrayList<String> isIn = new ArrayList<String>();
	
	
	
	
	@EventHandler
	public void pickup(PlayerPickupItemEvent e) {
		// Only diamonds tagged with "partycoin" metadata are handled here; ordinary diamonds are
		// picked up as usual.
		if (e.getItem().getItemStack().getType() == Material.DIAMOND && e.getItem().hasMetadata("partycoin")) {
			// Cancelling and then removing the entity keeps the diamond out of the inventory and
			// stops other players from collecting it again. The payout is a fixed 4 per item
			// entity, whatever the stack size.
			e.setCancelled(true);
	
			e.getItem().remove();
			Configruration.GivePlayerMoney(e.getPlayer(), 4);
			
			e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ORB_PICKUP, 10, 6);
		}
	}
	
	
	 @EventHandler
         public void PlayerEnterTreasure(PlayerMoveEvent e) {
         Player p = e.getPlayer();
         // Any player listed in isIn within 3 blocks pushes the moving player away from them. isIn
         // holds player names, so matching is by name.
         for(Entity victim : VelocityUtils.getNearbyEntities(p.getLocation(), 3)) {
                 if(victim instanceof Player) {
                         Player pt = (Player) victim;
                         if(p.equals(pt)) {
                                 return;
                         }
                         if (isIn.contains(((Player) victim).getName())) {

                             VelocityUtils.PushEntity(p, pt.getLocation());

                          }
                 }
         }
 }
	
	public static String serializeLocation(Location l){
    	 String s = "";
    	 s+="@w;"+l.getWorld().getName();
    	 s+=":@x;"+l.getBlockX();
    	 s+=":@y;"+l.getBlockY();
    	 s+=":@z;"+l.getBlockZ();	 
    	 return s;
     }
     
     /**
      * Starts from the first loaded world at 0,0,0, so any key missing from the string keeps that
      * default and unknown keys are ignored. A part without ';' makes split[1] throw
      * ArrayIndexOutOfBoundsException. A non-numeric coordinate throws NumberFormatException. An
      * unknown world name leaves the world null.
      */
     public static Location deserializeLocation(String s){
    	 Location l = new Location(Bukkit.getWorlds().get(0),0,0,0);
    	 String[] att = s.split(":");
    	 for(String attribute : att){
    		 String[] split = attribute.split(";");
    		 if(split[0].equalsIgnoreCase("@w"))
    			 l.setWorld(Bukkit.getWorld(split[1]));
    		 if(split[0].equalsIgnoreCase("@x"))
    			 l.setX(Double.parseDouble(split[1]));
    		 if(split[0].equalsIgnoreCase("@y"))
    			 l.setY(Double.parseDouble(split[1]));
    		 if(split[0].equalsIgnoreCase("@z"))
    			 l.setZ(Double.parseDouble(split[1]));
		}
    	 return l;
     }
         
 private void newSecu(ItemStack item){
 		ItemMeta meta = item.getItemMeta();
 		ArrayList<String> lore = new ArrayList<String>();
 		meta.setDisplayName(Math.random()+"");
 		lore.clear();
 		lore.add(Math.random()+"");
 		meta.setLore(lore);
 	    item.setItemMeta(meta);
 }	
	/**
	 * The four spots sit 2 blocks out along +x, +z, -z and -x at the player's exact position, not
	 * snapped to blocks. Calling again for the same player name replaces that player's earlier
	 * list.
	 */
	public static void createChest(final Player p, final ParticleEffect.ParticleType particle) {		
		Location l = p.getLocation();
		final Location loc2 = new Location(p.getWorld(), l.getX() + 2, l.getY(), l.getZ());
		final Location loc3 = new Location(p.getWorld(), l.getX(), l.getY(), l.getZ() + 2);
		final Location loc4 = new Location(p.getWorld(), l.getX(), l.getY(), l.getZ() - 2);
		final Location loc5 = new Location(p.getWorld(), l.getX() - 2, l.getY(), l.getZ());
		
		String l2 = serializeLocation(loc2);
		String l3 = serializeLocation(loc3);
		String l4 = serializeLocation(loc4);
		String l5 = serializeLocation(loc5);
		
		ArrayList<String> st = new ArrayList<String>();
		st.add(l2);
		st.add(l3);
		st.add(l4);
		st.add(l5);
		// Keyed by player name, so only the latest chest per name is kept.
		chest.put(p.getName(),st);
		// play a spiral at each chest spot in turn, two seconds apart
		PrticlesShapes.playSpiral(loc2, p, particle);
		Bukkit.getServer().getScheduler()
				.runTaskLater(GadgetsBox.getPlugin(), new BukkitRunnable() {
					@Override
					public void run() {
						PrticlesShapes.playSpiral(loc3, p, particle);
					}
					
				}, 40);
		Bukkit.getServer().getScheduler()
		.runTaskLater(GadgetsBox.getPlugin(), new BukkitRunnable() {
			@Override
			public void run() {
				PrticlesShapes.playSpiral(loc4, p, particle);
			}
			
		}, 80);
		
		Bukkit.getServer().getScheduler()
		.runTaskLater(GadgetsBox.getPlugin(), new BukkitRunnable() {
			@Override
			public void run() {
				PrticlesShapes.playSpiral(loc5, p, particle);
			}
			
		}, 120);
		
		// Runs 40 ticks after the last spiral, and only at the -x spot.
		Bukkit.getServer().getScheduler()
		.runTaskLater(GadgetsBox.getPlugin(), new BukkitRunnable() {
			@Override
			public void run() {
				PrticlesShapes.PlaySphapeV2(loc5);
			}
			
		}, 160);
		
	}
	
	
	
	
	
	/**
	 * Each range is nextInt(High-Low)+Low, so Low is inclusive and High is exclusive. For example,
	 * Normal without coins gives 32 to 119 and Legendary gives 8000 to 14999. The coins flag only
	 * changes the Normal range. A null or unlisted chest type returns the fixed 58.
	 */
	public int RandomNumber(RewardChest rewardChest, boolean coins){

	   
	    if(rewardChest == RewardChest.Normal){
	     if (!coins) {
	    	
	    	 Random r = new Random();
		 	    int Low = 32;
		 	    int High = 120;
		 	    int R = r.nextInt(High-Low) + Low;
			 	
		 	   return R;
	     } else {
	    	 Random r = new Random();
		 	    int Low = 120;
		 	    int High = 450;
		 	    int R = r.nextInt(High-Low) + Low;
			 	
		 	   return R;
	     }
	     	    
	    }else if (rewardChest == RewardChest.Uncommon) {
	    	 Random r = new Random();
		 	    int Low = 300;
		 	    int High = 900;
		 	    int R = r.nextInt(High-Low) + Low;
			 	
		 	   return R;
	    } else if (rewardChest == RewardChest.Rare) {
	    	Random r = new Random();
		 	    int Low = 1000;
		 	    int High = 2500;
		 	    int R = r.nextInt(High-Low) + Low;
			 	
		 	   return R;
	    } else if (rewardChest == RewardChest.Legendary) {
	    	Random r = new Random();
		 	    int Low = 8000;
		 	    int High = 15000;
		 	    int R = r.nextInt(High-Low) + Low;
			 	
		 	   return R;
	    }
	  return 58;
	    
	   
	}
	
	/**
	 * Bold goes after the colour because a colour code resets earlier formatting. A null or
	 * unlisted type gives an empty prefix.
	 */
	public String color(RewardChest rewardChest) {
		if (rewardChest == RewardChest.Legendary) {
			return ChatColor.RED + "" + ChatColor.BOLD ;
		} else if (rewardChest == RewardChest.Normal) {
			return ChatColor.GREEN + "";
		} else if (rewardChest == RewardChest.Uncommon) {
			return ChatColor.AQUA + "";
		} else if (rewardChest == RewardChest.Rare) {
			return ChatColor.GOLD + "";
		}
		return "";
	}
	
	// true only if every block in the rings of radius 0 to 3 around the player is empty and not a treasure chest
	public static boolean canBuild(Player p){
		ArrayList<Location> square0 = createSquare(p.getLocation().getBlock(), 0);
		ArrayList<Location> square1 = createSquare(p.getLocation().getBlock(), 1);
		ArrayList<Location> square2 = createSquare(p.getLocation().getBlock(), 2);
		ArrayList<Location> square3 = createSquare(p.getLocation().getBlock(), 3);
		for(Location loc0 : square0){
			if(loc0.getBlock().isEmpty() == false) return false;
			if(loc0.getBlock().hasMetadata("treasurechest")) return false;
		}
		for(Location loc1 : square1){
			if(loc1.getBlock().isEmpty() == false) return false;
			if(loc1.getBlock().hasMetadata("treasurechest")) return false;
		}
		for(Location loc2 : square2){
			if(loc2.getBlock().isEmpty() == false) return false;
			if(loc2.getBlock().hasMetadata("treasurechest")) return false;
		}
		for(Location loc3 : square3){
			if(loc3.getBlock().isEmpty() == false) return false;
			if(loc3.getBlock().hasMetadata("treasurechest")) return false;
		}
		
		return true;
	}
	
	/**
	 * Returns only the border of a (2r+1)x(2r+1) square at the centre's Y, which is 8r blocks, or
	 * just the centre when radius is 0.
	 */
	private static ArrayList<Location> createSquare(Block center, int radius) {
	    ArrayList<Location> locs = new ArrayList<Location>();
	    for (int x = -radius; x <= radius; x++) {
	      for (int z = -radius; z <= radius; z++) {
	        if ((x == -radius) || (x == radius) || (z == -radius) || (z == radius)) {
	          Block block = center.getWorld().getBlockAt(center.getX() + x, center.getY(), center.getZ() + z);
	          locs.add(block.getLocation());
	        }
	      }
	    }
	    
	    return locs;
	}
	
	/**
	 * Each check is a substring match, so one reward name can trigger several grants, and the
	 * counted rewards all receive the same amount. A name that matches nothing grants nothing. Any
	 * check placed after an early return is skipped for the names that return.
	 */
	public void giveprize(Player p, String g, int amount){		
		
		String money = "Coins";
		if(g.contains(money))
			Configruration.GivePlayerMoney(p, amount);
		
		if(g.contains("FireWorks"))
			Configruration.givePlayerFireworks(p, amount);
		
		if(g.contains("Paint"))
			Configruration.givePlayerPaintBallGunAmmo(p, amount);
		
		if(g.contains("Melon"))
			Configruration.givePlayerMelon(p, amount);
		
		if(g.contains("Bat"))
			Configruration.givePlayerBatBlastAmmo(p, amount);
		
		if(g.contains("TNT"))
			Configruration.givePlayerTnt(p, amount);
		
		if(g.contains("Pee"))
			Configruration.GivePlayerPee(p, amount);
		
		if(g.contains("Flamethrower"))
			Configruration.GivePlayerFlamethrower(p, amount);
		
		if(g.contains("WaterBomb"))
			Configruration.givePlayerWaterBomb(p, amount);
		
		if(g.contains("Coin Party Bomb"))
			Configruration.givePlayerCoinPartyBomb(p, amount);
		
		if(g.contains("Tornado"))
			Configruration.givePermission(p, "gadgetsbox.tornado");
		
		if(g.contains("Trampoline"))
			Configruration.givePermission(p, "gadgetsbox.trampoline");
		
		if(g.contains("Halloween Horse"))
			Configruration.givePermission(p, "gadgetsbox.halloweenhorse");
		
		if(g.contains("Mule Horse"))
			Configruration.givePermission(p, "gadgetsbox.mulehorse");
		
		if(g.contains("Glacial Horse"))
			Configruration.givePermission(p, "gadgetsbox.glacialhorse");
		
		if(g.contains("Infernal Horse"))
			Configruration.givePermission(p, "gadgetsbox.infernalhorse");
		
		if(g.contains("Natural Horse"))
			Configruration.givePermission(p, "gadgetsbox.naturalhorse");
		
		if(g.contains("Santa Horse"))
			Configruration.givePermission(p, "gadgetsbox.santahorse");
		
		if(g.contains("Zombie Horse"))
			Configruration.givePermission(p, "gadgetsbox.zombiehorse");
		
		if(g.contains("Skeleton Morph"))
			Configruration.givePermission(p, "gadgetsbox.skeletonmorph");
		
		if(g.contains("Villager Morph"))
			Configruration.givePermission(p, "gadgetsbox.villagermorph");
		
		if(g.contains("Blaze Morph"))
			Configruration.givePermission(p, "gadgetsbox.blazemorph");
		
		if(g.contains("Enderman Morph"))
			Configruration.givePermission(p, "gadgetsbox.endermanmorph");
		
		if(g.contains("Witch Morph"))
			Configruration.givePermission(p, "gadgetsbox.witchmorph");
		
		if(g.contains("Zombie Morph"))
			Configruration.givePermission(p, "gadgetsbox.zombiemorph");
		
		if(g.contains("Pigman Morph"))
			Configruration.givePermission(p, "gadgetsbox.pigmanmorph");
		
		if(g.contains("Pig Pet"))
			Configruration.givePermission(p, "gadgetsbox.pigpet");
		
		if(g.contains("Creeper Morph"))
			Configruration.givePermission(p, "gadgetsbox.creepermorph");
		
		// Order matters here: "AngeryCat Pet" also contains "Cat Pet", so this early return keeps
		// the later Cat Pet check from granting a second permission.
		if(g.contains("AngeryCat Pet")) {
			Configruration.givePermission(p, "gadgetsbox.angerycatpet");
			return;
		}
		
		if(g.contains("AngryWolf Pet")) {
			Configruration.givePermission(p, "gadgetsbox.angrywolfpet");
			return;
		}
		
		if(g.contains("Blocks Disc"))
			Configruration.givePermission(p, "gadgetsbox.blocksdisc");
		
		if(g.contains("Cat Disc"))
			Configruration.givePermission(p, "gadgetsbox.catdisc");
		
		if(g.contains("Cat Pet"))
			Configruration.givePermission(p, "gadgetsbox.catpet");
		
		if(g.contains("Pig Pet"))
			Configruration.givePermission(p, "gadgetsbox.pigpet");
		
		if(g.contains("Chicken Pet"))
			Configruration.givePermission(p, "gadgetsbox.chickenpet");
		
		if(g.contains("Chrip Disc"))
			Configruration.givePermission(p, "gadgetsbox.chripdisc");
		
		if(g.contains("Cloud"))
			Configruration.givePermission(p, "gadgetsbox.cloud");
		
		if(g.contains("11 Disc"))
			Configruration.givePermission(p, "gadgetsbox.11disc");
		
		if(g.contains("13 Disc"))
			Configruration.givePermission(p, "gadgetsbox.13disc");
		
		if(g.contains("Disco Boots"))
			Configruration.givePermission(p, "gadgetsbox.discoboots");
		
		if(g.contains("Disco Chestplate"))
			Configruration.givePermission(p, "gadgetsbox.discochestplate");
		
		if(g.contains("Disco Helmet"))
			Configruration.givePermission(p, "gadgetsbox.discohelmet");
		
		if(g.contains("Disco Leggings"))
			Configruration.givePermission(p, "gadgetsbox.discoleggings");
		
		if(g.contains("Dog Pet"))
			Configruration.givePermission(p, "gadgetsbox.dogpet");
		
		if(g.contains("Enchanted"))
			Configruration.givePermission(p, "gadgetsbox.enchanted");
		
		if(g.contains("Fancy Boots"))
			Configruration.givePermission(p, "gadgetsbox.fancyboots");
		
		if(g.contains("Fancy Chestplate"))
			Configruration.givePermission(p, "gadgetsbox.fancychestplate");
		
		if(g.contains("Fancy Helmet"))
			Configruration.givePermission(p, "gadgetsbox.fancyhelmet");
		
		if(g.contains("Fancy Leggings"))
			Configruration.givePermission(p, "gadgetsbox.fancyleggings");
		
		if(g.contains("Sparks Ring"))
			Configruration.givePermission(p, "gadgetsbox.gadgetsbox.sparksring");
		
		if(g.contains("Far Disc"))
			Configruration.givePermission(p, "gadgetsbox.fardisc");
		
		if(g.contains("Flame Ring"))
			Configruration.givePermission(p, "gadgetsbox.flamering");
		
		if(g.contains("Halloween Boots"))
			Configruration.givePermission(p, "gadgetsbox.halloweenboots");
		
		if(g.contains("Halloween Chestplate"))
			Configruration.givePermission(p, "gadgetsbox.halloweenchestplate");
		
		if(g.contains("Halloween Helmet"))
			Configruration.givePermission(p, "gadgetsbox.halloweenhelmet");
		
		if(g.contains("Halloween Leggings"))
			Configruration.givePermission(p, "gadgetsbox.halloweenleggings");
		
		if(g.contains("Hearts Ring"))
			Configruration.givePermission(p, "gadgetsbox.heartsring");
		
		if(g.contains("Mall Disc"))
			Configruration.givePermission(p, "gadgetsbox.malldisc");
		
		if(g.contains("Mellohi Disc"))
			Configruration.givePermission(p, "gadgetsbox.mellohidisc");
		
		if(g.contains("Mouse Pet"))
			Configruration.givePermission(p, "gadgetsbox.mousepet");
		
		// "MushroomCow Pet" also contains "Cow Pet"; returning here keeps the Cow Pet check below
		// from also firing.
		if(g.contains("MushroomCow Pet")) {
			Configruration.givePermission(p, "gadgetsbox.mushroomcowpet");
			return;
		}
		
		if(g.contains("Pig Morph"))
			Configruration.givePermission(p, "gadgetsbox.pigmorph");
		
		if(g.contains("Water Ring"))
			Configruration.givePermission(p, "gadgetsbox.waterring");
		
		if(g.contains("Ward Disc"))
			Configruration.givePermission(p, "gadgetsbox.warddisc");
		
		if(g.contains("Cow Pet")) {
			Configruration.givePermission(p, "gadgetsbox.cowpet");
			return;
		}
		
		if(g.contains("Wait Disc"))
			Configruration.givePermission(p, "gadgetsbox.waitdisc");
		
		if(g.contains("Treasure Key"))
			Configruration.givePlayerTreasureKey(p, amount);
		
		if(g.contains("Strad Disc"))
			Configruration.givePermission(p, "gadgetsbox.straddisc");
		
		if(g.contains("Stal Disc"))
			Configruration.givePermission(p, "gadgetsbox.staldisc");
		
		if(g.contains("Santa Boots"))
			Configruration.givePermission(p, "gadgetsbox.santaboots");
		
		if(g.contains("Santa Leggings"))
			Configruration.givePermission(p, "gadgetsbox.santaleggings");
		
		if(g.contains("Sheep Pet"))
			Configruration.givePermission(p, "gadgetsbox.sheeppet");
		
		if(g.contains("SantaH Helmet"))
			Configruration.givePermission(p, "gadgetsbox.santahelmet");
		
		if(g.contains("Santa Chestplate"))
			Configruration.givePermission(p, "gadgetsbox.santachestplate");
		
	}
	
	

	  

	public void NoarmalEffects(Location loc) {
		 loc.getWorld().playSound(loc,Sound.FIREWORK_LAUNCH,10,1);
		 CustomEntityFirework.spawn(loc, FireworkEffect.builder().flicker(false).trail(true).with(Type.BALL).withColor(Color.GREEN).withColor(Color.fromBGR(13, 88, 1)).build());
	}
	
	public void UncommonEffects(Location loc) {
		 loc.getWorld().playSound(loc,Sound.FIREWORK_LAUNCH,10,1);
		 CustomEntityFirework.spawn(loc, FireworkEffect.builder().flicker(false).trail(true).with(Type.BALL).withColor(Color.AQUA).withColor(Color.fromBGR(13, 88, 1)).build());
	}
	
	public void RareEffects(Location loc) {
		loc.getWorld().playSound(loc,Sound.FIREWORK_LAUNCH,10,1);
		 CustomEntityFirework.spawn(loc, FireworkEffect.builder().flicker(false).trail(true).with(Type.BALL).withColor(Color.YELLOW).withColor(Color.fromBGR(0, 213, 255)).build());
	}
	
	public void LegendaryEffects(Location loc) {
		new ParticleEffect(ParticleEffect.ParticleType.EXPLOSION_LARGE, 0,16,0).sendToLocation(loc);
		loc.getWorld().playSound(loc,Sound.FIREWORK_LAUNCH,10,1);
		 CustomEntityFirework.spawn(loc, FireworkEffect.builder().flicker(false).trail(true).with(Type.BALL).withColor(Color.RED).withColor(Color.BLACK).build());
	}
	
	@EventHandler
	public void death(PlayerDeathEvent e) {
		// Applies to every player death, so no player death ever drops items.
		e.getDrops().clear();
	}
}
