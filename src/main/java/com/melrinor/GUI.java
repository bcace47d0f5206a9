/*
 * Builds the plugin's chest-style menus: a main menu, a purchase confirmation screen, success and
 * error screens, and one submenu each for gadgets, mounts, morphs, music, pets, costumes and
 * particle effects. Each public menu method creates a fresh 54-slot inventory with no holder,
 * fills fixed slots with items named through setName, and opens it for the given player. Prices
 * come from the plugin config under GadgetsPrices and per-player balances and counts from
 * Configruration, read at the moment the menu is built, so what the lore shows is a snapshot. The
 * costumes menu also starts two repeating tasks that recolour its leather pieces through
 * changeColor for as long as someone is viewing it.
 */
package com.melrinor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * All members are static, so callers use the class without making an instance.
 */
public class GUI {
	public static HashMap<String, BukkitRunnable> costumeTasks = new HashMap<String, BukkitRunnable>();
	
	/**
	 * Main menu. A 54-slot chest is six rows of nine, with slot = row * 9 + column counting from
	 * zero. The icons form a symmetric pattern: 1 and 7 in the top row, 20 and 24 on either side
	 * of the centre of row 2, 31 at the centre of row 3, 37 and 43 in row 4, and 48 and 50 in the
	 * bottom row. The coin balance sits at 4, top centre.
	 */
	public static void OpenChestGUI(Player player) {
		Inventory inv = null;
		// The holder is null, so this inventory has nothing but its title and items to set it
		// apart from the other menus built here.
		inv = Bukkit.createInventory(null, 54, ChatColor.GRAY +  "Gadgets Box.");
		ItemStack morphs = new ItemStack(Material.LEATHER);
        setName(morphs, ChatColor.AQUA +""+ ChatColor.BOLD + "Morphs");
        inv.setItem(1, morphs);
        ItemStack treasureKey = new ItemStack(Material.TRIPWIRE_HOOK);
        // getInt gives 0 for a missing GadgetsPrices key, so an unset price shows as "Costs 0
        // coins". The single-space lore lines are blank separators between the buy section, the
        // open section and the count. The count is read once here and stays the same while the
        // menu is open.
        setName(treasureKey, ChatColor.AQUA +""+ ChatColor.BOLD + "Treasure Key", new String[] { ChatColor.WHITE + "you can use this key", ChatColor.WHITE + "to open the Treasure Chest!", " ", ChatColor.GREEN + "Right-Click to purchase Treasure Key",ChatColor.WHITE + "Costs "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.TreasureKey")+" coins"," ",ChatColor.GREEN + "Left-Click To Open Treasure Chest",ChatColor.WHITE + "This requires 1 Treasure Chest",ChatColor.WHITE + "And 1 Treasure Key!"," ",ChatColor.YELLOW+"Treasure Key: "+ChatColor.WHITE+Configruration.getPlayerTreasureKeyAmmount(player)});
        inv.setItem(24, treasureKey);
        ItemStack treasureChest = new ItemStack(Material.TRAPPED_CHEST);
        // Uses the same lore layout as the key, with the chest count last. Both items state that
        // opening needs one key and one chest.
        setName(treasureChest, ChatColor.AQUA +""+ ChatColor.BOLD + "Treasure Chest", new String[] { ChatColor.WHITE + "you can find all kinds of rare", ChatColor.WHITE + "and exciting loot inside!", " ", ChatColor.GREEN + "Right-Click to purchase Treasure Chest",ChatColor.WHITE + "Costs "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.TreasureChest")+" coins"," ",ChatColor.GREEN + "Left-Click To Open Treasure Chest",ChatColor.WHITE + "This requires 1 Treasure Chest",ChatColor.WHITE + "And 1 Treasure Key!"," ",ChatColor.YELLOW+"Treasure Chest: "+ChatColor.WHITE+Configruration.getPlayerTreasureChestAmmount(player)});
        inv.setItem(20, treasureChest);
        ItemStack gadgets = new ItemStack(Material.BOW);
        setName(gadgets, ChatColor.AQUA +""+ ChatColor.BOLD + "Gadgets");
        inv.setItem(37, gadgets);
        ItemStack mounts = new ItemStack(Material.SADDLE);
        setName(mounts, ChatColor.AQUA +""+ ChatColor.BOLD + "Mounts");
        inv.setItem(7, mounts);
        ItemStack costumes = new ItemStack(Material.IRON_CHESTPLATE);
        setName(costumes, ChatColor.AQUA +""+ ChatColor.BOLD + "Costumes");
        inv.setItem(43, costumes);
        ItemStack particles = new ItemStack(Material.NETHER_STAR);
        setName(particles, ChatColor.AQUA +""+ ChatColor.BOLD + "Particle Effects");
        inv.setItem(31, particles);
        ItemStack coins = new ItemStack(Material.DIAMOND);
        // The balance is built into the display name, for example "250 Coins", so it shows the
        // amount at the moment of opening.
        setName(coins, ChatColor.AQUA +""+ ChatColor.BOLD + Configruration.getPlayerMoney(player)+" Coins");
        inv.setItem(4, coins);
        ItemStack pets = new ItemStack(Material.BONE);
        setName(pets, ChatColor.AQUA +""+ ChatColor.BOLD + "Pets");
        inv.setItem(50, pets);
        ItemStack music = new ItemStack(Material.JUKEBOX);
        setName(music, ChatColor.AQUA +""+ ChatColor.BOLD + "Music");
        inv.setItem(48, music);
        player.openInventory(inv);
	}
	
	/**
	 * Confirmation screen titled with the caller's name. The item being bought goes in slot 22,
	 * the centre of row 2, and the price note goes in slot 4. The bottom three rows hold a 3x3
	 * block of Ok buttons in columns 0 to 2 (27-29, 36-38, 45-47) and a 3x3 block of Cancel
	 * buttons in columns 6 to 8 (33-35, 42-44, 51-53), with the middle three columns left empty.
	 */
	public static void OKorCancel(Player player,ItemStack item,String name,int price) {
		Inventory inv = null;
		// The title is whatever the caller passes, colour codes included.
		inv = Bukkit.createInventory(null, 54, name);
        ItemStack ok = new ItemStack(Material.EMERALD_BLOCK);
		setName(ok, ChatColor.GREEN + "Ok");
        ItemStack cancel = new ItemStack(Material.REDSTONE_BLOCK);
        setName(cancel, ChatColor.RED + "Cancel");
        ItemStack itprice = new ItemStack(Material.DIAMOND);
        // The price appears only in this lore line. This method makes no balance check and takes
        // no coins.
        setName(itprice,ChatColor.BOLD + ""+ChatColor.GREEN + "Coins",new String[] {ChatColor.DARK_GRAY+""+price+" coins will be taken from your account!"});
        inv.setItem(4,itprice);
        // The item is placed as passed, with no name or lore added here.
        inv.setItem(22,item);
		// One named Ok stack and one named Cancel stack are each placed in nine slots.
		inv.setItem(27, ok);inv.setItem(28, ok);inv.setItem(29, ok);
		inv.setItem(36, ok);inv.setItem(37, ok);inv.setItem(38, ok);
		inv.setItem(45, ok);inv.setItem(46, ok);inv.setItem(47, ok);
		inv.setItem(33, cancel);inv.setItem(34, cancel);inv.setItem(35, cancel);
		inv.setItem(42, cancel);inv.setItem(43, cancel);inv.setItem(44, cancel);
		inv.setItem(51, cancel);inv.setItem(52, cancel);inv.setItem(53, cancel);
    	player.openInventory(inv);
	}
	
	/**
	 * Result screen. The loop fills slots 0 to 53, every slot of the 54-slot chest, with the same
	 * green block, so any click in the menu lands on it.
	 */
	public static void Succeeded(Player player) {
		Inventory inv = null;
		inv = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Succeeded");
		ItemStack succeeded = new ItemStack(Material.EMERALD_BLOCK);setName(succeeded, ChatColor.GREEN + "Your purchase succeeded");
		for (int slot = 0; slot <= 53; slot++) {inv.setItem(slot, succeeded);}
		player.openInventory(inv);
	}
	
	/**
	 * Works like Succeeded, but with a red block and the title "Error". Nothing on the screen
	 * gives the reason for the failure.
	 */
	public static void Error(Player player) {
		Inventory inv = null;
		inv = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Error");
		ItemStack error = new ItemStack(Material.REDSTONE_BLOCK);setName(error, ChatColor.RED + "Error");
		for (int slot = 0; slot <= 53; slot++) {inv.setItem(slot, error);}
		player.openInventory(inv);
	}
	
	/**
	 * Gadget menu. Most gadgets share one lore layout: a blurb, a buy line with the config price
	 * of a 50-ammo pack, an activate line, and the player's current ammo from Configruration. Coin
	 * Party Bomb is sold one at a time, and Tornado and Trampoline have no ammo line. Items fill
	 * the even slots 18 to 34 across rows 2 and 3, plus 38, 40 and 42 in row 4.
	 */
	public static void Gadgets(Player player) {
		Inventory inv = null;
		  inv = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Gadgets");
		  
		  
		  
		  // Slot 8, the top-right corner, holds the Remove button in every submenu except Music.
		  ItemStack remove = new ItemStack(Material.WOOL,1,(short)14);
	      setName(remove, ChatColor.RED+""+ChatColor.BOLD+"Remove Gadgets");
		  inv.setItem(8, remove);
		  
		  
		  ItemStack fireworks = new ItemStack(Material.FIREWORK);
	      // The price and ammo are fetched while the lore array is built, once for each menu
	      // opening. An empty first lore entry adds a blank line under the name.
	      setName(fireworks, ChatColor.GREEN+""+ChatColor.BOLD+"Activate Fireworks", new String[] {"", ChatColor.WHITE+"Launch fireworks to air!",ChatColor.WHITE+"Boom! Boom! Boom!"," ",ChatColor.GREEN + "Right-Click to purchase Fireworks",ChatColor.WHITE + "50 Firwworks ammo for"+ChatColor.AQUA+" "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.Fireworks")+" coins"," ",ChatColor.GREEN + "Left-Click to activate Fireworks",ChatColor.WHITE + "Activate Fireworks!"," ",ChatColor.WHITE + "Your ammo : "+ChatColor.GREEN+Configruration.getPlayerFireworks(player)});
	      inv.setItem(18, fireworks);
	      
	      ItemStack paintBall = new ItemStack(Material.GOLD_BARDING);
	      setName(paintBall, ChatColor.GREEN+""+ChatColor.BOLD+"Activate PaintBall Gun Ammo", new String[] {"", ChatColor.WHITE+"Make disco colors anywhere",ChatColor.WHITE+"Pew! pew! pew!"," ",ChatColor.GREEN + "Right-Click to purchase PaintBall Gun Ammo",ChatColor.WHITE + "50 PaintBall Gun Ammo for"+ChatColor.AQUA+" "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.PaintBall")+" coins"," ",ChatColor.GREEN + "Left-Click to activate PaintBall Gun Ammo",ChatColor.WHITE + "Activate PaintBall Gun Ammo!"," ",ChatColor.WHITE + "Your ammo : "+ChatColor.GREEN+Configruration.getPlayerPaintBallGunAmmo(player)});
	      inv.setItem(20, paintBall);
	      
	      ItemStack melon = new ItemStack(Material.MELON_BLOCK);
	      setName(melon, ChatColor.GREEN+""+ChatColor.BOLD+"Activate Melon Launcher", new String[] {"", ChatColor.WHITE+"Deliciously fun!",ChatColor.WHITE+"Eat the melon slices for a",ChatColor.WHITE+"temporary speed boost!"," ",ChatColor.GREEN + "Right-Click to purchase Melons Launcher",ChatColor.WHITE + "50 Melon Launcher ammo for"+ChatColor.AQUA+" "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.Melon")+" coins"," ",ChatColor.GREEN + "Left-Click to activate Melon Launcher",ChatColor.WHITE + "Activate Melon Launcher!"," ",ChatColor.WHITE + "Your ammo : "+ChatColor.GREEN+Configruration.getPlayerMelon(player)});
	      inv.setItem(22, melon);
	      
	      ItemStack batBlast = new ItemStack(Material.IRON_BARDING);
	      setName(batBlast, ChatColor.GREEN+""+ChatColor.BOLD+"Activate Bat Blast", new String[] {"", ChatColor.WHITE+"Launch wave of bats on",ChatColor.WHITE+"people you dont like!"," ",ChatColor.GREEN + "Right-Click to purchase Bat Blast",ChatColor.WHITE + "50 Bat Blast ammo for"+ChatColor.AQUA+" "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.BatBlaster")+" coins"," ",ChatColor.GREEN + "Left-Click to activate Bat Blast",ChatColor.WHITE + "Activate Bat Blast!"," ",ChatColor.WHITE + "Your ammo : "+ChatColor.GREEN+Configruration.getPlayerBatBlastAmmo(player)});
	      inv.setItem(24, batBlast);
	      
	      ItemStack tnt = new ItemStack(Material.TNT);
	      setName(tnt, ChatColor.GREEN+""+ChatColor.BOLD+"Activate TNT", new String[] {"", ChatColor.WHITE+"Blow some people up!",ChatColor.WHITE+"KABOOM!"," ",ChatColor.GREEN + "Right-Click to purchase TNT",ChatColor.WHITE + "50 TNT ammo for"+ChatColor.AQUA+" "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.TNT")+" coins"," ",ChatColor.GREEN + "Left-Click to activate TNT",ChatColor.WHITE + "Activate TNT!"," ",ChatColor.WHITE + "Your ammo : "+ChatColor.GREEN+Configruration.getPlayerTnt(player)});
	      inv.setItem(26, tnt);
	      
	      ItemStack pee = new ItemStack(Material.GOLD_BLOCK);
	      setName(pee, ChatColor.GREEN+""+ChatColor.BOLD+"Activate Pee", new String[] {"", ChatColor.WHITE+"Pee on some people!",ChatColor.WHITE+"HAHAHA!"," ",ChatColor.GREEN + "Right-Click to purchase Pee",ChatColor.WHITE + "50 Pee ammo for"+ChatColor.AQUA+" "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.Pee")+" coins"," ",ChatColor.GREEN + "Left-Click to activate Pee",ChatColor.WHITE + "Activate Pee!"," ",ChatColor.WHITE + "Your ammo : "+ChatColor.GREEN+Configruration.getPlayerPee(player)});
	      inv.setItem(28, pee);
	      
	      // A placeholder with a name only: it has no lore and no price.
	      ItemStack soon = new ItemStack(Material.WOOL,1,(short)7);
	      setName(soon,ChatColor.DARK_GRAY+"Soon!");
	      inv.setItem(40, soon);
	      
	      ItemStack flamethrower = new ItemStack(Material.DIAMOND_BARDING);
	      setName(flamethrower, ChatColor.GREEN+""+ChatColor.BOLD+"Activate Flamethrower", new String[] {"", ChatColor.WHITE+"Flamethrower on some people!",ChatColor.WHITE+"HAHAHA!"," ",ChatColor.GREEN + "Right-Click to purchase Flamethrower",ChatColor.WHITE + "50 Flamethrower ammo for"+ChatColor.AQUA+" "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.Flamethrower")+" coins"," ",ChatColor.GREEN + "Left-Click to activate Flamethrower",ChatColor.WHITE + "Activate Flamethrower!"," ",ChatColor.WHITE + "Your ammo : "+ChatColor.GREEN+Configruration.getPlayerFlamethrower(player)});
	      inv.setItem(32, flamethrower);
	      
	      // This is the only item in the class built from a numeric item id instead of a Material
	      // constant.
	      ItemStack waterBomb = new ItemStack(373);
	      setName(waterBomb, ChatColor.GREEN+""+ChatColor.BOLD+"Activate Water Bomb", new String[] {"", ChatColor.WHITE+"Make huge water bomb!",ChatColor.WHITE+"BOOM!"," ",ChatColor.GREEN + "Right-Click to purchase Water Bomb",ChatColor.WHITE + "50 Water Bomb ammo for"+ChatColor.AQUA+" "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.WaterBomb")+" coins"," ",ChatColor.GREEN + "Left-Click to activate Water Bomb",ChatColor.WHITE + "Activate Water Bomb!"," ",ChatColor.WHITE + "Your ammo : "+ChatColor.GREEN+Configruration.getPlayerWaterBomb(player)});
	      inv.setItem(34, waterBomb);
	      
	      // Slot 4, top centre, holds the Go Back bed in every submenu.
	      ItemStack goBack = new ItemStack(Material.BED);
	      setName(goBack,ChatColor.GREEN+""+ChatColor.BOLD+"Go Back ➡");
	      inv.setItem(4, goBack);
	      
	      ItemStack coinPartyBomb = new ItemStack(Material.DIAMOND);
	      setName(coinPartyBomb, ChatColor.GREEN+""+ChatColor.BOLD+"Activate Coin Party Bomb", new String[] {"", ChatColor.WHITE+"it's party time!",ChatColor.WHITE+"Make huge party in the server!"," ",ChatColor.GREEN + "Right-Click to purchase Coin Party Bomb",ChatColor.WHITE + "1 Coin Party Bomb for"+ChatColor.AQUA+" "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.CoinPartyBomb")+" coins"," ",ChatColor.GREEN + "Left-Click to activate Coin Party Bomb",ChatColor.WHITE + "Activate Coin Party Bomb!"," ",ChatColor.WHITE + "Your ammo : "+ChatColor.GREEN+Configruration.getPlayerCoinPartyBomb(player)});
	      inv.setItem(30, coinPartyBomb);
	      
	      ItemStack tornado = new ItemStack(Material.WEB);
	      setName(tornado, ChatColor.GREEN+""+ChatColor.BOLD+"Activate Tornado", new String[] {"", ChatColor.WHITE+"it's party time!",ChatColor.WHITE+"Make huge tornado in the server!"," ",ChatColor.GREEN + "Right-Click to purchase Tornado",ChatColor.WHITE + "Tornado for"+ChatColor.AQUA+" "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.Tornado")+" coins"," ",ChatColor.GREEN + "Left-Click to activate Tornado",ChatColor.WHITE + "Activate Tornado!"});
          inv.setItem(38, tornado);
          
          ItemStack trampoline = new ItemStack(Material.HOPPER);
          setName(trampoline, ChatColor.GREEN+""+ChatColor.BOLD+"Activate Trampoline", new String[] {"", ChatColor.WHITE+"it's party time!",ChatColor.WHITE+"Make trampoline for all the server!"," ",ChatColor.GREEN + "Right-Click to purchase Trampoline",ChatColor.WHITE + "Trampoline for"+ChatColor.AQUA+" "+GadgetsBox.getPlugin().getConfig().getInt("GadgetsPrices.Trampoline")+" coins"," ",ChatColor.GREEN + "Left-Click to activate Trampoline",ChatColor.WHITE + "Activate Trampoline!"});
          inv.setItem(42, trampoline);
          
		  player.openInventory(inv);
	}
	
	/**
	 * Mount menu with seven named icons and no lore or prices. They sit on 19, 21, 23 and 25 in
	 * row 2 (columns 1, 3, 5, 7) and on 29, 31 and 33 in row 3 (columns 2, 4, 6), so the second
	 * row is staggered under the gaps of the first.
	 */
	public static void Mounts(Player player) {
		 Inventory inv = null;
		  inv = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Mounts");
		  
		  
		  
		  ItemStack remove = new ItemStack(Material.WOOL,1,(short)14);
	      setName(remove, ChatColor.RED+""+ChatColor.BOLD+"Remove Mounts");
		  inv.setItem(8, remove);
		  
		  
		  ItemStack halloweenHorse = new ItemStack(Material.SKULL_ITEM,1,(short)1);
	      setName(halloweenHorse, ChatColor.GREEN+""+ChatColor.BOLD+"Halloween Horse");
	      inv.setItem(19, halloweenHorse);
	      
	      ItemStack muleHorse = new ItemStack(Material.HAY_BLOCK);
	      setName(muleHorse, ChatColor.GREEN+""+ChatColor.BOLD+"Mule Horse");
	      inv.setItem(21, muleHorse);
	     
	      ItemStack glacialHorse = new ItemStack(Material.SNOW_BALL);
	      setName(glacialHorse, ChatColor.GREEN+""+ChatColor.BOLD+"Glacial Horse");
	      inv.setItem(23, glacialHorse);
	      
	      ItemStack infernalHorse = new ItemStack(Material.BLAZE_POWDER);
	      setName(infernalHorse, ChatColor.GREEN+""+ChatColor.BOLD+"Infernal Horse");
	      inv.setItem(25, infernalHorse);
	      
	      ItemStack naturalHorse = new ItemStack(Material.WATER_LILY);
	      setName(naturalHorse, ChatColor.GREEN+""+ChatColor.BOLD+"Natural Horse");
	      inv.setItem(29, naturalHorse);
	     
	      ItemStack santaHorse = new ItemStack(Material.RED_MUSHROOM);
	      setName(santaHorse, ChatColor.GREEN+""+ChatColor.BOLD+"Santa Horse");
	      inv.setItem(31, santaHorse);
	      
	      ItemStack zombieHorse = new ItemStack(Material.ROTTEN_FLESH);
	      setName(zombieHorse, ChatColor.GREEN+""+ChatColor.BOLD+"Zombie Horse");
	      inv.setItem(33, zombieHorse);
	      
	      ItemStack goBack = new ItemStack(Material.BED);
	      setName(goBack,ChatColor.GREEN+""+ChatColor.BOLD+"Go Back ➡");
	      inv.setItem(4, goBack);
	      
	      player.openInventory(inv);
	}
	
	/**
	 * Morph menu. Nine icons fill the even slots 18 to 34, the same grid as the first nine
	 * gadgets, with names only and no lore.
	 */
	public static void Morphs(Player player) {
		 Inventory inv = null;
		  inv = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Morphs");
		  
		  
		  
		  ItemStack remove = new ItemStack(Material.WOOL,1,(short)14);
	      setName(remove, ChatColor.RED+""+ChatColor.BOLD+"Remove Morphs");
		  inv.setItem(8, remove);
		  
		  ItemStack goBack = new ItemStack(Material.BED);
	      setName(goBack,ChatColor.GREEN+""+ChatColor.BOLD+"Go Back ➡");
	      inv.setItem(4, goBack);
		  
		  ItemStack skeleton = new ItemStack(Material.BONE);
	      setName(skeleton, ChatColor.GREEN+""+ChatColor.BOLD+"Skeleton Morph");
	      inv.setItem(18, skeleton);
	      
	      ItemStack villager = new ItemStack(Material.EMERALD);
	      setName(villager, ChatColor.GREEN+""+ChatColor.BOLD+"Villager Morph");
	      inv.setItem(20, villager);
	      
	      ItemStack blaze = new ItemStack(Material.BLAZE_ROD);
	      setName(blaze, ChatColor.GREEN+""+ChatColor.BOLD+"Blaze Morph");
	      inv.setItem(22, blaze);
	      
	      ItemStack enderman = new ItemStack(Material.ENDER_PEARL);
	      setName(enderman, ChatColor.GREEN+""+ChatColor.BOLD+"EnderMan Morph");
	      inv.setItem(24, enderman);
	      
	      ItemStack witch = new ItemStack(Material.BREWING_STAND_ITEM);
	      setName(witch, ChatColor.GREEN+""+ChatColor.BOLD+"Witch Morph");
	      inv.setItem(26, witch);
	      
	      ItemStack zombie = new ItemStack(Material.SKULL_ITEM,1,(short)2);
	      setName(zombie, ChatColor.GREEN+""+ChatColor.BOLD+"Zombie Morph");
	      inv.setItem(28, zombie);
	     
	      ItemStack pigman = new ItemStack(Material.GOLD_NUGGET);
	      setName(pigman, ChatColor.GREEN+""+ChatColor.BOLD+"PigMan Morph");
	      inv.setItem(30, pigman);
	      
	      ItemStack pig = new ItemStack(Material.PORK);
	      setName(pig, ChatColor.GREEN+""+ChatColor.BOLD+"Pig Morph");
	      inv.setItem(32, pig);
	      
	      ItemStack creeper = new ItemStack(Material.TNT);
	      setName(creeper, ChatColor.GREEN+""+ChatColor.BOLD+"Creeper Morph");
	      inv.setItem(34, creeper);
		  
		  player.openInventory(inv);
	}
	
	/**
	 * Music menu with twelve disc icons: the even slots 18 to 34, then 38, 40 and 42. It has a Go
	 * Back button but no Remove button.
	 */
	public static void Music(Player player) {
		 Inventory inv = null;
		  inv = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Music");
		  
		  ItemStack goBack = new ItemStack(Material.BED);
	      setName(goBack,ChatColor.GREEN+""+ChatColor.BOLD+"Go Back ➡");
	      inv.setItem(4, goBack);
	      
	      // The label comes from setName, not from the Material, so which label goes with which
	      // record type is set only here.
	      ItemStack catDisc = new ItemStack(Material.GREEN_RECORD);
	      setName(catDisc, ChatColor.GREEN+""+ChatColor.BOLD+"Cat Disc");
	      inv.setItem(18, catDisc);
	      
	      ItemStack chirpDisc = new ItemStack(Material.RECORD_4);
	      setName(chirpDisc, ChatColor.GREEN+""+ChatColor.BOLD+"Chirp Disc");
	      inv.setItem(20, chirpDisc);
	      
	      ItemStack mellohiDisc = new ItemStack(Material.RECORD_7);
	      setName(mellohiDisc, ChatColor.GREEN+""+ChatColor.BOLD+"Mellohi Disc");
	      inv.setItem(22, mellohiDisc);
	      
	      ItemStack stalDisc = new ItemStack(Material.RECORD_8);
	      setName(stalDisc, ChatColor.GREEN+""+ChatColor.BOLD+"Stal Disc");
	      inv.setItem(24, stalDisc);
	      
	      ItemStack waitDisc = new ItemStack(Material.RECORD_12);
	      setName(waitDisc, ChatColor.GREEN+""+ChatColor.BOLD+"Wait Disc");
	      inv.setItem(26, waitDisc);
	      
	      ItemStack stradDisc = new ItemStack(Material.RECORD_9);
	      setName(stradDisc, ChatColor.GREEN+""+ChatColor.BOLD+"Strad Disc");
	      inv.setItem(28, stradDisc);
	      
	      ItemStack thirteenDisc = new ItemStack(Material.GOLD_RECORD);
	      setName(thirteenDisc, ChatColor.GREEN+""+ChatColor.BOLD+"13 Disc");
	      inv.setItem(30, thirteenDisc);
	     
	      ItemStack blocksDisc = new ItemStack(Material.RECORD_3);
	      setName(blocksDisc, ChatColor.GREEN+""+ChatColor.BOLD+"Blocks Disc");
	      inv.setItem(32, blocksDisc);
	      
	      ItemStack farDisc = new ItemStack(Material.RECORD_5);
	      setName(farDisc, ChatColor.GREEN+""+ChatColor.BOLD+"Far Disc");
	      inv.setItem(34, farDisc);
	      
	      ItemStack wardDisc = new ItemStack(Material.RECORD_10);
	      setName(wardDisc, ChatColor.GREEN+""+ChatColor.BOLD+"Ward Disc");
	      inv.setItem(38, wardDisc);
	      
	      ItemStack elevenDisc = new ItemStack(Material.RECORD_11);
	      setName(elevenDisc, ChatColor.GREEN+""+ChatColor.BOLD+"11 Disc");
	      inv.setItem(40, elevenDisc);
		  
	      ItemStack mallDisc = new ItemStack(Material.RECORD_6);
	      setName(mallDisc, ChatColor.GREEN+""+ChatColor.BOLD+"Mall Disc");
	      inv.setItem(42, mallDisc);
	      
		  player.openInventory(inv);
	}
	
	/**
	 * Pet menu with ten spawn-egg icons on the even slots 18 to 34 plus 40. The short passed to
	 * each ItemStack is the stack's data value, which picks the egg shown; it does not change the
	 * label.
	 */
	public static void Pets(Player player) {
		Inventory inv = null;
		  inv = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Pets");
		  
		  
		  
		  ItemStack remove = new ItemStack(Material.WOOL,1,(short)14);
	      setName(remove, ChatColor.RED+""+ChatColor.BOLD+"Remove Pets");
		  inv.setItem(8, remove);
		  
		  ItemStack dog = new ItemStack(Material.MONSTER_EGG,1,(short)95);
	      setName(dog, ChatColor.GREEN+""+ChatColor.BOLD+"Dog");
	      inv.setItem(18, dog);
	      
	      ItemStack mouse = new ItemStack(Material.MONSTER_EGG,1,(short)60);
	      setName(mouse, ChatColor.GREEN+""+ChatColor.BOLD+"Mouse");
	      inv.setItem(20, mouse);
	      
	      ItemStack chicken = new ItemStack(Material.MONSTER_EGG,1,(short)93);
	      setName(chicken, ChatColor.GREEN+""+ChatColor.BOLD+"Chicken");
	      inv.setItem(22, chicken);
	      
	      ItemStack cow = new ItemStack(Material.MONSTER_EGG,1,(short)92);
	      setName(cow, ChatColor.GREEN+""+ChatColor.BOLD+"Cow");
	      inv.setItem(24, cow);
	      
	      ItemStack mushroomCow = new ItemStack(Material.MONSTER_EGG,1,(short)96);
	      setName(mushroomCow, ChatColor.GREEN+""+ChatColor.BOLD+"Mushroom Cow");
	      inv.setItem(26, mushroomCow);
	      
	      ItemStack angryWolf = new ItemStack(Material.MONSTER_EGG,1,(short)52);
	      setName(angryWolf, ChatColor.GREEN+""+ChatColor.BOLD+"Angry Wolf");
	      inv.setItem(28, angryWolf);
	      
	      ItemStack angryCat = new ItemStack(Material.MONSTER_EGG,1,(short)56);
	      setName(angryCat, ChatColor.GREEN+""+ChatColor.BOLD+"Angry Cat");
	      inv.setItem(30, angryCat);
	      
	      // The order of the setItem calls does not affect the layout: pig is set before cat but
	      // sits at 40, below the 18-34 row.
	      ItemStack pig = new ItemStack(Material.MONSTER_EGG,1,(short)90);
	      setName(pig, ChatColor.GREEN+""+ChatColor.BOLD+"Pig");
	      inv.setItem(40, pig);
	      
	      ItemStack cat = new ItemStack(Material.MONSTER_EGG,1,(short)51);
	      setName(cat, ChatColor.GREEN+""+ChatColor.BOLD+"Cat");
	      inv.setItem(32, cat);
	      
	      ItemStack sheep = new ItemStack(Material.MONSTER_EGG,1,(short)91);
	      setName(sheep, ChatColor.GREEN+""+ChatColor.BOLD+"Sheep");
	      inv.setItem(34, sheep);
	      
	      ItemStack goBack = new ItemStack(Material.BED);
	      setName(goBack,ChatColor.GREEN+""+ChatColor.BOLD+"Go Back ➡");
	      inv.setItem(4, goBack);
	      player.openInventory(inv);
	}
	
	/**
	 * Costume menu laid out as four columns, one per set, with helmet to boots going down rows 1
	 * to 4. Disco is in column 1 (10, 19, 28, 37), Fancy in column 3 (12, 21, 30, 39), Santa in
	 * column 5 (14, 23, 32, 41) and Halloween in column 7 (16, 25, 34, 43); for example, 23 = 2 *
	 * 9 + 5. The two animation tasks below find the pieces by these slot numbers.
	 */
	public static void Costumes(Player player) {
		// inv is assigned only once, at its declaration, which keeps it effectively final. This is
		// what lets the anonymous runnables below capture it.
		Inventory inv = Bukkit.createInventory(null, 54, ChatColor.GRAY + "Costumes");
		  
		  
		  
		  ItemStack remove = new ItemStack(Material.WOOL,1,(short)14);
	      setName(remove, ChatColor.RED+""+ChatColor.BOLD+"Remove Costumes");
		  inv.setItem(8, remove);
		  
		  /*Disco   */
		  ItemStack discoHelmet = new ItemStack(Material.LEATHER_HELMET);
	      // The disco pieces start with the default leather colour; the disco task dyes them on
	      // its first run.
	      setName(discoHelmet, ChatColor.GREEN+""+ChatColor.BOLD+"Disco Helmet");
	      inv.setItem(10, discoHelmet);
	      
		  ItemStack discoChestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
	      setName(discoChestplate, ChatColor.GREEN+""+ChatColor.BOLD+"Disco Chestplate");
	      inv.setItem(19, discoChestplate);
	      
		  ItemStack discoLeggings = new ItemStack(Material.LEATHER_LEGGINGS);
	      setName(discoLeggings, ChatColor.GREEN+""+ChatColor.BOLD+"Disco Leggings");
	      inv.setItem(28, discoLeggings);
	      
		  ItemStack discoBoots = new ItemStack(Material.LEATHER_BOOTS);
	      setName(discoBoots, ChatColor.GREEN+""+ChatColor.BOLD+"Disco Boots");
	      inv.setItem(37, discoBoots);
	      /*Fancy   */
		  ItemStack fancyHelmet = new ItemStack(Material.IRON_HELMET);
	      setName(fancyHelmet, ChatColor.GREEN+""+ChatColor.BOLD+"Fancy Helmet");
	      inv.setItem(12, fancyHelmet);
	      
	      ItemStack fancyChestplate = new ItemStack(Material.DIAMOND_CHESTPLATE);
	      setName(fancyChestplate, ChatColor.GREEN+""+ChatColor.BOLD+"Fancy Chestplate");
	      inv.setItem(21, fancyChestplate);
	      
	      ItemStack fancyLeggings = new ItemStack(Material.IRON_LEGGINGS);
	      setName(fancyLeggings, ChatColor.GREEN+""+ChatColor.BOLD+"Fancy Leggings");
	      inv.setItem(30, fancyLeggings);
	      
	      ItemStack fancyBoots = new ItemStack(Material.DIAMOND_BOOTS);
	      setName(fancyBoots, ChatColor.GREEN+""+ChatColor.BOLD+"Fancy Boots");
	      inv.setItem(39, fancyBoots);
	      
	      /*Santa   */
	      ItemStack santaHelmet = new ItemStack(Material.LEATHER_HELMET);
	      setName(santaHelmet, ChatColor.GREEN+""+ChatColor.BOLD+"Santa Helmet");
	      // The starting white, red, white, red pattern down the Santa column is the same one the
	      // Santa task paints on its step 1.
	      changeColor(santaHelmet,Color.WHITE);
	      inv.setItem(14, santaHelmet);
	      
		  ItemStack santaChestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
	      setName(santaChestplate, ChatColor.GREEN+""+ChatColor.BOLD+"Santa Chestplate"); 
	      changeColor(santaChestplate,Color.RED);
	      inv.setItem(23, santaChestplate);
	      
		  ItemStack santaLeggings = new ItemStack(Material.LEATHER_LEGGINGS);
	      setName(santaLeggings, ChatColor.GREEN+""+ChatColor.BOLD+"Santa Leggings");
	      changeColor(santaLeggings,Color.WHITE);
	      inv.setItem(32, santaLeggings);
	      
		  ItemStack santaBoots = new ItemStack(Material.LEATHER_BOOTS);
	      setName(santaBoots, ChatColor.GREEN+""+ChatColor.BOLD+"Santa Boots");
	      changeColor(santaBoots,Color.RED);
	      inv.setItem(41, santaBoots);
	      /*Halloween   */
	      ItemStack halloweenHelmet = new ItemStack(Material.JACK_O_LANTERN);
	      // The Halloween helmet is a block item, not leather armour, so it is never passed to
	      // changeColor. Only the three leather pieces below are dyed.
	      setName(halloweenHelmet, ChatColor.GREEN+""+ChatColor.BOLD+"Halloween Helmet");
	      inv.setItem(16, halloweenHelmet);
	      
	      ItemStack halloweenChestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
	      setName(halloweenChestplate, ChatColor.GREEN+""+ChatColor.BOLD+"Halloween Chestplate");
	      changeColor(halloweenChestplate,Color.BLACK);
	      inv.setItem(25, halloweenChestplate);
	      
	      ItemStack halloweenLeggings = new ItemStack(Material.LEATHER_LEGGINGS);
	      setName(halloweenLeggings, ChatColor.GREEN+""+ChatColor.BOLD+"Halloween Leggings");
	      changeColor(halloweenLeggings,Color.BLACK);
	      inv.setItem(34, halloweenLeggings);
	      
	      ItemStack halloweenBoots = new ItemStack(Material.LEATHER_BOOTS);
	      setName(halloweenBoots, ChatColor.GREEN+""+ChatColor.BOLD+"Halloween Boots");
	      changeColor(halloweenBoots,Color.BLACK);
	      inv.setItem(43, halloweenBoots);
	      /*for go back   */
	      ItemStack goBack = new ItemStack(Material.BED);
	      setName(goBack,ChatColor.GREEN+""+ChatColor.BOLD+"Go Back ➡");
	      inv.setItem(4, goBack);
	      
		  // The menu is opened before the tasks are scheduled, so the viewer list already holds
		  // the player when each task first checks it. A delay of 0 makes the first run on the
		  // next tick.
		  player.openInventory(inv);
		  
		  
		// Santa animation. It starts immediately and runs every 10 ticks, half a second at 20
		// ticks per second. It swaps red and white between neighbouring pieces, so the column
		// alternates colours each half second. Both animations end once the menu is closed.
		new BukkitRunnable() {
			// Alternates between 1 and 2: each run paints the pattern for the current value, then
			// flips it.
			int step = 1;
			@Override
			public void run() {
				// This check comes before any repainting, so once nobody views this inventory the
				// task cancels without touching the items. Calling Costumes again builds a new
				// inventory with its own tasks, so tasks that have been cancelled never restart.
				if (inv.getViewers().isEmpty()) {
					cancel();
					return;
				}
				// Slots 14, 23, 32 and 41 must still hold the Santa leather pieces. changeColor
				// casts the meta to LeatherArmorMeta, and an empty slot makes getItem return null.
				if(step == 1)
					{
					// Step 1 repeats the colours set when the menu was built, so the first visible
					// change comes on the second run, 10 ticks later.
					changeColor(inv.getItem(14), Color.WHITE);
					changeColor(inv.getItem(23), Color.RED);
					changeColor(inv.getItem(32), Color.WHITE);
					changeColor(inv.getItem(41), Color.RED);
					}
				
				if(step == 2)
				{
				changeColor(inv.getItem(14), Color.RED);
				changeColor(inv.getItem(23), Color.WHITE);
				changeColor(inv.getItem(32), Color.RED);
				changeColor(inv.getItem(41), Color.WHITE);
				}
				// The flip happens after both checks, so each run sees a single value of step and
				// applies exactly one pattern.
				if(step == 1)
				{
					step = 2;
				}else{step = 1;}
			}
		}.runTaskTimer(GadgetsBox.getPlugin(), 0l, 10l);
		
		
		// Disco animation. Every 5 ticks, a quarter second at 20 ticks per second, it draws one
		// random colour and dyes all four disco pieces with it, so the set changes colour
		// together. Draws are independent, so the same colour can come up twice in a row, and the
		// set then looks unchanged for that run.
		new BukkitRunnable() {
			int step = 1;
			@Override
			public void run() {
					if (inv.getViewers().isEmpty()) {
						cancel();
						return;
					}
					// One colour per run, shared by slots 10, 19, 28 and 37, which must hold
					// leather pieces for the same reason as the Santa slots.
					Color color = randcolor();
					changeColor(inv.getItem(10), color);
					changeColor(inv.getItem(19), color);
					changeColor(inv.getItem(28), color);
					changeColor(inv.getItem(37), color);
				
			}
		}.runTaskTimer(GadgetsBox.getPlugin(), 0l, 5l);
	}
	
	public static void ParticlesEffects(Player player) {
		 Inventory inv = null;
		  inv = Bukkit.createInventory(null, 54, ChatColor.GRAY + "ParticlesEffects");
		  
		  
		  
		  ItemStack remove = new ItemStack(Material.WOOL,1,(short)14);
	      setName(remove, ChatColor.RED+""+ChatColor.BOLD+"Remove ParticlesEffects");
		  inv.setItem(8, remove);
		  
		  ItemStack goBack = new ItemStack(Material.BED);
	      setName(goBack,ChatColor.GREEN+""+ChatColor.BOLD+"Go Back ➡");
	      inv.setItem(4, goBack);

	      ItemStack cloud = new ItemStack(Material.INK_SACK,1,(short)15);
	      setName(cloud, ChatColor.GREEN+""+ChatColor.BOLD+"Cloud");
	      inv.setItem(18, cloud);
	      
	      ItemStack enchanted = new ItemStack(Material.ENCHANTMENT_TABLE);
	      setName(enchanted, ChatColor.GREEN+""+ChatColor.BOLD+"Enchanted");
	      inv.setItem(20, enchanted);
	      
	      ItemStack flameRing = new ItemStack(Material.BLAZE_POWDER);
	      setName(flameRing, ChatColor.GREEN+""+ChatColor.BOLD+"Flame Ring");
	      inv.setItem(22, flameRing);
	      
	      ItemStack waterRing = new ItemStack(Material.WATER_BUCKET);
	      setName(waterRing, ChatColor.GREEN+""+ChatColor.BOLD+"Water Ring");
	      inv.setItem(24, waterRing);
	      
	      ItemStack heartsRing = new ItemStack(Material.REDSTONE);
	      setName(heartsRing, ChatColor.GREEN+""+ChatColor.BOLD+"Hearts Ring");
	      inv.setItem(26, heartsRing);
	      
	      ItemStack sparksRing = new ItemStack(Material.NETHER_STAR);
	      setName(sparksRing, ChatColor.GREEN+""+ChatColor.BOLD+"Sparks Ring");
	      inv.setItem(28, sparksRing);
	      
	      ItemStack tornado = new ItemStack(Material.FEATHER);
	      setName(tornado, ChatColor.GREEN+""+ChatColor.BOLD+"Tornado Effect");
	      inv.setItem(30, tornado);
	      
	      player.openInventory(inv);
	}
	
	/**
	 * Maps a uniform draw to one of seven fixed colours; for example, a draw of 4 returns blue. A
	 * new Random is created on every call.
	 */
	private static Color randcolor() {
		Random random = new Random();

		// nextInt(7) + 1 returns 1 to 7, one chance in seven for each colour.
		int ran = random.nextInt(7) + 1;

		if (ran == 1) {
			return Color.YELLOW;
		}
		if (ran == 2) {
			return Color.RED;
		}
		if (ran == 3) {
			return Color.GREEN;
		}
		if (ran == 4) {
			return Color.BLUE;
		}
		if (ran == 5) {
			return Color.PURPLE;
		}
		if (ran == 6) {
			return Color.ORANGE;
		}
		if (ran == 7) {
			return Color.AQUA;
		}
		return Color.RED;
	}

	/**
	 * Sets the display name on the item's meta, then applies the meta with setItemMeta. Returns
	 * the same stack so calls can be chained, although callers in this class ignore the result.
	 */
	public static ItemStack setName(ItemStack item,String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	/**
	 * Works like the two-argument form and also sets lore: each array element becomes one lore
	 * line, in order. An empty string or a single space gives a blank line, and an empty array
	 * gives empty lore.
	 */
	public static ItemStack setName(ItemStack item,String name,String[] lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Dyes a leather armour piece. The cast needs leather armour meta, so iron, diamond or block
	 * items such as the jack-o'-lantern must not be passed. A null stack fails at getItemMeta.
	 */
	public static void changeColor(ItemStack is, Color color) {
	    LeatherArmorMeta lam = (LeatherArmorMeta)is.getItemMeta();
	    lam.setColor(color);
	    is.setItemMeta(lam);
	  }
	  
	  /**
	   * Reads the dye colour and has the same precondition as changeColor: the stack must be
	   * non-null leather armour, or the cast fails.
	   */
	  public static Color getColor(ItemStack is) {
	    LeatherArmorMeta lam = (LeatherArmorMeta)is.getItemMeta();
	    return lam.getColor();
	  }

  }
