/*
 * Runs a Bukkit plugin that gives players a named chest, the "GadgetsBox", which opens a gadget
 * menu when they right-click with it. On enable it registers every gadget listener and this class,
 * registers a custom bat entity, writes the config defaults to disk, and starts a repeating task
 * that recolours worn "Disco" leather armour. The box is recognised only by its green "GadgetsBox"
 * display name: joining can place one in a configured slot, dropping it is cancelled, and
 * right-clicking with it opens the menu. The /GadgetsBox command hands out boxes and changes coin
 * balances through Configruration, and fall damage can be switched off in the config.
 */
package com.melrinor;

import com.melrinor.Gadgets.BatBlaster;
import com.melrinor.Gadgets.Fireworks;
import com.melrinor.Gadgets.Flamethrower;
import com.melrinor.Gadgets.Melon;
import com.melrinor.Gadgets.PaintBall;
import com.melrinor.Gadgets.PartyCoinsListener;
import com.melrinor.Gadgets.Pee;
import com.melrinor.Gadgets.TnT;
import com.melrinor.Gadgets.Tornado;
import com.melrinor.Gadgets.Trampoline;
import com.melrinor.Gadgets.WaterBottle;
import com.melrinor.Mounts.MountsManager;
import com.melrinor.Pets.PetsListener;
import com.melrinor.TreasureChest.CrazyBat;
import com.melrinor.TreasureChest.NMSUtils;
import com.melrinor.TreasureChest.TreasureChest;

import java.util.Random;

import net.minecraft.server.v1_7_R4.EntityBat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class is both the plugin and a listener, so registering itself in onEnable is what routes
 * the join, drop, interact and fall-damage handlers below.
 */
public class GadgetsBox extends JavaPlugin implements Listener{

