/*
 * Keeps per-player integer counters (treasure chests, keys, money and gadget stock) in a YAML file
 * named after the player's UUID under the plugin's PlayersData folder. It also grants permissions
 * through whichever permission plugins are loaded. Nothing is cached in memory: every call reopens
 * the file, so the file on disk is the only shared state, and each read sees the last successful
 * save. Each counter has a getter that returns the stored int, plus a give/take pair that reads
 * the current value through that getter, adds or subtracts the amount, and writes the whole file
 * back. The only setup the methods need is a plugin instance from GadgetsBox.getPlugin() whose
 * data folder resolves.
 */
package com.melrinor;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Has no fields and only static methods. Data is keyed by the player's UUID rather than by name,
 * so a player who changes name keeps the same file.
 */
public class Configruration {

	/**
	 * A missing file loads as an empty configuration, and a missing or non-integer key makes
	 * getInt return 0. A player who has never been given anything therefore reads as 0 instead of
	 * causing an error.
	 */
	public static int getPlayerTreasureChestAmmount(Player p){
		// The path is the data folder plus "/PlayersData" as the directory and "<uuid>.data" as
		// the file name. Every method below builds the same path by hand, so changing it in one
		// place alone would split a player's data across two files.
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		return con.getInt("TreasureChestAmount");
	}
	
	public static int getPlayerTreasureKeyAmmount(Player p){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		return con.getInt("TreasureKeyAmount");
	}

	/**
	 * Loads the file, then calls the getter, which loads it a second time from disk. The sum is
	 * set on the first copy, so every other key already in the file is written back unchanged.
	 * Example: stored 3 and ammount 2 saves 5.
	 */
	public static void givePlayerTreasureChest(Player p, int ammount){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		// The sign of ammount is not checked: a negative value lowers the count, and the int sum
		// wraps around past Integer.MAX_VALUE.
		con.set("TreasureChestAmount", getPlayerTreasureChestAmmount(p) + ammount);
		try {
			// Saving writes out the full loaded configuration, which is every key read from disk
			// plus the one just set.
			con.save(f);
		} catch (IOException e) {
			// A failed save is only printed. The caller gets no signal, and the next read returns
			// the old value still on disk.
			e.printStackTrace();
		}
	}
	
	/**
	 * No lower bound is applied: taking 5 from a stored 3 saves -2. Callers that must not go below
	 * zero have to compare against the getter first.
	 */
	public static void takePlayerTreasureChest(Player p, int ammount){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		con.set("TreasureChestAmount", getPlayerTreasureChestAmmount(p) - ammount);
		try {
			con.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same read, add, save sequence as the chest counter, but on TreasureKeyAmount.
	 * Both counters are separate keys in the same file, so changing one leaves the other as it
	 * was.
	 */
	public static void givePlayerTreasureKey(Player p, int ammount){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		con.set("TreasureKeyAmount", getPlayerTreasureKeyAmmount(p) + ammount);
		try {
			con.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: stored 1 and ammount 1 saves 0. The key stays in the file with value 0 rather than
	 * being removed, and it reads back the same as a key that was never written.
	 */
	public static void takePlayerTreasureKey(Player p, int ammount){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		con.set("TreasureKeyAmount", getPlayerTreasureKeyAmmount(p) - ammount);
		try {
			con.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Money lives in the same per-player file as the item counts, under MoneyAmount. It is
	 * therefore a whole-number int, and the same 0 default applies to new players.
	 */
	public static int getPlayerMoney(Player p){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		return con.getInt("MoneyAmount");
	}
	
	/**
	 * The method name starts with an upper-case G, unlike the chest and key methods, and callers
	 * must use that exact spelling.
	 */
	public static void GivePlayerMoney(Player p,int ammount){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		con.set("MoneyAmount",  getPlayerMoney(p) + ammount);
		try {
			con.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: stored 100 and ammount 30 saves 70, while stored 20 and ammount 30 saves -10, since
	 * nothing here stops the balance going negative.
	 */
	public static void takePlayerMoney(Player p,int ammount){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		con.set("MoneyAmount",  getPlayerMoney(p) - ammount);
		try {
			con.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static int getPlayerPee(Player p){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		return con.getInt("PeeAmount");
	}
	
	/**
	 * Capitalised like GivePlayerMoney. It adds to PeeAmount using the same double load of the
	 * file: once here and once inside getPlayerPee.
	 */
	public static void GivePlayerPee(Player p,int ammount){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		con.set("PeeAmount",  getPlayerPee(p) + ammount);
		try {
			con.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void takePlayerPee(Player p,int ammount){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		con.set("PeeAmount",  getPlayerPee(p) - ammount);
		try {
			con.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The key string in each getter must match the one used by its give and take methods exactly,
	 * including case. A misspelt key reads as 0 and saves as a new, separate entry.
	 */
	public static int getPlayerFlamethrower(Player p){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    return con.getInt("FlamethrowerAmount");
	}
	
	public static void GivePlayerFlamethrower(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("FlamethrowerAmount",  getPlayerFlamethrower(p) + ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	
	public static void takePlayerFlamethrower(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("FlamethrowerAmount",  getPlayerFlamethrower(p) - ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	
	/**
	 * The ammo and item keys from here on drop the "Amount" suffix used by the counters above, so
	 * the key names are not derived from the method names.
	 */
	public static int getPlayerBatBlastAmmo(Player p){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    return con.getInt("BatBlastAmmo");
	}
	
	/**
	 * Here the take method is declared before give. Declaration order has no effect, because each
	 * method reads and writes the file independently.
	 */
	public static void takePlayerBatBlastAmmo(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("BatBlastAmmo",  getPlayerBatBlastAmmo(p) - ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
        
	public static void givePlayerBatBlastAmmo(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("BatBlastAmmo",  getPlayerBatBlastAmmo(p) + ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	
	/**
	 * Reads the Fireworks key. Like every getter here, it returns 0 both for a new player and for
	 * a file that YAML could not parse.
	 */
	public static int getPlayerFireworks(Player p){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    return con.getInt("Fireworks");
	}
	
	public static void takePlayerFireworks(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("Fireworks",  getPlayerFireworks(p) - ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	
	public static void givePlayerFireworks(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("Fireworks",  getPlayerFireworks(p) + ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
        
	/**
	 * The key is the mixed-case "Tnt". YAML keys are case-sensitive, so "TNT" would be a different
	 * counter.
	 */
	public static int getPlayerTnt(Player p){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    return con.getInt("Tnt");
	}
	
	public static void takePlayerTnt(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("Tnt",  getPlayerTnt(p) - ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	
	public static void givePlayerTnt(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("Tnt",  getPlayerTnt(p) + ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	
	
	public static int getPlayerWaterBomb(Player p){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    return con.getInt("WaterBomb");
	}
	
	public static void takePlayerWaterBomb(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("WaterBomb",  getPlayerWaterBomb(p) - ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	
	public static void givePlayerWaterBomb(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("WaterBomb",  getPlayerWaterBomb(p) + ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
        
        /**
         * Reads CoinPartyBomb from the same per-player file. Its give and take methods below pair
         * with it in the same way as the other counters.
         */
        public static int getPlayerCoinPartyBomb(Player p){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    return con.getInt("CoinPartyBomb");
	}
	
	public static void takePlayerCoinPartyBomb(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("CoinPartyBomb",  getPlayerCoinPartyBomb(p) - ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	
	public static void givePlayerCoinPartyBomb(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("CoinPartyBomb",  getPlayerCoinPartyBomb(p) + ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
        
	public static int getPlayerMelon(Player p){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    return con.getInt("Melon");
	}
	
	/**
	 * Example: stored 4 Melon and ammount 1 saves 3. The getter call inside the expression reloads
	 * the file before the subtraction.
	 */
	public static void takePlayerMelon(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("Melon",  getPlayerMelon(p) - ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	
	public static void givePlayerMelon(Player p,int ammount){
	    File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
	    FileConfiguration con = YamlConfiguration.loadConfiguration(f);
	    con.set("Melon",  getPlayerMelon(p) + ammount);
	    try {
		con.save(f);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
	
	
	/**
	 * Paintball ammo returns to the file's original indentation but keeps the same get, take, give
	 * pattern on the PaintBallGunAmmo key.
	 */
	public static int getPlayerPaintBallGunAmmo(Player p){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		return con.getInt("PaintBallGunAmmo");
	}
	
	public static void takePlayerPaintBallGunAmmo(Player p, int ammount){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		con.set("PaintBallGunAmmo", getPlayerPaintBallGunAmmo(p) - ammount);
		try {
			con.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void givePlayerPaintBallGunAmmo(Player p, int ammount){
		File f = new File(GadgetsBox.getPlugin().getDataFolder() + "/PlayersData", p.getUniqueId().toString() + ".data");
		FileConfiguration con = YamlConfiguration.loadConfiguration(f);
		con.set("PaintBallGunAmmo", getPlayerPaintBallGunAmmo(p) + ammount);
		try {
			con.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	 /**
	  * Delegates to Bukkit's own check. It therefore sees permissions from any source the server
	  * knows about, not only those added through givePermission.
	  */
	 public static boolean hasPermission(Player p,String per){
         return p.hasPermission(per);
	 }
	 
	 /**
	  * Each supported permission plugin is checked separately, so when several are installed the
	  * permission is added in all of them. When none is found, the call does nothing and reports
	  * nothing. Commands run as the console and identify the player by name, not UUID.
	  */
	 public static void givePermission(Player p, String per){
         // getPlugin returns null when no plugin with that exact name is loaded, which skips that
         // plugin's command.
         if(Bukkit.getPluginManager().getPlugin("GroupManager") != null) {
                 // Example: for player Steve and node a.b, this sends "manuaddp Steve a.b" as a
                 // console command.
                 Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "manuaddp " + p.getName() + " " + per);
         }
         if(Bukkit.getPluginManager().getPlugin("PermissionsEx") != null) {
                 Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "pex user "+ p.getName() + " add "+ per);
         }
         if(Bukkit.getPluginManager().getPlugin("bPermissions") != null) {
                 // The last of these three commands names neither the player nor the world. The
                 // two before it run first, in this order, to select the player's current world
                 // and then the user.
                 Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "world " + p.getWorld().getName());
                 Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "user " + p.getName());
                 Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "user addperm " + per);
         }
	}
	
}