		public void onEnable() {
			getServer().getPluginManager().registerEvents(new TreasureChest(), this);
			getServer().getPluginManager().registerEvents(new PartyCoinsListener(), this);
			getServer().getPluginManager().registerEvents(new GUIListener(), this);
			getServer().getPluginManager().registerEvents(new TnT(), this);
			getServer().getPluginManager().registerEvents(new Fireworks(), this);
			getServer().getPluginManager().registerEvents(new WaterBottle(), this);
			getServer().getPluginManager().registerEvents(new Tornado(this), this);
			getServer().getPluginManager().registerEvents(new PetsListener(), this);
			getServer().getPluginManager().registerEvents(new PaintBall(), this);
			getServer().getPluginManager().registerEvents(new MountsManager(), this);
			getServer().getPluginManager().registerEvents(new Trampoline(), this);
			getServer().getPluginManager().registerEvents(new Melon(), this);
			getServer().getPluginManager().registerEvents(new Pee(), this);
			getServer().getPluginManager().registerEvents(new Flamethrower(), this);
			getServer().getPluginManager().registerEvents(new BatBlaster(), this);
			getServer().getPluginManager().registerEvents(new Stacker(), this);
			getServer().getPluginManager().registerEvents(new DoubleJump(), this);
			getServer().getPluginManager().registerEvents(this, this);
			new NMSUtils().registerEntity("Bat", 65, EntityBat.class, CrazyBat.class);
			// Copying the defaults and then saving writes the bundled default values into the
			// config file on disk, so keys such as FallDamage.Enable and GadgetBoxOnLogin.slot can
			// be read with their defaults.
			getConfig().options().copyDefaults(true);
			saveConfig();
			
			// Recolors worn "Disco" leather armor every 5 ticks
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

				// The task keeps a single Random for its whole lifetime instead of creating one on
				// each run.
				private Random r = new Random();
				@Override
				public void run() {
					// One colour is drawn per run and shared by every player and every piece, so a
					// whole set changes colour in step; each channel falls between 0 and 254.
					Color c = Color.fromRGB(r.nextInt(255), r.nextInt(255), r.nextInt(255));
					for (Player p : Bukkit.getServer().getOnlinePlayers()) {
						// A piece qualifies only if the slot is filled with leather of the
						// matching type whose display name contains "Disco"; the new name "Disco
						// Helmet" still contains that word, so the piece keeps matching on later
						// runs.
						if (p.getInventory().getHelmet() != null && p.getInventory().getHelmet().getType() == Material.LEATHER_HELMET && p.getInventory().getHelmet().hasItemMeta() && p.getInventory().getHelmet().getItemMeta().hasDisplayName() && p.getInventory().getHelmet().getItemMeta().getDisplayName().contains("Disco")) {
							// The worn item is swapped for a freshly built one that carries only
							// the colour and the name, so any other meta on the old piece is not
							// carried over.
							p.getInventory().setHelmet(setColorArmor(Material.LEATHER_HELMET, c, "Helmet"));
						}
						if (p.getInventory().getChestplate() != null && p.getInventory().getChestplate().getType() == Material.LEATHER_CHESTPLATE && p.getInventory().getChestplate().hasItemMeta() && p.getInventory().getChestplate().getItemMeta().hasDisplayName() && p.getInventory().getChestplate().getItemMeta().getDisplayName().contains("Disco")) {
							p.getInventory().setChestplate(setColorArmor(Material.LEATHER_CHESTPLATE, c, "Chestplate"));
						}
						if (p.getInventory().getLeggings() != null && p.getInventory().getLeggings().getType() == Material.LEATHER_LEGGINGS && p.getInventory().getLeggings().hasItemMeta() && p.getInventory().getLeggings().getItemMeta().hasDisplayName() && p.getInventory().getLeggings().getItemMeta().getDisplayName().contains("Disco")) {
							p.getInventory().setLeggings(setColorArmor(Material.LEATHER_LEGGINGS, c, "Leggings"));
						}
						if (p.getInventory().getBoots() != null && p.getInventory().getBoots().getType() == Material.LEATHER_BOOTS && p.getInventory().getBoots().hasItemMeta() && p.getInventory().getBoots().getItemMeta().hasDisplayName() && p.getInventory().getBoots().getItemMeta().getDisplayName().contains("Disco")) {
							p.getInventory().setBoots(setColorArmor(Material.LEATHER_BOOTS, c, "Boots"));
						}
					}
					
				}
				
			}, 0, 5L);
			
		}
		
		/**
		 * Builds a single new leather item; the cast to LeatherArmorMeta depends on m being a
		 * leather armour material, which all four callers pass. For example, (LEATHER_BOOTS, c,
		 * "Boots") gives boots in colour c named "Disco Boots" in bold green.
		 */
		private ItemStack setColorArmor(Material m, Color c, String d) {
			ItemStack i = new ItemStack(m,1);
			LeatherArmorMeta meta = (LeatherArmorMeta) i.getItemMeta();
			meta.setColor(c);
			meta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + "Disco " + d);
			i.setItemMeta(meta);
			return i;
		}
		
		/**
		 * Removes the pet and mount entities of each online player from the world; players who are
		 * offline at shutdown are not visited.
		 */
		public void onDisable() {
			for (Player p : Bukkit.getOnlinePlayers()) {
			if (PlayerSettings.hasPlayerPet(p.getName())) {
				PlayerSettings.getPlayerPet(p.getName()).remove();
			}
			if (PlayerSettings.hasPlayerMount(p.getName())) {
			PlayerSettings.getPlayerMount(p.getName()).remove();
			}
		}
		}
		
		/**
		 * Looks the plugin up by its registered name, so other classes such as Stacker can reach
		 * the config without holding a reference.
		 */
		public static Plugin getPlugin() {
			return Bukkit.getPluginManager().getPlugin("GadgetsBox");
		}
		
		@EventHandler
		public void falldemage(EntityDamageEvent e) {
			// The config switch is read on every damage event, and only fall damage to players is
			// cancelled; other causes and other entities are left alone.
			if (getConfig().getBoolean("FallDamage.Enable")) {
				if (!(e.getEntity() instanceof Player)) {
					return;
				}
				if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
					e.setCancelled(true);
				}
			}
		}
		
		@Override
		public boolean onCommand(CommandSender sender, Command command,
				String label, String[] args) {
			// Only the label "GadgetsBox" is handled, compared ignoring case; after that, the
			// subcommand is chosen by the number of arguments.
			if (label.equalsIgnoreCase("GadgetsBox")) {
				// The sender may be a player or the console; only "give" without a player needs a
				// player.
				CommandSender p = sender;
				if (args.length == 0) {
					p.sendMessage(ChatColor.RED + "Commands:");
					p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "/GadgetBox give");
					p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "/GadgetBox give <Player>");
					p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "/GadgetBox coins give <Player> <Ammount>");
					p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "/GadgetBox coins take <Player> <Ammount>");
					p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "/GadgetBox coins reset <Player>");
					p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "/GadgetBox credits");
				} else if (args.length == 1) {
					// A single "give" gives the sender a box only when the sender is a player, so
					// the same input from the console falls through to the usage reply.
					if (args[0].equalsIgnoreCase("give") && p instanceof Player) {
						ItemStack box = new ItemStack(Material.CHEST);
						ItemMeta im = box.getItemMeta();
						im.setDisplayName(ChatColor.GREEN + "GadgetsBox");
						box.setItemMeta(im);
						((Player) p).getInventory().addItem(box);
						((Player) p).updateInventory();
						p.sendMessage(ChatColor.GREEN + "You Got GadgetsBox!");
						return true;
					}
					if (args[0].equalsIgnoreCase("credits")) {
						p.sendMessage(ChatColor.RED + "Credits:");
						p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "DevOne (Main Author)");
						p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "DevTwo (Author)");
						p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "HelperOne");
						p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "HelperTwo");
						p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "HelperThree");
						p.sendMessage(ChatColor.RED + "- " + ChatColor.WHITE + "HelperFour");
						return true;
					}
				} else if (args.length == 2) {
					if (args[0].equalsIgnoreCase("give")) {
						// Bukkit.getPlayer looks only for online players, so a name that is
						// offline gets the not-online message; the receiver is told, not the
						// sender.
						Player target = Bukkit.getPlayer(args[1]);
						if (target == null) {
							p.sendMessage(ChatColor.RED + "The Player Is Not Online!");
							return true;
						}
						ItemStack box = new ItemStack(Material.CHEST);
						ItemMeta im = box.getItemMeta();
						im.setDisplayName(ChatColor.GREEN + "GadgetsBox");
						box.setItemMeta(im);
						target.getInventory().addItem(box);
						target.updateInventory();
						target.sendMessage(ChatColor.GREEN + "You Got GadgetsBox!");
						return true;
					}
				} else if (args.length == 3) {
					// Both the reset branch and the four-argument coin branches require the
					// gadgetsbox.coins permission; without it they fall through to return false.
					if (args[0].equalsIgnoreCase("coins") && p.hasPermission("gadgetsbox.coins")) {
						if (args[1].equalsIgnoreCase("reset")) {
							Player target = Bukkit.getPlayer(args[2]);
							if (target == null) {
								p.sendMessage(ChatColor.RED + "The Player Is Not Online!");
								return true;
							}
							// Resetting takes away exactly the balance that getPlayerMoney reports
							// for the target.
							Configruration.takePlayerMoney(target, Configruration.getPlayerMoney(target));
							p.sendMessage(ChatColor.GREEN + "You reset " + target.getName() + " Coins!");
							return true;
						}
					}
				} else if (args.length == 4) {
					if (args[0].equalsIgnoreCase("coins") && p.hasPermission("gadgetsbox.coins")) {
						if (args[1].equalsIgnoreCase("give")) {
							Player target = Bukkit.getPlayer(args[2]);
							if (target == null) {
								p.sendMessage(ChatColor.RED + "The Player Is Not Online!");
								return true;
							}
							// A non-numeric amount ends the command with a message to the sender.
							int amm = 0;
							try {
								// Integer.parseInt accepts a sign, so "-5" goes through as -5,
								// while "abc" or a value beyond the int range throws and ends the
								// command.
								amm = Integer.parseInt(args[3]);
							} catch (NumberFormatException ex) {
								p.sendMessage(ChatColor.RED + "The Amount Must Be A Number!");
								return true;
							}
							Configruration.GivePlayerMoney(target, amm);
							p.sendMessage(ChatColor.GREEN + "You gave " + target.getName() + " " + amm + " Coins!");
							return true;
						} else if (args[1].equalsIgnoreCase("take")) {
							Player target = Bukkit.getPlayer(args[2]);
							if (target == null) {
								p.sendMessage(ChatColor.RED + "The Player Is Not Online!");
								return true;
							}
							int amm = 0;
							try {
								amm = Integer.parseInt(args[3]);
							} catch (NumberFormatException ex) {
								p.sendMessage(ChatColor.RED + "The Amount Must Be A Number!");
								return true;
							}
							Configruration.takePlayerMoney(target, amm);
							p.sendMessage(ChatColor.GREEN + "You took " + target.getName() + " " + amm + " Coins!");
							return true;
						}
					}
				}
			}
			// Each handled subcommand returns above; the list with no arguments and anything
			// unknown or refused fall through to here, so the server also prints the usage text.
			return false;
		}
		
		@EventHandler
		public void playerjoin(PlayerJoinEvent e) {
			// Configured slot is 1-based
			int slot = getConfig().getInt("GadgetBoxOnLogin.slot") -1;
			// The configured slot is 1-based, so a configured value of 1 becomes slot 0, the first
			// hotbar slot; a value of 0, or a missing key that reads as 0, becomes -1 and turns
			// the gift off.
			if (slot < 0) {
				return;
			} else {
				Player p = e.getPlayer();
				ItemStack box = new ItemStack(Material.CHEST);
				ItemMeta im = box.getItemMeta();
				im.setDisplayName(ChatColor.GREEN + "GadgetsBox");
				box.setItemMeta(im);
				// setItem replaces whatever is already in that slot.
				p.getInventory().setItem(slot, box);
				p.updateInventory();
			}
		}
		
		@EventHandler
		public void dropGadgetsBox(PlayerDropItemEvent e) {
			// The match is on the display name alone, compared ignoring case, so any item bearing
			// the green "GadgetsBox" name cannot be dropped, whatever its material.
			if (e.getItemDrop().getItemStack().hasItemMeta() && e.getItemDrop().getItemStack().getItemMeta().hasDisplayName() && e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "GadgetsBox")) {
				e.setCancelled(true);
			}
		}
		
		@EventHandler
		public void openGadgetsBox(PlayerInteractEvent e) {
			Player p = e.getPlayer();
			// The cheap checks come first: the player must hold a chest, and the action must be a
			// right-click on air or on a block.
			if (!(p.getItemInHand().getType() == Material.CHEST)) {
				return;
			}
			if (!(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR)) {
				return;
			}
			if (p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().hasDisplayName() && p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN + "GadgetsBox")) {
				// Cancelling the event keeps the chest from being placed when the player
				// right-clicks a block, and the menu is opened in its place.
				e.setCancelled(true);
			GUI.OpenChestGUI(p);
			}
	}
		
		
		
	}
