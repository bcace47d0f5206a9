/*
 * Reacts to clicks in the plugin's chest menus and to players joining and quitting. Each click
 * handler receives every InventoryClickEvent, keeps it only when the top inventory's title matches
 * its menu and the clicked item has a display name, cancels it, then picks an action by a
 * substring of that name, so the order of checks and their early returns decide which action wins.
 * Choices write to shared state: PlayerSettings maps keyed by player name, one server-wide
 * music-disc flag and location, TreasureChest.isIn and GUI.costumeTasks. Purchases take two steps:
 * a right-click opens a confirmation screen, and InventoryClickBuy recognises the offered item by
 * type and name.
 */
package com.melrinor;

import com.melrinor.Mounts.GlacialHorse;
import com.melrinor.Mounts.HalloweenHorse;
import com.melrinor.Mounts.InfernalHorse;
import com.melrinor.Mounts.MuleHorse;
import com.melrinor.Mounts.NaturalHorse;
import com.melrinor.Mounts.SantaHorse;
import com.melrinor.Mounts.ZombieHorse;
import com.melrinor.ParticlesEffects.Cloud;
import com.melrinor.ParticlesEffects.Enchanted;
import com.melrinor.ParticlesEffects.FlameRing;
import com.melrinor.ParticlesEffects.HeartsRing;
import com.melrinor.ParticlesEffects.SparksRing;
import com.melrinor.ParticlesEffects.TornadoEffect;
import com.melrinor.ParticlesEffects.WaterRing;
import com.melrinor.Pets.AngryCat;
import com.melrinor.Pets.AngryWolf;
import com.melrinor.Pets.Cat;
import com.melrinor.Pets.Dog;
import com.melrinor.Pets.Mouse;
import com.melrinor.TreasureChest.TreasureChest;
import com.melrinor.TreasureChest.TreasureType;
import com.melrinor.morphs.Disguise;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * One listener holds every handler. Bukkit calls each InventoryClickEvent handler here for every
 * click, and each returns at once unless the title matches its own menu. Two handlers act on the
 * same click only where titles overlap: InventoryClick and InventoryClickTreasureChest both take
 * the main "Gadgets Box." menu, and InventorySubmenus also sees every submenu click.
 */
public class GUIListener implements Listener {

	/**
	 * Main-menu router. It closes the main menu and opens the submenu whose keyword appears in the
	 * clicked item's name. Treasure chest and key items in this same menu are handled by
	 * InventoryClickTreasureChest, not here.
	 */
	@EventHandler
	public void InventoryClick(InventoryClickEvent e) {
		// The title is compared with its gray colour code included, ignoring case, so the GUI
		// class must build the menu with exactly this string. getInventory returns the top
		// inventory of the view, so a click in the player's own inventory while this menu is open
		// also passes the check.
		if (!e.getInventory().getTitle()
				.equalsIgnoreCase(ChatColor.GRAY + "Gadgets Box.")) {

			return;
		}
		// The guards run in this order because each later call needs the earlier one to hold:
		// getType would throw on a null item, and the display name is only read after
		// hasDisplayName is true. Clicks on empty slots, air or unnamed items return here without
		// being cancelled.
		if (e.getCurrentItem() == null) {
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR) {
			return;
		}

		if (!e.getCurrentItem().hasItemMeta()) {
			return;
		}
		if (!e.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}

		// Cancelling comes before the keyword checks, so a named item cannot be taken out of the
		// menu even when its name matches no keyword.
		e.setCancelled(true);

		// These checks use contains and none of them returns, so they are not exclusive. A name
		// holding two keywords, such as "Gadgets" and "Pets", opens both submenus in turn, and the
		// one opened last stays on screen.
		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Gadgets")) {

			// The current menu is closed before the submenu is opened, so the player never ends
			// with the submenu layered over the main menu.
			e.getWhoClicked().closeInventory();
			GUI.Gadgets((Player) e.getWhoClicked());

		}

		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Mounts")) {

			e.getWhoClicked().closeInventory();
			GUI.Mounts((Player) e.getWhoClicked());
		}

		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Costumes")) {

			e.getWhoClicked().closeInventory();
			GUI.Costumes((Player) e.getWhoClicked());
		}
		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Particle Effects")) {

			e.getWhoClicked().closeInventory();
			GUI.ParticlesEffects((Player) e.getWhoClicked());
		}

		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Music")) {
					
			e.getWhoClicked().closeInventory();
			GUI.Music((Player) e.getWhoClicked());

		}

		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Pets")) {
					
			e.getWhoClicked().closeInventory();
			GUI.Pets((Player) e.getWhoClicked());

		}
		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Morphs")) {
					
			e.getWhoClicked().closeInventory();
			GUI.Morphs((Player) e.getWhoClicked());

		}
	}

	
	
	
	
	/**
	 * Applies a mob disguise chosen in the Morphs menu. Each mob branch needs its own permission
	 * node from Configruration.hasPermission. On success the player alone hears NOTE_PLING, since
	 * Player.playSound plays only for that player. On failure ITEM_BREAK goes through
	 * World.playSound, so nearby players hear it too, and the menu stays open.
	 */
	@EventHandler
	public void InventoryMorphs(InventoryClickEvent e) {

		if (!e.getInventory().getTitle()
				.equalsIgnoreCase(ChatColor.GRAY + "Morphs")) {
			return;
		}
		if (e.getCurrentItem() == null) {
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		if (!e.getCurrentItem().hasItemMeta()) {
			return;
		}
		if (!e.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}

		e.setCancelled(true);

		// The clicker is cast to Player without a check. Every branch below uses this reference
		// for sounds, permission checks and the disguise owner's name.
		final Player p = (Player) e.getWhoClicked();

		// Remove needs no permission and does not return, so the mob checks below still test the
		// same name after the disguise is removed.
		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Remove")) {

			e.getWhoClicked().closeInventory();
			GUI.OpenChestGUI((Player) e.getWhoClicked());
			// Removal goes through a new Disguise built from the player's name with the CREEPER
			// type and calls removeDisguise on it. The disguise is removed after the menu switch,
			// so the player is back in the main chest GUI when it happens.
			final Disguise d = new Disguise(
					Disguise.DisguiseType.CREEPER, p.getName());
			d.removeDisguise();
			p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
		}
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Skeleton")) {
			// Each mob uses its own permission node. A player may be allowed one morph and refused
			// another. A refused click changes neither the menu nor the disguise.
			if(Configruration.hasPermission(p,"gadgetsbox.skeletonmorph")){
			
				// The order is sound, close, reopen the main chest GUI, then disguise. The chest
				// GUI is reopened before the disguise is applied, so a failure inside Disguise
				// still leaves the player in the main menu.
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
					Disguise d = new Disguise(
							Disguise.DisguiseType.SKELETON, p.getName());
					// disguiseToAll is called on a new Disguise object for each click. Choosing a
					// second morph builds a fresh object for the same player name and does not
					// call removeDisguise first.
					d.disguiseToAll();
				
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Villager")) {
			if(Configruration.hasPermission(p,"gadgetsbox.villagermorph")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
					Disguise d = new Disguise(
							Disguise.DisguiseType.Villager, p.getName());
					d.disguiseToAll();
				
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Blaze")) {
			if(Configruration.hasPermission(p,"gadgetsbox.blazemorph")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
					Disguise d = new Disguise(
							Disguise.DisguiseType.BLAZE, p.getName());
					d.disguiseToAll();
				
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("EnderMan")) {
			if(Configruration.hasPermission(p,"gadgetsbox.endermanmorph")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
					Disguise d = new Disguise(
							Disguise.DisguiseType.ENDERMAN, p.getName());
					d.disguiseToAll();
				
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Witch")) {
			if(Configruration.hasPermission(p,"gadgetsbox.witchmorph")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
					Disguise d = new Disguise(
							Disguise.DisguiseType.WITCH, p.getName());
					d.disguiseToAll();
				
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Zombie")) {
			if(Configruration.hasPermission(p,"gadgetsbox.zombiemorph")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
					Disguise d = new Disguise(
							Disguise.DisguiseType.ZOMBIE, p.getName());
					d.disguiseToAll();
				
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}	
		// This check must stay above the Pig check and keep its return. contains("Pig") is also
		// true for a name like "PigMan", so without the return one click would disguise the player
		// as a zombie pigman and then at once as a pig.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("PigMan")) {
			if(Configruration.hasPermission(p,"gadgetsbox.pigmanmorph")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
					Disguise d = new Disguise(
							Disguise.DisguiseType.ZOMBIEPIG, p.getName());
					d.disguiseToAll();
				
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			// Leaving here also skips the Creeper check for this click, which is harmless because
			// the name has already been handled.
			return;
		}
	
		// Pig also returns, so a name containing both "Pig" and "Creeper" gives only the pig
		// disguise.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Pig")) {
			if(Configruration.hasPermission(p,"gadgetsbox.pigmorph")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
					Disguise d = new Disguise(
							Disguise.DisguiseType.PIG, p.getName());
					d.disguiseToAll();
				
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			// With this return, the Creeper check below is reached only by names that contain
			// neither "PigMan" nor "Pig".
			return;
		}
		
		// Creeper is the last mob checked. It keeps no return because nothing follows it.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Creeper")) {
			if(Configruration.hasPermission(p,"gadgetsbox.creepermorph")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
					Disguise d = new Disguise(
							Disguise.DisguiseType.CREEPER, p.getName());
					d.disguiseToAll();
				
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
	}
	
	
	
	
	
	
	
	/**
	 * Spawns or replaces the player's pet. PlayerSettings.getPlayersPets is a map keyed by player
	 * name. Each spawn helper's return value is stored there, and Remove later calls remove() on
	 * that stored value, so every pet branch must put what its helper returns.
	 */
	@EventHandler
	public void InventoryPets(InventoryClickEvent e) {

		if (!e.getInventory().getTitle()
				.equalsIgnoreCase(ChatColor.GRAY + "Pets")) {
			return;
		}
		if (e.getCurrentItem() == null) {
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		if (!e.getCurrentItem().hasItemMeta()) {
			return;
		}
		if (!e.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}

		e.setCancelled(true);

		final Player p = (Player) e.getWhoClicked();

		// Remove closes the menu and reopens the main chest GUI. It removes the stored pet entity
		// only if one exists, yet plays the confirmation sound either way.
		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Remove")) {

			e.getWhoClicked().closeInventory();
			GUI.OpenChestGUI((Player) e.getWhoClicked());
			if (PlayerSettings.hasPlayerPet(p.getName())) {
				PlayerSettings.getPlayerPet(p.getName()).remove();
				// The entry is set to null rather than deleted, so the name stays in the map. The
				// next spawn for this player reuses the same key.
				PlayerSettings.getPlayersPets().put(p.getName(), null);
			}
			p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
			// Returning here keeps "Remove" from reaching the pet checks.
			return;
		}
		
		// When a pet already exists, it is removed from the world before the new one is spawned
		// and stored. The map entry then holds only the new pet, and the old entity does not stay
		// behind without a reference.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Dog")) {
			if(Configruration.hasPermission(p,"gadgetsbox.dogpet")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				// Both branches store the same kind of new pet. They differ only in whether an old
				// pet is removed first.
				if (!PlayerSettings.hasPlayerPet(p.getName())) {
					PlayerSettings.getPlayersPets().put(p.getName(), Dog.playDog(p));

				} else {
					PlayerSettings.getPlayerPet(p.getName()).remove();
					PlayerSettings.getPlayersPets().put(p.getName(), Dog.playDog(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Mouse")) {
			if(Configruration.hasPermission(p,"gadgetsbox.mousepet")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerPet(p.getName())) {
					PlayerSettings.getPlayersPets().put(p.getName(), Mouse.playMouse(p));

				} else {
					PlayerSettings.getPlayerPet(p.getName()).remove();
					PlayerSettings.getPlayersPets().put(p.getName(), Mouse.playMouse(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Chicken")) {
			if(Configruration.hasPermission(p,"gadgetsbox.chickenpet")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerPet(p.getName())) {
					// The spawning helper is the plugin's own class, named in full apart from
					// Bukkit's entity type of the same simple name. The same applies to Pig,
					// MushroomCow, Cow and Sheep below.
					PlayerSettings.getPlayersPets().put(p.getName(), com.melrinor.Pets.Chicken.playChicken(p));

				} else {
					PlayerSettings.getPlayerPet(p.getName()).remove();
					PlayerSettings.getPlayersPets().put(p.getName(), com.melrinor.Pets.Chicken.playChicken(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		
		// No earlier or later pet keyword contains "Pig", so this branch needs no return to keep
		// other pets from spawning.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Pig")) {
			if(Configruration.hasPermission(p,"gadgetsbox.pigpet")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerPet(p.getName())) {
					PlayerSettings.getPlayersPets().put(p.getName(), com.melrinor.Pets.Pig.playPig(p));

				} else {
					PlayerSettings.getPlayerPet(p.getName()).remove();
					PlayerSettings.getPlayersPets().put(p.getName(), com.melrinor.Pets.Pig.playPig(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}	
		
		// Mushroom Cow must come before Cow and keep its return. contains("Cow") is also true for
		// "Mushroom Cow", so without the return one click would spawn a mooshroom and then replace
		// it at once with a plain cow.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Mushroom Cow")) {
			if(Configruration.hasPermission(p,"gadgetsbox.mushroomcowpet")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerPet(p.getName())) {
					PlayerSettings.getPlayersPets().put(p.getName(), com.melrinor.Pets.MushroomCow.playMushroomCow(p));

				} else {
					PlayerSettings.getPlayerPet(p.getName()).remove();
					PlayerSettings.getPlayersPets().put(p.getName(), com.melrinor.Pets.MushroomCow.playMushroomCow(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			// This return is the only thing that stops the Cow branch below from also matching
			// this name.
			return;
		}
		
		// Reached only by names without "Mushroom Cow". A plain "Cow" name matches here.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Cow")) {
			if(Configruration.hasPermission(p,"gadgetsbox.cowpet")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerPet(p.getName())) {
					PlayerSettings.getPlayersPets().put(p.getName(), com.melrinor.Pets.Cow.playCow(p));

				} else {
					PlayerSettings.getPlayerPet(p.getName()).remove();
					PlayerSettings.getPlayersPets().put(p.getName(), com.melrinor.Pets.Cow.playCow(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}	
		
		// "Angry Wolf" shares no substring with the "Dog" check, so the two branches cannot both
		// fire.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Angry Wolf")) {
			if(Configruration.hasPermission(p,"gadgetsbox.angrywolfpet")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerPet(p.getName())) {
					PlayerSettings.getPlayersPets().put(p.getName(), AngryWolf.playAngryWolf(p));

				} else {
					PlayerSettings.getPlayerPet(p.getName()).remove();
					PlayerSettings.getPlayersPets().put(p.getName(), AngryWolf.playAngryWolf(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}	
		
		// Angry Cat precedes Cat for the same reason Mushroom Cow precedes Cow. contains("Cat") is
		// true for "Angry Cat", and the return below keeps the plain Cat branch from replacing the
		// angry cat just spawned.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Angry Cat")) {
			if(Configruration.hasPermission(p,"gadgetsbox.angrycatpet")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerPet(p.getName())) {
					PlayerSettings.getPlayersPets().put(p.getName(), AngryCat.playAngryCat(p));

				} else {
					PlayerSettings.getPlayerPet(p.getName()).remove();
					PlayerSettings.getPlayersPets().put(p.getName(), AngryCat.playAngryCat(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			// Without this return, an "Angry Cat" click would fall into the Cat check and swap the
			// pet.
			return;
		}
		
		// Reached only when the name does not contain "Angry Cat".
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Cat")) {
			if(Configruration.hasPermission(p,"gadgetsbox.catpet")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerPet(p.getName())) {
					PlayerSettings.getPlayersPets().put(p.getName(), Cat.playCat(p));

				} else {
					PlayerSettings.getPlayerPet(p.getName()).remove();
					PlayerSettings.getPlayersPets().put(p.getName(), Cat.playCat(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		
		// Sheep is the last pet checked, so it needs no return.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Sheep")) {
			if(Configruration.hasPermission(p,"gadgetsbox.sheeppet")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerPet(p.getName())) {
					PlayerSettings.getPlayersPets().put(p.getName(), com.melrinor.Pets.Sheep.playSheep(p));

				} else {
					PlayerSettings.getPlayerPet(p.getName()).remove();
					PlayerSettings.getPlayersPets().put(p.getName(), com.melrinor.Pets.Sheep.playSheep(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		
	}
	
	
	/**
	 * Shared handler for all seven submenus. It cancels every click in them, including clicks on
	 * empty slots and in the player's own inventory, because getInventory is the top inventory of
	 * the view. It also handles the "Back" item, which returns the player to the main chest GUI.
	 */
	@EventHandler
	public void InventorySubmenus(InventoryClickEvent e) {

		// A new submenu must be added to this title list too. Otherwise its clicks on unnamed
		// items or empty slots, which the menu's own handler returns on before cancelling, would
		// go uncancelled. "ParticlesEffects" has no space, unlike the "Particle Effects" keyword
		// in the main menu.
		if (e.getInventory().getTitle().equalsIgnoreCase(ChatColor.GRAY + "Gadgets") || e.getInventory().getTitle().equalsIgnoreCase(ChatColor.GRAY + "Mounts") || e.getInventory().getTitle().equalsIgnoreCase(ChatColor.GRAY + "Music") 
				 || e.getInventory().getTitle().equalsIgnoreCase(ChatColor.GRAY + "Pets") || e.getInventory().getTitle().equalsIgnoreCase(ChatColor.GRAY + "Costumes") || e.getInventory().getTitle().equalsIgnoreCase(ChatColor.GRAY + "ParticlesEffects") 
				  || e.getInventory().getTitle().equalsIgnoreCase(ChatColor.GRAY + "Morphs")) {

			// Cancelling happens before the item guards, so even air and unnamed items cannot be
			// moved. The other submenu handlers cancel only after their guards pass.
			e.setCancelled(true);
		
		
		

		// These guards sit inside the title check, so clicks in other inventories never reach the
		// Back logic.
		if (e.getCurrentItem() == null) {
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR) {
			return;
		}

		if (!e.getCurrentItem().hasItemMeta()) {
			return;
		}
		if (!e.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}

	
		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Back")) {
			// Only the Costumes menu keeps per-player state in GUI.costumeTasks. It is dropped when
			// leaving by "Back", keyed by the clicker's name.
			if(e.getInventory().getTitle().equalsIgnoreCase(ChatColor.GRAY + "Costumes")){
			if(GUI.costumeTasks.get(e.getWhoClicked().getName()) != null){
				GUI.costumeTasks.remove(e.getWhoClicked().getName());
			}
			}
			// After any costume state is dropped, the submenu is closed and the main chest GUI is
			// opened in its place.
			e.getWhoClicked().closeInventory();
			GUI.OpenChestGUI((Player) e.getWhoClicked());
		}
}
	}

	
	/**
	 * Puts costume armour on the player while the Costumes menu stays open, so several pieces can
	 * be picked in a row. Each piece has its own permission node and armour slot. Helmet,
	 * chestplate, leggings and boots are set separately, so pieces from different sets can be
	 * mixed.
	 */
	@EventHandler
	public void InventoryCostumes(InventoryClickEvent e) {

		if (!e.getInventory().getTitle()
				.equalsIgnoreCase(ChatColor.GRAY + "Costumes")) {
			return;
		}
		if (e.getCurrentItem() == null) {
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		if (!e.getCurrentItem().hasItemMeta()) {
			return;
		}
		if (!e.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}
		e.setCancelled(true);
		final Player p = (Player) e.getWhoClicked();
		// Remove empties all four armour slots, whatever they held, including armour that did not
		// come from this menu. It needs no permission, and it does not return or close the menu.
		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Remove")) {

			// Passing null to each armour setter empties that slot.
			p.getInventory().setHelmet(null);
			p.getInventory().setChestplate(null);
			p.getInventory().setLeggings(null);
			p.getInventory().setBoots(null);
			p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
		}
		

			// The armour slot receives the clicked menu item itself, with its name and lore.
			// Because the click is cancelled, the item still shows in the menu afterwards.
			if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Disco Helmet")) {
					if(Configruration.hasPermission(p,"gadgetsbox.discohelmet")){
				
						p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				
						p.getInventory().setHelmet(e.getCurrentItem());
				
					} else
						p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
				}
			
			// Checked independently of the helmet check above. A name holding both "Disco Helmet"
			// and "Disco Chestplate" would fill both slots with the same clicked item.
			if(e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Disco Chestplate")) {
						if(Configruration.hasPermission(p,"gadgetsbox.discochestplate")){
					
							p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
								p.getInventory().setChestplate(e.getCurrentItem());
						} else
							p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
					}
				
			if(e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Disco Leggings")) {
						if(Configruration.hasPermission(p,"gadgetsbox.discoleggings")){
					
							p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
					p.getInventory().setLeggings(e.getCurrentItem());
						} else
							p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
					}
				
			if(e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Disco Boots")) {
						if(Configruration.hasPermission(p,"gadgetsbox.discoboots")){
					
							p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
						p.getInventory().setBoots(e.getCurrentItem());
						} else
							p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
					}
			
			// The Fancy pieces follow the Disco pattern, each with its own node. A player allowed
			// fancyhelmet but not fancyboots gets the helmet on one click, and only the break
			// sound on the other, with the boots slot left as it was.
			if(e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Fancy Helmet")) {
						if(Configruration.hasPermission(p,"gadgetsbox.fancyhelmet")){
					
							p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
						p.getInventory().setHelmet(e.getCurrentItem());
						} else
							p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
					}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName()
						.contains("Fancy Chestplate")) {
							if(Configruration.hasPermission(p,"gadgetsbox.fancychestplate")){
						
								p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
							p.getInventory().setChestplate(e.getCurrentItem());
							} else
								p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
						}
					
				if(e.getCurrentItem().getItemMeta().getDisplayName()
						.contains("Fancy Leggings")) {
							if(Configruration.hasPermission(p,"gadgetsbox.fancyleggings")){
						
								p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
						p.getInventory().setLeggings(e.getCurrentItem());
							} else
								p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
						}
					
				if(e.getCurrentItem().getItemMeta().getDisplayName()
						.contains("Fancy Boots")) {
							if(Configruration.hasPermission(p,"gadgetsbox.fancyboots")){
						
								p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
							p.getInventory().setBoots(e.getCurrentItem());
							} else
								p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
						}

				
				// A Santa piece replaces whatever the same slot held before, including a Disco or
				// Fancy piece. No other slot is touched.
				if(e.getCurrentItem().getItemMeta().getDisplayName()
						.contains("Santa Helmet")) {
							if(Configruration.hasPermission(p,"gadgetsbox.santahelmet")){
						
								p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
							p.getInventory().setHelmet(e.getCurrentItem());
							} else
								p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
						}
					
					if(e.getCurrentItem().getItemMeta().getDisplayName()
							.contains("Santa Chestplate")) {
								if(Configruration.hasPermission(p,"gadgetsbox.santachestplate")){
							
									p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
								p.getInventory().setChestplate(e.getCurrentItem());
								} else
									p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
							}
						
					if(e.getCurrentItem().getItemMeta().getDisplayName()
							.contains("Santa Leggings")) {
								if(Configruration.hasPermission(p,"gadgetsbox.santaleggings")){
							
									p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
							p.getInventory().setLeggings(e.getCurrentItem());
								} else
									p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
							}
						
					if(e.getCurrentItem().getItemMeta().getDisplayName()
							.contains("Santa Boots")) {
								if(Configruration.hasPermission(p,"gadgetsbox.santaboots")){
							
									p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
								p.getInventory().setBoots(e.getCurrentItem());
								} else
									p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
							}

					
					// The Halloween pieces are the last checks. None of them returns, and none
					// closes the menu, so the player keeps browsing after each choice.
					if(e.getCurrentItem().getItemMeta().getDisplayName()
							.contains("Halloween Helmet")) {
								if(Configruration.hasPermission(p,"gadgetsbox.halloweenhelmet")){
							
									p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
								p.getInventory().setHelmet(e.getCurrentItem());
								} else
									p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
							}
						
						if(e.getCurrentItem().getItemMeta().getDisplayName()
								.contains("Halloween Chestplate")) {
									if(Configruration.hasPermission(p,"gadgetsbox.halloweenchestplate")){
								
										p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
									p.getInventory().setChestplate(e.getCurrentItem());
									} else
										p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
								}
							
						if(e.getCurrentItem().getItemMeta().getDisplayName()
								.contains("Halloween Leggings")) {
									if(Configruration.hasPermission(p,"gadgetsbox.halloweenleggings")){
								
										p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
								p.getInventory().setLeggings(e.getCurrentItem());
									} else
										p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
								}
							
						if(e.getCurrentItem().getItemMeta().getDisplayName()
								.contains("Halloween Boots")) {
									if(Configruration.hasPermission(p,"gadgetsbox.halloweenboots")){
								
										p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
									p.getInventory().setBoots(e.getCurrentItem());
									} else
										p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
								}
						
	}
	
	
	
	
	/**
	 * Spawns or replaces the player's mount. It works like the pet handler, but stores the spawned
	 * entity in PlayerSettings.getPlayersMounts, also keyed by player name. No mount branch
	 * returns, so the mount names must not contain one another.
	 */
	@EventHandler
	public void InventoryMounts(InventoryClickEvent e) {

		if (!e.getInventory().getTitle()
				.equalsIgnoreCase(ChatColor.GRAY + "Mounts")) {
			return;
		}
		if (e.getCurrentItem() == null) {
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		if (!e.getCurrentItem().hasItemMeta()) {
			return;
		}
		if (!e.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}

		e.setCancelled(true);

		final Player p = (Player) e.getWhoClicked();

		
		// Unlike Remove in the pet menu, the confirmation sound plays only when a mount existed. A
		// player with no mount hears nothing and just lands in the main chest GUI.
		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Remove")) {

			e.getWhoClicked().closeInventory();
			GUI.OpenChestGUI((Player) e.getWhoClicked());
			if (PlayerSettings.hasPlayerMount(p.getName())) {
				PlayerSettings.getPlayerMount(p.getName()).remove();
				// Set to null, not deleted, matching how pets are cleared.
				PlayerSettings.getPlayersMounts().put(p.getName(), null);
				

				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
			}
		}
		
		// The existing mount is removed from the world before the new one is spawned. This keeps
		// one tracked mount per player name in the map.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Glacial Horse")) {
			if(Configruration.hasPermission(p,"gadgetsbox.glacialhorse")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerMount(p.getName())) {
					PlayerSettings.getPlayersMounts().put(p.getName(), GlacialHorse.playGlacialHorse(p));

				} else {
					PlayerSettings.getPlayerMount(p.getName()).remove();
					PlayerSettings.getPlayersMounts().put(p.getName(), GlacialHorse.playGlacialHorse(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Natural Horse")) {
			if(Configruration.hasPermission(p,"gadgetsbox.naturalhorse")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerMount(p.getName())) {
					PlayerSettings.getPlayersMounts().put(p.getName(), NaturalHorse.playNaturalHorse(p));

				} else {
					PlayerSettings.getPlayerMount(p.getName()).remove();
					PlayerSettings.getPlayersMounts().put(p.getName(), NaturalHorse.playNaturalHorse(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Santa Horse")) {
			if(Configruration.hasPermission(p,"gadgetsbox.santahorse")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerMount(p.getName())) {
					PlayerSettings.getPlayersMounts().put(p.getName(), SantaHorse.playSantaHorse(p));

				} else {
					PlayerSettings.getPlayerMount(p.getName()).remove();
					PlayerSettings.getPlayersMounts().put(p.getName(), SantaHorse.playSantaHorse(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Infernal Horse")) {
			if(Configruration.hasPermission(p,"gadgetsbox.infernalhorse")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerMount(p.getName())) {
					PlayerSettings.getPlayersMounts().put(p.getName(), InfernalHorse.playInfernalHorse(p));

				} else {
					PlayerSettings.getPlayerMount(p.getName()).remove();
					PlayerSettings.getPlayersMounts().put(p.getName(), InfernalHorse.playInfernalHorse(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		
		// "Zombie Horse" cannot collide with any other mount keyword, so no return is needed here.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Zombie Horse")) {
			if(Configruration.hasPermission(p,"gadgetsbox.zombiehorse")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerMount(p.getName())) {
					PlayerSettings.getPlayersMounts().put(p.getName(), ZombieHorse.playZombieHorse(p));

				} else {
					PlayerSettings.getPlayerMount(p.getName()).remove();
					PlayerSettings.getPlayersMounts().put(p.getName(), ZombieHorse.playZombieHorse(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Halloween Horse")) {
			if(Configruration.hasPermission(p,"gadgetsbox.halloweenhorse")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerMount(p.getName())) {
					PlayerSettings.getPlayersMounts().put(p.getName(), HalloweenHorse.playHalloweenHorse(p));

				} else {
					PlayerSettings.getPlayerMount(p.getName()).remove();
					PlayerSettings.getPlayersMounts().put(p.getName(), HalloweenHorse.playHalloweenHorse(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
		
		// Mule Horse is the last mount checked.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Mule Horse")) {
			if(Configruration.hasPermission(p,"gadgetsbox.mulehorse")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerMount(p.getName())) {
					PlayerSettings.getPlayersMounts().put(p.getName(), MuleHorse.playMuleHorse(p));

				} else {
					PlayerSettings.getPlayerMount(p.getName()).remove();
					PlayerSettings.getPlayersMounts().put(p.getName(), MuleHorse.playMuleHorse(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
		}
	}

	
	
	
	/**
	 * Plays a music disc at the player's feet for a fixed number of ticks, then restores the
	 * ground. PlayerSettings holds one shared active flag and one shared location, not one per
	 * player. So while any player's disc plays, every other disc click on the server is refused
	 * with a message.
	 */
	@EventHandler
	public void InventoryMusic(InventoryClickEvent e) {

		if (!e.getInventory().getTitle()
				.equalsIgnoreCase(ChatColor.GRAY + "Music")) {
			return;
		}
		
		
		if (e.getCurrentItem() == null) {
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		if (!e.getCurrentItem().hasItemMeta()) {
			return;
		}
		if (!e.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}

		// Like the other submenu handlers, this cancels only after the item guards pass.
		// InventorySubmenus covers clicks on air and unnamed items.
		e.setCancelled(true);
		final Player p = (Player) e.getWhoClicked();

			// The permission is checked before the shared flag. An allowed player hears the
			// confirmation sound and sees the menu switch even when a disc is already playing, and
			// only then gets the refusal message.
			if(e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Cat Disc")) {
						if(Configruration.hasPermission(p,"gadgetsbox.catdisc")){
					
							p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
				// The flag is checked after the main chest GUI has already been reopened. The
				// closeInventory on refusal therefore closes that chest GUI, not the Music menu.
				if (PlayerSettings.isDiscActive()) {
					p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
					p.closeInventory();
					return;
				}

				// The flag is set before anything in the world changes. A second click arriving
				// before the cleanup task runs is refused.
				PlayerSettings.setDiscActive(true);

				// Replaces whatever block the player stands in with a jukebox. The cleanup task
				// later puts back the block that stood there, with its data.
				final BlockState before = p.getLocation().getBlock().getState();
				p.getLocation().getBlock().setType(Material.JUKEBOX);
				// The cleanup stops the record at this stored location, not the player's
				// position, and the jukebox is removed even if the player walks away.
				PlayerSettings.setDiscLocation(p.getLocation());
				p.getWorld().playEffect(p.getLocation(),
						Effect.RECORD_PLAY, Material.GREEN_RECORD.getId());

				// The delay is in server ticks and the task runs on the main thread, which lets it
				// change blocks. 3700 ticks is 185 seconds at the nominal 20 ticks per second.
				// After that, the task stops the record, restores the block and clears the flag
				// and location.
				Bukkit.getServer().getScheduler()
						.scheduleSyncDelayedTask(
								GadgetsBox.getPlugin(), new Runnable() {

									@Override
									public void run() {
										// Plays RECORD_PLAY with data 0 at the jukebox. Data 0 is
										// the value used to stop the record sound. This throws if
										// the location was set to null before the task runs. Only
										// this task clears it, and a new disc cannot start while
										// the flag is set.
										p.getWorld().playEffect(
												PlayerSettings.getDiscLocation(),
												Effect.RECORD_PLAY,
												0);
										// Puts back the block the jukebox replaced.
										before.update(true);
										PlayerSettings
												.setDiscActive(false);
										PlayerSettings
												.setDiscLocation(null);

									}
								}, 3700);

						} else
							p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			// Each disc branch returns, refused or not, so one click starts at most one disc.
			return;
			}
			
			
			if(e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Chirp Disc")) {
						// Same flow as Cat Disc, with RECORD_4 as the effect data. The permission
						// node checked here is "gadgetsbox.chripdisc", spelled as written, so the
						// node granted to players must match that spelling.
						if(Configruration.hasPermission(p,"gadgetsbox.chripdisc")){
					
							p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
				if (PlayerSettings.isDiscActive()) {
					p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
					p.closeInventory();
					return;
				}

				PlayerSettings.setDiscActive(true);
				
				// Each click takes its own snapshot of the block, held only by this task. The
				// block restored is the one that stood here when this disc started.
				final BlockState before = p.getLocation().getBlock().getState();
				p.getLocation().getBlock().setType(Material.JUKEBOX);
				PlayerSettings.setDiscLocation(p.getLocation());
				p.getWorld().playEffect(p.getLocation(),
						Effect.RECORD_PLAY, Material.RECORD_4.getId());

				Bukkit.getServer().getScheduler()
						.scheduleSyncDelayedTask(
								GadgetsBox.getPlugin(), new Runnable() {

									@Override
									public void run() {
										p.getWorld().playEffect(
												PlayerSettings.getDiscLocation(),
												Effect.RECORD_PLAY,
												0);
										before.update(true);
										PlayerSettings
												.setDiscActive(false);
										PlayerSettings
												.setDiscLocation(null);

									}
								}, 3700);

						} else
							p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			return;
	
			}
			
			
			
	// Mellohi waits 1920 ticks, which is 96 seconds at 20 ticks per second. The flag stays set,
	// and all other discs stay refused, for that whole time.
	if(e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Mellohi Disc")) {
						if(Configruration.hasPermission(p,"gadgetsbox.mellohidisc")){
					
							p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
				if (PlayerSettings.isDiscActive()) {
					p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
					p.closeInventory();
					return;
				}

				PlayerSettings.setDiscActive(true);
			
				// The snapshot is taken before setType. Taking it afterwards would record the
				// jukebox, and the cleanup would then leave the jukebox in place.
				final BlockState before = p.getLocation().getBlock().getState();
				p.getLocation().getBlock().setType(Material.JUKEBOX);
				PlayerSettings.setDiscLocation(p.getLocation());
				p.getWorld().playEffect(p.getLocation(),
						Effect.RECORD_PLAY, Material.RECORD_7.getId());

				Bukkit.getServer().getScheduler()
						.scheduleSyncDelayedTask(
								GadgetsBox.getPlugin(), new Runnable() {

									@Override
									public void run() {
										p.getWorld().playEffect(
												PlayerSettings.getDiscLocation(),
												Effect.RECORD_PLAY,
												0);
										before.update(true);
										PlayerSettings
												.setDiscActive(false);
										PlayerSettings
												.setDiscLocation(null);

									}
								}, 1920);

						} else
							p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
				return; 
		}
	
	// Stal uses RECORD_8 and a delay of 3000 ticks, which is 150 seconds.
	if(e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Stal Disc")) {
						if(Configruration.hasPermission(p,"gadgetsbox.staldisc")){
					
							p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				
				if (PlayerSettings.isDiscActive()) {
					p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
					p.closeInventory();
					return;
				}

				PlayerSettings.setDiscActive(true);
			
				final BlockState before = p.getLocation().getBlock().getState();
				p.getLocation().getBlock().setType(Material.JUKEBOX);
				PlayerSettings.setDiscLocation(p.getLocation());
				p.getWorld().playEffect(p.getLocation(),
						Effect.RECORD_PLAY, Material.RECORD_8.getId());

				Bukkit.getServer().getScheduler()
						.scheduleSyncDelayedTask(
								GadgetsBox.getPlugin(), new Runnable() {

									@Override
									public void run() {
										p.getWorld().playEffect(
												PlayerSettings.getDiscLocation(),
												Effect.RECORD_PLAY,
												0);
										before.update(true);
										PlayerSettings
												.setDiscActive(false);
										PlayerSettings
												.setDiscLocation(null);

									}
								}, 3000);

						} else
							p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
						return; 
			}
		
	
	
	// Wait holds the shared flag for 4620 ticks, which is 231 seconds.
	if(e.getCurrentItem().getItemMeta().getDisplayName()
							.contains("Wait Disc")) {
								if(Configruration.hasPermission(p,"gadgetsbox.waitdisc")){
							
									p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
						e.getWhoClicked().closeInventory();
						GUI.OpenChestGUI((Player) e.getWhoClicked());
						
						if (PlayerSettings.isDiscActive()) {
							p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
							p.closeInventory();
							return;
						}

						PlayerSettings.setDiscActive(true);
						
						final BlockState before = p.getLocation().getBlock().getState();
						p.getLocation().getBlock().setType(Material.JUKEBOX);
						// The stored location is the player's position at click time. The cleanup
						// task uses it even if the player has moved.
						PlayerSettings.setDiscLocation(p.getLocation());
						p.getWorld().playEffect(p.getLocation(),
								Effect.RECORD_PLAY, Material.RECORD_12.getId());

						Bukkit.getServer().getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox.getPlugin(), new Runnable() {

											@Override
											public void run() {
												p.getWorld().playEffect(
														PlayerSettings.getDiscLocation(),
														Effect.RECORD_PLAY,
														0);
												before.update(true);
												PlayerSettings
														.setDiscActive(false);
												PlayerSettings
														.setDiscLocation(null);

											}
										}, 4620);

								} else
									p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
							return;
					}
			

			// Strad plays RECORD_9 and cleans up after 3760 ticks, which is 188 seconds.
			if(e.getCurrentItem().getItemMeta().getDisplayName()
							.contains("Strad Disc")) {
								if(Configruration.hasPermission(p,"gadgetsbox.straddisc")){
							
									p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
						e.getWhoClicked().closeInventory();
						GUI.OpenChestGUI((Player) e.getWhoClicked());
						
						if (PlayerSettings.isDiscActive()) {
							p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
							p.closeInventory();
							return;
						}

						PlayerSettings.setDiscActive(true);
						
						final BlockState before = p.getLocation().getBlock().getState();
						p.getLocation().getBlock().setType(Material.JUKEBOX);
						PlayerSettings.setDiscLocation(p.getLocation());
						p.getWorld().playEffect(p.getLocation(),
								Effect.RECORD_PLAY, Material.RECORD_9.getId());

						Bukkit.getServer().getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox.getPlugin(), new Runnable() {

											@Override
											public void run() {
												p.getWorld().playEffect(
														PlayerSettings.getDiscLocation(),
														Effect.RECORD_PLAY,
														0);
												before.update(true);
												PlayerSettings
														.setDiscActive(false);
												PlayerSettings
														.setDiscLocation(null);

											}
										}, 3760);

								} else
									p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
							return;
					}
				
			// "13 Disc" is matched by substring. No other disc name here contains it, so the "11
			// Disc" and "13 Disc" checks cannot both fire.
			if(e.getCurrentItem().getItemMeta().getDisplayName()
							.contains("13 Disc")) {
								if(Configruration.hasPermission(p,"gadgetsbox.13disc")){
							
									p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
						e.getWhoClicked().closeInventory();
						GUI.OpenChestGUI((Player) e.getWhoClicked());
						
						if (PlayerSettings.isDiscActive()) {
							p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
							p.closeInventory();
							return;
						}

						PlayerSettings.setDiscActive(true);
					
						final BlockState before = p.getLocation().getBlock().getState();
						p.getLocation().getBlock().setType(Material.JUKEBOX);
						PlayerSettings.setDiscLocation(p.getLocation());
						p.getWorld().playEffect(p.getLocation(),
								Effect.RECORD_PLAY, Material.GOLD_RECORD.getId());

						// GOLD_RECORD's id is the effect data. The cleanup waits 3600 ticks, which
						// is 180 seconds.
						Bukkit.getServer().getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox.getPlugin(), new Runnable() {

											@Override
											public void run() {
												p.getWorld().playEffect(
														PlayerSettings.getDiscLocation(),
														Effect.RECORD_PLAY,
														0);
												before.update(true);
												PlayerSettings
														.setDiscActive(false);
												PlayerSettings
														.setDiscLocation(null);

											}
										}, 3600);

								} else
									p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
							return;
					}
				
			// Blocks has the longest delay in this menu: 6900 ticks, which is 345 seconds, during
			// which no other player can start a disc.
			if(e.getCurrentItem().getItemMeta().getDisplayName()
							.contains("Blocks Disc")) {
								if(Configruration.hasPermission(p,"gadgetsbox.blocksdisc")){
							
									p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
						e.getWhoClicked().closeInventory();
						GUI.OpenChestGUI((Player) e.getWhoClicked());

						if (PlayerSettings.isDiscActive()) {
							p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
							p.closeInventory();
							return;
						}

						PlayerSettings.setDiscActive(true);
					
						final BlockState before = p.getLocation().getBlock().getState();
						p.getLocation().getBlock().setType(Material.JUKEBOX);
						PlayerSettings.setDiscLocation(p.getLocation());
						p.getWorld().playEffect(p.getLocation(),
								Effect.RECORD_PLAY, Material.RECORD_3.getId());

						Bukkit.getServer().getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox.getPlugin(), new Runnable() {

											@Override
											public void run() {
												p.getWorld().playEffect(
														PlayerSettings.getDiscLocation(),
														Effect.RECORD_PLAY,
														0);
												before.update(true);
												PlayerSettings
														.setDiscActive(false);
												PlayerSettings
														.setDiscLocation(null);

											}
										}, 6900);

								} else
									p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
							return;
					}
				
			// Far uses RECORD_5 and 3480 ticks, which is 174 seconds.
			if(e.getCurrentItem().getItemMeta().getDisplayName()
							.contains("Far Disc")) {
								if(Configruration.hasPermission(p,"gadgetsbox.fardisc")){
							
									p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
						e.getWhoClicked().closeInventory();
						GUI.OpenChestGUI((Player) e.getWhoClicked());
	
						if (PlayerSettings.isDiscActive()) {
							p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
							p.closeInventory();
							return;
						}

						PlayerSettings.setDiscActive(true);
					
						final BlockState before = p.getLocation().getBlock().getState();
						p.getLocation().getBlock().setType(Material.JUKEBOX);
						PlayerSettings.setDiscLocation(p.getLocation());
						p.getWorld().playEffect(p.getLocation(),
								Effect.RECORD_PLAY, Material.RECORD_5.getId());

						Bukkit.getServer().getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox.getPlugin(), new Runnable() {

											@Override
											public void run() {
												p.getWorld().playEffect(
														PlayerSettings.getDiscLocation(),
														Effect.RECORD_PLAY,
														0);
												before.update(true);
												PlayerSettings
														.setDiscActive(false);
												PlayerSettings
														.setDiscLocation(null);

											}
										}, 3480);

								} else
									p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
							return;

				}
		

			// Ward uses RECORD_10 and 5020 ticks, which is 251 seconds.
			if(e.getCurrentItem().getItemMeta().getDisplayName()
							.contains("Ward Disc")) {
								if(Configruration.hasPermission(p,"gadgetsbox.warddisc")){
							
									p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
						e.getWhoClicked().closeInventory();
						GUI.OpenChestGUI((Player) e.getWhoClicked());
					
						if (PlayerSettings.isDiscActive()) {
							p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
							p.closeInventory();
							return;
						}

						PlayerSettings.setDiscActive(true);
					
						final BlockState before = p.getLocation().getBlock().getState();
						p.getLocation().getBlock().setType(Material.JUKEBOX);
						PlayerSettings.setDiscLocation(p.getLocation());
						p.getWorld().playEffect(p.getLocation(),
								Effect.RECORD_PLAY, Material.RECORD_10.getId());

						Bukkit.getServer().getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox.getPlugin(), new Runnable() {

											@Override
											public void run() {
												p.getWorld().playEffect(
														PlayerSettings.getDiscLocation(),
														Effect.RECORD_PLAY,
														0);
												before.update(true);
												PlayerSettings
														.setDiscActive(false);
												PlayerSettings
														.setDiscLocation(null);

											}
										}, 5020);

								} else
									p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
							return;

				}
			
			// 11 Disc has the shortest delay in this menu: 1420 ticks, which is 71 seconds.
			if(e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("11 Disc")) {
						if(Configruration.hasPermission(p,"gadgetsbox.11disc")){
					
							p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());

				if (PlayerSettings.isDiscActive()) {
					p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
					p.closeInventory();
					return;
				}

				PlayerSettings.setDiscActive(true);

				final BlockState before = p.getLocation().getBlock().getState();
				p.getLocation().getBlock().setType(Material.JUKEBOX);
				PlayerSettings.setDiscLocation(p.getLocation());
				p.getWorld().playEffect(p.getLocation(),
						Effect.RECORD_PLAY, Material.RECORD_11.getId());

				Bukkit.getServer().getScheduler()
						.scheduleSyncDelayedTask(
								GadgetsBox.getPlugin(), new Runnable() {

									@Override
									public void run() {
										p.getWorld().playEffect(
												PlayerSettings.getDiscLocation(),
												Effect.RECORD_PLAY,
												0);
										before.update(true);
										PlayerSettings
												.setDiscActive(false);
										PlayerSettings
												.setDiscLocation(null);

									}
								}, 1420);

						} else
							p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
				return;

	}
			
			
			
			// Mall uses RECORD_6 and 3940 ticks, which is 197 seconds. It is the last disc
			// checked.
			if(e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Mall Disc")) {
						if(Configruration.hasPermission(p,"gadgetsbox.malldisc")){
					
							p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
			
				if (PlayerSettings.isDiscActive()) {
					p.sendMessage(ChatColor.RED + "MusicBox Already Playing!");
					p.closeInventory();
					return;
				}

				PlayerSettings.setDiscActive(true);
			
				final BlockState before = p.getLocation().getBlock().getState();
				p.getLocation().getBlock().setType(Material.JUKEBOX);
				PlayerSettings.setDiscLocation(p.getLocation());
				p.getWorld().playEffect(p.getLocation(),
						Effect.RECORD_PLAY, Material.RECORD_6.getId());

				Bukkit.getServer().getScheduler()
						.scheduleSyncDelayedTask(
								GadgetsBox.getPlugin(), new Runnable() {

									@Override
									public void run() {
										p.getWorld().playEffect(
												PlayerSettings.getDiscLocation(),
												Effect.RECORD_PLAY,
												0);
										before.update(true);
										PlayerSettings
												.setDiscActive(false);
										PlayerSettings
												.setDiscLocation(null);

									}
								}, 3940);

						} else
							p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
				return;

	}
	}
	
	/**
	 * Starts, switches or stops the player's particle effect.
	 * PlayerSettings.getPlayersParticlesEffects stores what the chosen play method returns, keyed
	 * by player name. Every branch returns, so one click acts on one effect at most.
	 */
	@EventHandler
	public void InventoryParticlesEffects(InventoryClickEvent e) {
		// The title is "ParticlesEffects" with no space, matching the list in InventorySubmenus.
		if (!e.getInventory().getTitle()
				.equalsIgnoreCase(ChatColor.GRAY + "ParticlesEffects")) {
			return;
		}
				if (e.getCurrentItem() == null) {
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		if (!e.getCurrentItem().hasItemMeta()) {
			return;
		}
		if (!e.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}

		e.setCancelled(true);

		final Player p = (Player) e.getWhoClicked();
		// Remove clears the map entry and calls cancel on all seven effect classes. If the player
		// has no stored effect, nothing is cancelled. There is no confirmation sound here, unlike
		// the other Remove items.
		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Remove")) {

			e.getWhoClicked().closeInventory();
			GUI.OpenChestGUI((Player) e.getWhoClicked());
			
			if (PlayerSettings.hasPlayerParticlesEffects(p
					.getName())) {
				// The entry is set to null before the cancels, and the seven cancel calls take the
				// player, not the stored value. So stopping the effect depends on the effect
				// classes, not on this map.
				PlayerSettings.getPlayersParticlesEffects().put(p.getName(),null);
				FlameRing.cancel(p);
				HeartsRing.cancel(p);
				WaterRing.cancel(p);
				Enchanted.cancel(p);
				Cloud.cancel(p);
				SparksRing.cancel(p);
				TornadoEffect.cancel(p);
			}
			return;
		}
		
		// When an effect is already stored, all seven effect classes are cancelled before the new
		// one starts. The previous effect stops whichever class it came from, without first
		// looking up which one it was.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Hearts Ring")) {
			if(Configruration.hasPermission(p,"gadgetsbox.heartsring")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerParticlesEffects(p.getName())) {
				
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),HeartsRing.playHeartsRing(p));

				} else {
					FlameRing.cancel(p);
					HeartsRing.cancel(p);
					WaterRing.cancel(p);
					Enchanted.cancel(p);
					Cloud.cancel(p);
					SparksRing.cancel(p);
					TornadoEffect.cancel(p);
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),HeartsRing.playHeartsRing(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			return;
		}
	
		
		
		// "Tornado Effect" is matched only in this menu. The "Tornado" gadget is handled by
		// InventoryGadgets, which checks a different title, so the two cannot clash.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Tornado Effect")) {
			if(Configruration.hasPermission(p,"gadgetsbox.tornadoeffect")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerParticlesEffects(p.getName())) {
				
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),TornadoEffect.playTornadoEffect(p));

				} else {
					FlameRing.cancel(p);
					HeartsRing.cancel(p);
					WaterRing.cancel(p);
					Enchanted.cancel(p);
					Cloud.cancel(p);
					SparksRing.cancel(p);
					TornadoEffect.cancel(p);
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),TornadoEffect.playTornadoEffect(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			return;
		}
		
		// Sparks Ring repeats the switch pattern. The full cancel list runs before playSparksRing,
		// so a new effect class must be added to every cancel block in this method, including
		// Remove.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Sparks Ring")) {
			if(Configruration.hasPermission(p,"gadgetsbox.sparksring")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerParticlesEffects(p.getName())) {
				
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),SparksRing.playSparksRing(p));

				} else {
					FlameRing.cancel(p);
					HeartsRing.cancel(p);
					WaterRing.cancel(p);
					Enchanted.cancel(p);
					Cloud.cancel(p);
					SparksRing.cancel(p);
					TornadoEffect.cancel(p);
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),SparksRing.playSparksRing(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			return;
		}
		
		
		// Flame Ring follows the same pattern. Cancelling FlameRing for a player who is not
		// running it is part of that pattern on every switch.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Flame Ring")) {
			if(Configruration.hasPermission(p,"gadgetsbox.flamering")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerParticlesEffects(p.getName())) {
				
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),FlameRing.playFlameRing(p));

				} else {
					FlameRing.cancel(p);
					HeartsRing.cancel(p);
					WaterRing.cancel(p);
					Enchanted.cancel(p);
					Cloud.cancel(p);
					SparksRing.cancel(p);
					TornadoEffect.cancel(p);
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),FlameRing.playFlameRing(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			return;
		}
		
		
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Water Ring")) {
			if(Configruration.hasPermission(p,"gadgetsbox.waterring")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerParticlesEffects(p.getName())) {
				
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),WaterRing.playWaterRing(p));

				} else {
					FlameRing.cancel(p);
					HeartsRing.cancel(p);
					WaterRing.cancel(p);
					Enchanted.cancel(p);
					Cloud.cancel(p);
					SparksRing.cancel(p);
					TornadoEffect.cancel(p);
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),WaterRing.playWaterRing(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			return;
		}
		

		
		// "Enchanted" is matched on its own word, so any item name holding that word starts this
		// effect.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Enchanted")) {
			if(Configruration.hasPermission(p,"gadgetsbox.enchanted")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerParticlesEffects(p.getName())) {
				
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),Enchanted.playEnchanted(p));

				} else {
					FlameRing.cancel(p);
					HeartsRing.cancel(p);
					WaterRing.cancel(p);
					Enchanted.cancel(p);
					Cloud.cancel(p);
					SparksRing.cancel(p);
					TornadoEffect.cancel(p);
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),Enchanted.playEnchanted(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			return;
		}
		
		// Cloud is the last effect checked. Names not matching any keyword leave the click
		// cancelled but do nothing else.
		if(e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Cloud")) {
			if(Configruration.hasPermission(p,"gadgetsbox.cloud")){
			
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				e.getWhoClicked().closeInventory();
				GUI.OpenChestGUI((Player) e.getWhoClicked());
				if (!PlayerSettings.hasPlayerParticlesEffects(p.getName())) {
				
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),Cloud.playCloud(p));

				} else {
					FlameRing.cancel(p);
					HeartsRing.cancel(p);
					WaterRing.cancel(p);
					Enchanted.cancel(p);
					Cloud.cancel(p);
					SparksRing.cancel(p);
					TornadoEffect.cancel(p);
					PlayerSettings.getPlayersParticlesEffects().put(p.getName(),Cloud.playCloud(p));

				}	
			} else
				p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
			return;
		}
		
	
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Handles the treasure chest and key items in the main "Gadgets Box." menu. A left-click on
	 * either one opens a chest, using one chest and one key. A right-click opens a purchase
	 * confirmation for the item clicked. Other click types, such as shift-clicks, are cancelled
	 * and do nothing.
	 */
	@EventHandler
	public void InventoryClickTreasureChest(InventoryClickEvent e) {

		if (!e.getInventory().getTitle()
				.equalsIgnoreCase(ChatColor.GRAY + "Gadgets Box.")) {

			return;
		}

		if (e.getCurrentItem() == null) {
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR) {
			return;
		}

		if (!e.getCurrentItem().hasItemMeta()) {
			return;
		}
		if (!e.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}

		e.setCancelled(true);
		final Player p = (Player) e.getWhoClicked();
// ClickType.LEFT excludes shift-left and other variants. This branch always returns at its end, so
// a left-click never reaches the right-click checks.
if(e.getClick() == ClickType.LEFT){
			
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Treasure Chest") || e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Treasure Key")) {
				e.getWhoClicked().closeInventory();
				// Both counts come from Configruration, and a count of 0 of either stops here with
				// a message. The chest and key are only taken after a chest has been spawned.
				int chestAmount = Configruration
						.getPlayerTreasureChestAmmount(p);
				int keyAmount = Configruration
						.getPlayerTreasureKeyAmmount(p);
				if (chestAmount == 0) {
					p.sendMessage(ChatColor.RED
							+ "You Dont Have Treasure Chest!");
					return;
				}
				if (keyAmount == 0) {
					p.sendMessage(ChatColor.RED + "You Dont Have Treasure Key!");
					return;
				}
				// TreasureChest.isIn holds the names of players with a chest open. Membership is
				// checked first, so a player cannot start a second chest while one is running.
				if (!TreasureChest.isIn.contains(p.getName())) {

					if (!p.isInsideVehicle()) {

						// A player who is not on the ground gets no message, and nothing is
						// spawned or taken.
						if (p.isOnGround()) {

							if (TreasureChest.canBuild(p)) {

								// The jump effect is added before the player's name goes into
								// isIn. The join handler later removes jump effects from anyone
								// who logs in.
								p.addPotionEffect(new PotionEffect(
										PotionEffectType.JUMP, 1000000, 128));
								TreasureChest.isIn.add(p.getName());

								// The teleport centres the player on their block. getBlockX floors
								// the coordinate, so x = 10.8 becomes 10.5, and x = -3.2 becomes
								// -4 + 0.5 = -3.5. The y coordinate is the block's own floor
								// level.
								p.teleport(new Location(p.getWorld(), p
										.getLocation().getBlockX() + 0.5, p
										.getLocation().getBlockY(), p
										.getLocation().getBlockZ() + 0.5));

								Random r = new Random();

								// nextInt(4) returns 0 to 3. Each value maps to exactly one type
								// below: 0 End, 1 Coal, 2 Diamond, 3 Hell. So each type has a
								// one-in-four chance, and exactly one chest is spawned.
								int rand = r.nextInt(4);

								if (rand == 1) {
									TreasureChest.spawnTreasureChest(p,
											TreasureType.Coal);
								}
								if (rand == 2) {
									TreasureChest.spawnTreasureChest(p,
											TreasureType.Diamond);
								}
								if (rand == 3) {
									TreasureChest.spawnTreasureChest(p,
											TreasureType.Hell);
								}
								if (rand == 0) {
									TreasureChest.spawnTreasureChest(p,
											TreasureType.End);
								}
								// One chest and one key are taken only after the spawn call. The
								// failure messages above return before this point, so refused
								// clicks cost nothing.
								Configruration
										.takePlayerTreasureChest(p, 1);
								Configruration
										.takePlayerTreasureKey(p, 1);

							} else {
								p.sendMessage(ChatColor.RED
										+ "You must clear your area");
							}
						}
					} else {
						p.sendMessage(ChatColor.RED
								+ "You must get out of your vehicle!");
					}
				} else {
					p.sendMessage(ChatColor.RED + "You already in treasure chest!");
				}
			}
			return;
		}
		// A right-click on the key or chest builds the offered item and opens the confirmation
		// screen with its price from the config. InventoryClickBuy finds this item by type
		// (TRIPWIRE_HOOK or CHEST) and by name, so both must stay in step with that handler.
		if(e.getClick() == ClickType.RIGHT){
			
			// The key is checked first and returns. A name containing both "Treasure Key" and
			// "Treasure Chest" opens the key purchase.
			if (e.getCurrentItem().getItemMeta()
					.getDisplayName().contains("Treasure Key")) {

				ItemStack i = new ItemStack(Material.TRIPWIRE_HOOK);
				GUI.setName(
						i,
						ChatColor.GREEN
								+ ""
								+ ChatColor.BOLD
								+ "Treasure Key",
						new String[] { ChatColor.WHITE
								+ "Used To Open Treasure Chests!" });

				// The confirmation title, with its leading spaces and dark gray code, must equal
				// the title InventoryClickBuy checks, or the Ok and Cancel buttons will do
				// nothing.
				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox
								.getPlugin()
								.getConfig()
								.getInt("GadgetsPrices.TreasureKey"));
				return;
			}
			if (e.getCurrentItem().getItemMeta()
					.getDisplayName().contains("Treasure Chest")) {
				ItemStack i = new ItemStack(Material.CHEST);
				GUI.setName(
						i,
						ChatColor.GREEN
								+ ""
								+ ChatColor.BOLD
								+ "Treasure Chest",
						new String[] {
								ChatColor.WHITE
										+ "Find all kinds of rare and exciting",
								ChatColor.WHITE + "loot inside!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox
								.getPlugin()
								.getConfig()
								.getInt("GadgetsPrices.TreasureChest"));
				return;
		
			}
		}

	}
	
	
	/**
	 * Gadgets menu. A right-click opens a purchase confirmation for a pack of the gadget. A
	 * left-click equips the gadget in slot 3 of the player's inventory, with the current ammo
	 * count in its name. Any click reaching the end with a "Remove" name empties that slot.
	 */
	@EventHandler
	public void InventoryGadgets(InventoryClickEvent e) {

		if (!e.getInventory().getTitle()
				.equalsIgnoreCase(ChatColor.GRAY + "Gadgets")) {
			return;
		}
		if (e.getCurrentItem() == null) {
			return;
		}
		if (e.getCurrentItem().getType() == Material.AIR) {
			return;
		}
		if (!e.getCurrentItem().hasItemMeta()) {
			return;
		}
		if (!e.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}

		e.setCancelled(true);

		
		final Player p = (Player) e.getWhoClicked();

		// Only plain RIGHT and LEFT clicks take these branches. Other click types fall through to
		// the Remove check at the end.
		if (e.getClick() == ClickType.RIGHT) {

			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Fireworks")) {
				// The offered item is a FIREWORK whose name contains "Fireworks".
				// InventoryClickBuy matches it by that type and the substring "Firework", then
				// gives 50.
				ItemStack i = new ItemStack(Material.FIREWORK);
				GUI.setName(
						i,
						ChatColor.GREEN + "" + ChatColor.BOLD
								+ "50 Fireworks",

						new String[] { ChatColor.WHITE
								+ "50 fireworks for you to launch!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox.getPlugin().getConfig()
								.getInt("GadgetsPrices.Fireworks"));
				return;

			}

			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("TNT")) {
				// The TNT offer must keep type TNT and a name containing "TNT" to be matched on
				// the confirmation screen.
				ItemStack i = new ItemStack(Material.TNT);
				GUI.setName(
						i,
						ChatColor.GREEN + "" + ChatColor.BOLD
								+ "50 TNT",

						new String[] { ChatColor.WHITE
								+ "50 TNT for you to expload!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox.getPlugin().getConfig()
								.getInt("GadgetsPrices.TNT"));
				return;

			}

			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Melon")) {
				// MELON_BLOCK plus "Melons" in the name pairs with the buy handler's MELON_BLOCK
				// type and "Melon" name check.
				ItemStack i = new ItemStack(Material.MELON_BLOCK);
				GUI.setName(
						i,
						ChatColor.GREEN + "" + ChatColor.BOLD
								+ "50 Melons",

						new String[] { ChatColor.WHITE
								+ "50 Melons for you to launch!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox.getPlugin().getConfig()
								.getInt("GadgetsPrices.Melon"));
				return;

			}

			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("PaintBall Gun")) {
				// The name "50 Paintballs" contains "Paintball", which is what the buy handler
				// looks for on a GOLD_BARDING item. The menu keyword "PaintBall Gun" differs in
				// case and is not used there.
				ItemStack i = new ItemStack(Material.GOLD_BARDING);
				GUI.setName(
						i,
						ChatColor.GREEN + "" + ChatColor.BOLD
								+ "50 Paintballs",

						new String[] { ChatColor.WHITE
								+ "50 Paintballs for you to shoot!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox.getPlugin().getConfig()
								.getInt("GadgetsPrices.PaintBall"));
				return;

			}

			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Coin Party Bomb")) {
				// A DIAMOND named "1 Coin Party Bomb" is the offer. The buy handler grants 1, not
				// 50, for this type.
				ItemStack i = new ItemStack(Material.DIAMOND);
				GUI.setName(
						i,
						ChatColor.GREEN + "" + ChatColor.BOLD
								+ "1 Coin Party Bomb",

						new String[] { ChatColor.WHITE
								+ "1 Coin Party Bomb to PARTY!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox.getPlugin().getConfig()
								.getInt("GadgetsPrices.CoinPartyBomb"));
				return;

			}

			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Bat Blast")) {
				// The name "50 Bats" must keep the substring "Bats", because the buy handler
				// checks IRON_BARDING items for "Bats", not for "Bat Blast".
				ItemStack i = new ItemStack(Material.IRON_BARDING);
				GUI.setName(i, ChatColor.GREEN + "" + ChatColor.BOLD
						+ "50 Bats",

				new String[] { ChatColor.WHITE
						+ "50 Bats for your Bat Blaster!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox.getPlugin().getConfig()
								.getInt("GadgetsPrices.BatBlaster"));
				return;

			}

			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Pee")) {
				ItemStack i = new ItemStack(Material.GOLD_BLOCK);
				GUI.setName(
						i,
						ChatColor.GREEN + "" + ChatColor.BOLD
								+ "50 Pee ammo",

						new String[] { ChatColor.WHITE
								+ "50 Pee for you to use!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox.getPlugin().getConfig()
								.getInt("GadgetsPrices.Pee"));
				return;

			}

			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Flamethrower")) {
				// DIAMOND_BARDING with "Flamethrower" in the name matches the buy handler's
				// Flamethrower branch.
				ItemStack i = new ItemStack(Material.DIAMOND_BARDING);
				GUI.setName(
						i,
						ChatColor.GREEN + "" + ChatColor.BOLD
								+ "50 Flamethrower ammo",

						new String[] { ChatColor.WHITE
								+ "50 Flamethrower ammo for you to use!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox.getPlugin().getConfig()
								.getInt("GadgetsPrices.Flamethrower"));
				return;

			}

			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Water Bomb")) {
				// This item is made from the raw type id 373, and the buy handler recognises it
				// with getTypeId() == 373 instead of a Material constant. The id in both places
				// must stay the same.
				ItemStack i = new ItemStack(373);
				GUI.setName(
						i,
						ChatColor.GREEN + "" + ChatColor.BOLD
								+ "50 Water Bombs",

						new String[] { ChatColor.WHITE
								+ "50 Water Bombs for you to throw!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox.getPlugin().getConfig()
								.getInt("GadgetsPrices.WaterBomb"));
				return;

			}

			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Trampoline")) {
				// Trampoline is bought as a permission, not ammo. The offered HOPPER named
				// "Trampoline" leads the buy handler to grant "gadgetsbox.trampoline".
				ItemStack i = new ItemStack(Material.HOPPER);
				GUI.setName(
						i,
						ChatColor.GREEN + "" + ChatColor.BOLD
								+ "Trampoline",

						new String[] { ChatColor.WHITE
								+ "Trampoline for you to use!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox.getPlugin().getConfig()
								.getInt("GadgetsPrices.Trampoline"));
				return;

			}

			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Tornado")) {
				// Tornado is also a permission purchase. The WEB item named "Tornado" is what the
				// buy handler matches.
				ItemStack i = new ItemStack(Material.WEB);
				GUI.setName(
						i,
						ChatColor.GREEN + "" + ChatColor.BOLD
								+ "Tornado",

						new String[] { ChatColor.WHITE
								+ "Tornado for you to use!" });

				GUI.OKorCancel(
						p,
						i,
						ChatColor.DARK_GRAY
								+ "             Confirmation",
						GadgetsBox.getPlugin().getConfig()
								.getInt("GadgetsPrices.Tornado"));
				return;

			}

		} else if (e.getClick() == ClickType.LEFT) {

			
			
			// Equipping puts a new item in inventory slot 3, replacing whatever was there. Its
			// name carries the ammo count read at this moment, for example "50 Fireworks", and the
			// name does not change as ammo is used or bought.
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Fireworks")) {

				ItemStack i = new ItemStack(Material.FIREWORK);
				GUI.setName(
						i,
						ChatColor.YELLOW + ""
								+ Configruration.getPlayerFireworks(p)
								+ " Fireworks");
				p.getInventory().setItem(3, i);
				// updateInventory resends the player's inventory so the new slot-3 item shows at
				// once.
				p.updateInventory();
				p.sendMessage(ChatColor.BLUE
						+ "GadgetBox> "
						+ ChatColor.GRAY
						+ "You equipped "
						+ ChatColor.GREEN
						+ "Fireworks.");
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				p.closeInventory();
				return;
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("TNT")) {

				ItemStack i = new ItemStack(Material.TNT);
				// TNT equips like Fireworks. The count comes from Configruration.getPlayerTnt at
				// click time.
				GUI.setName(i, ChatColor.YELLOW + ""
						+ Configruration.getPlayerTnt(p) + " TNT");
				p.getInventory().setItem(3, i);
				p.updateInventory();
				p.sendMessage(ChatColor.BLUE + "GadgetBox> "
						+ ChatColor.GRAY + "You equipped "
						+ ChatColor.GREEN + "TNT.");
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				p.closeInventory();
				return;
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Melon")) {

				ItemStack i = new ItemStack(Material.MELON_BLOCK);
				GUI.setName(i, ChatColor.YELLOW + ""
						+ Configruration.getPlayerMelon(p) + " Melon Launcher");
				p.getInventory().setItem(3, i);
				p.updateInventory();
				p.sendMessage(ChatColor.BLUE + "GadgetBox> "
						+ ChatColor.GRAY + "You equipped "
						+ ChatColor.GREEN + "Melon Launcher.");
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				p.closeInventory();
				return;
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("PaintBall Gun")) {

				// The paintball item's name is built from getPlayerPaintBallGunAmmo, so a player
				// with 0 ammo still gets the item, named "0 Paintball Gun".
				ItemStack i = new ItemStack(Material.GOLD_BARDING);
				GUI.setName(
						i,
						ChatColor.YELLOW
								+ ""
								+ Configruration
										.getPlayerPaintBallGunAmmo(p)
								+ " Paintball Gun");
				p.getInventory().setItem(3, i);
				p.updateInventory();
				p.sendMessage(ChatColor.BLUE + "GadgetBox> "
						+ ChatColor.GRAY + "You equipped "
						+ ChatColor.GREEN + "Paintball Gun.");
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				p.closeInventory();
				return;
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Coin Party Bomb")) {

				ItemStack i = new ItemStack(Material.DIAMOND);
				GUI.setName(
						i,
						ChatColor.YELLOW
								+ ""
								+ Configruration
										.getPlayerCoinPartyBomb(p)
								+ " Coin Party Bomb");
				p.getInventory().setItem(3, i);
				p.updateInventory();
				p.sendMessage(ChatColor.BLUE + "GadgetBox> "
						+ ChatColor.GRAY + "You equipped "
						+ ChatColor.GREEN + "Coin Party Bomb.");
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				p.closeInventory();
				return;
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Bat Blast")) {

				ItemStack i = new ItemStack(Material.IRON_BARDING);
				GUI.setName(
						i,
						ChatColor.YELLOW
								+ ""
								+ Configruration
										.getPlayerBatBlastAmmo(p)
								+ " Bat Blaster");
				p.getInventory().setItem(3, i);
				p.updateInventory();
				p.sendMessage(ChatColor.BLUE + "GadgetBox> "
						+ ChatColor.GRAY + "You equipped "
						+ ChatColor.GREEN + "Bat Blaster.");
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				p.closeInventory();
				return;
			}
			// "Pee" is a short substring. Any item in this menu whose name contains it and none of
			// the keywords checked before it equips Pee.
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Pee")) {

				ItemStack i = new ItemStack(Material.GOLD_BLOCK);
				GUI.setName(i,
						ChatColor.YELLOW + ""
								+ Configruration.getPlayerPee(p) + " Pee");
				p.getInventory().setItem(3, i);
				p.updateInventory();
				p.sendMessage(ChatColor.BLUE + "GadgetBox> "
						+ ChatColor.GRAY + "You equipped "
						+ ChatColor.GREEN + "Pee.");

				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				p.closeInventory();
				return;
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Flamethrower")) {

				ItemStack i = new ItemStack(Material.DIAMOND_BARDING);
				GUI.setName(
						i,
						ChatColor.YELLOW
								+ ""
								+ Configruration.getPlayerFlamethrower(p)
								+ " Flamethrower");
				p.getInventory().setItem(3, i);
				p.updateInventory();
				p.sendMessage(ChatColor.BLUE + "GadgetBox> "
						+ ChatColor.GRAY + "You equipped "
						+ ChatColor.GREEN + "Flamethrower.");
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				p.closeInventory();
				return;
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Water Bomb")) {

				// The equipped Water Bomb uses raw type id 373, the same id as its purchase offer.
				ItemStack i = new ItemStack(373);
				GUI.setName(i,
						ChatColor.YELLOW + ""
								+ Configruration.getPlayerWaterBomb(p)
								+ " Water Bomb");
				p.getInventory().setItem(3, i);
				p.updateInventory();
				p.sendMessage(ChatColor.BLUE + "GadgetBox> "
						+ ChatColor.GRAY + "You equipped "
						+ ChatColor.GREEN + "Water Bomb.");
				p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
				p.closeInventory();
				return;
			}
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Trampoline")) {

				// Trampoline and Tornado are the only gadgets here that need a permission to
				// equip. The ammo gadgets above equip without one.
				if (Configruration.hasPermission(
						(Player) e.getWhoClicked(),
						"gadgetsbox.trampoline")) {

					ItemStack i = new ItemStack(Material.HOPPER);
					GUI.setName(i, ChatColor.YELLOW + "Trampoline");
					p.getInventory().setItem(3, i);
					p.updateInventory();
					p.sendMessage(ChatColor.BLUE + "GadgetBox> "
							+ ChatColor.GRAY + "You equipped "
							+ ChatColor.GREEN + "Trampoline.");
					p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
					p.closeInventory();
				} else {
					p.getWorld().playSound(p.getLocation(),
							Sound.ITEM_BREAK, 1, 1);
				}

				// The Trampoline branch returns whether allowed or not. A refused player keeps the
				// menu open and only hears the break sound.
				return;
			}
			// Unlike Trampoline, a refused Tornado click does not return. It falls through to the
			// Remove check below, which does nothing unless the name also contains "Remove".
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.contains("Tornado")) {

				if (Configruration.hasPermission(
						(Player) e.getWhoClicked(),
						"gadgetsbox.tornado")) {

					ItemStack i = new ItemStack(Material.WEB);
					GUI.setName(i, ChatColor.YELLOW + "Tornado");
					p.getInventory().setItem(3, i);
					p.updateInventory();
					p.sendMessage(ChatColor.BLUE + "GadgetBox> "
							+ ChatColor.GRAY + "You equipped "
							+ ChatColor.GREEN + "Tornado.");
					p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
					p.closeInventory();
					return;
				} else {
					p.getWorld().playSound(p.getLocation(),
							Sound.ITEM_BREAK, 1, 1);
				}
			}
		}

	
		// Reached after any click type whose name matched no equip or purchase branch that
		// returned, including a refused Tornado. Remove empties slot 3 by setting it to AIR,
		// whether or not it held a gadget.
		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("Remove")) {

			ItemStack i = new ItemStack(Material.AIR);
			p.getInventory().setItem(3, i);
			p.updateInventory();
			p.playSound(p.getLocation(), Sound.NOTE_PLING,1, 10);
			p.closeInventory();
			return;
		}
		
		
	}

	/**
	 * Confirmation screen for every purchase. The offered item is expected in slot 22, and its
	 * type, then a substring of its name, picks which goods and config price apply. Cancel returns
	 * to the main chest GUI. Ok checks money, then grants the goods and takes the price, or shows
	 * an error, and closes the screen 40 ticks later.
	 */
	@EventHandler
	public void InventoryClickBuy(InventoryClickEvent e) {

		if (!e.getInventory()
				.getTitle()
				.equalsIgnoreCase(
						ChatColor.DARK_GRAY
								+ "             Confirmation")) {
			return;
		}

		// Dispatch is by the item's type first. Inside each branch the name must also match, or
		// the click is not cancelled and nothing happens.
		if (e.getInventory().getItem(22).getType() == Material.TRIPWIRE_HOOK) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Treasure Key")) {

				// Cancelling comes before the clicked-item guards, so clicks on empty slots of the
				// confirmation screen are cancelled too.
				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				// Cancel reopens the main chest GUI rather than the menu the purchase came from.
				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {

					// Money must be at least the price. A player with 500 buying at a price of 500
					// passes, because only a strictly lower balance fails, and is left with 0.
					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.TreasureKey")) {

						// GUI.Error replaces the screen. The task closes whatever inventory the
						// player has open 40 ticks later, which is 2 seconds at 20 ticks per
						// second.
						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					// The key is given before the money is taken. Both read the same config key,
					// so the price charged is the one just checked.
					Configruration
							.givePlayerTreasureKey(
									(Player) e
											.getWhoClicked(),
									1);
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.TreasureKey"));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					// The success screen also closes after 40 ticks. The InventoryResults handler
					// keeps clicks on it cancelled until then.
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}
				return;
			}
		}  else if(e.getInventory().getItem(22).getType() == Material.CHEST) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Treasure Chest")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {

					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.TreasureChest")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					Configruration
							.givePlayerTreasureChest(
									(Player) e
											.getWhoClicked(),
									1);
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.TreasureChest"));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
			}
			return;
		}
		else if(e.getInventory().getItem(22).getType() == Material.FIREWORK) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Firework")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}
				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {

					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.Fireworks")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					Configruration
							.givePlayerFireworks(
									(Player) e
											.getWhoClicked(),
									50);
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.Fireworks"));
					((Player) e.getWhoClicked())
							.getInventory()
							.setItem(3,
									new ItemStack(
											Material.AIR));
					// Slot 3 was just emptied. It is where the left-click in InventoryGadgets puts
					// the equipped gadget, whose name holds the count from when it was equipped,
					// so the item with the old count is gone.
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
			}
			return;
		}
		else if(e.getInventory().getItem(22).getType() == Material.TNT) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("TNT")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {

					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.TNT")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					Configruration.givePlayerTnt(
							(Player) e.getWhoClicked(), 50);
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.TNT"));
					((Player) e.getWhoClicked())
							.getInventory()
							.setItem(3,
									new ItemStack(
											Material.AIR));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
				
			}
			return;
		}
		else if(e.getInventory().getItem(22).getType() == Material.MELON_BLOCK) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Melon")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {

					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.Melon")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					Configruration.givePlayerMelon(
							(Player) e.getWhoClicked(), 50);
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.Melon"));
					((Player) e.getWhoClicked())
							.getInventory()
							.setItem(3,
									new ItemStack(
											Material.AIR));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
			}
		
		
			
			return;
		}
		else if(e.getInventory().getItem(22).getType() == Material.GOLD_BARDING) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Paintball")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {

					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.PaintBall")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					Configruration
							.givePlayerPaintBallGunAmmo(
									(Player) e
											.getWhoClicked(),
									50);
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.PaintBall"));
					((Player) e.getWhoClicked())
							.getInventory()
							.setItem(3,
									new ItemStack(
											Material.AIR));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
				
			}
			
			
			return;
		}
		else if(e.getInventory().getItem(22).getType() == Material.DIAMOND) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Coin Party Bomb")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {

					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.CoinPartyBomb")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					Configruration.givePlayerCoinPartyBomb(
							(Player) e.getWhoClicked(), 1);
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.CoinPartyBomb"));
					((Player) e.getWhoClicked())
							.getInventory()
							.setItem(3,
									new ItemStack(
											Material.AIR));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
				
				
			}
			
			return;
		}
		else if(e.getInventory().getItem(22).getType() == Material.IRON_BARDING) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Bats")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {

					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.BatBlaster")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					Configruration
							.givePlayerBatBlastAmmo(
									(Player) e
											.getWhoClicked(),
									50);
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.BatBlaster"));
					((Player) e.getWhoClicked())
							.getInventory()
							.setItem(3,
									new ItemStack(
											Material.AIR));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
				
				
				
			}
			
			
			return;
		}
		else if(e.getInventory().getItem(22).getType() == Material.GOLD_BLOCK) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Pee")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {
					

					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.Pee")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					Configruration.GivePlayerPee(
							(Player) e.getWhoClicked(), 50);
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.Pee"));
					((Player) e.getWhoClicked())
							.getInventory()
							.setItem(3,
									new ItemStack(
											Material.AIR));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
				
				
			}
			
		
			
			return;
		}
		else if(e.getInventory().getItem(22).getType() == Material.DIAMOND_BARDING) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Flamethrower")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {
					

					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.Flamethrower")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					Configruration
							.GivePlayerFlamethrower((Player) e
									.getWhoClicked(), 50);
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.Flamethrower"));
					((Player) e.getWhoClicked())
							.getInventory()
							.setItem(3,
									new ItemStack(
											Material.AIR));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
				
				
				
			}
			
	
			
			return;
		}
		else if(e.getInventory().getItem(22).getTypeId() == 373) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Water Bomb")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {
					

					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.WaterBomb")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					Configruration
							.givePlayerWaterBomb((Player) e
									.getWhoClicked(), 50);
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.WaterBomb"));
					((Player) e.getWhoClicked())
							.getInventory()
							.setItem(3,
									new ItemStack(
											Material.AIR));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
				
				
			
			}
			
			return;
		}
		else if(e.getInventory().getItem(22).getType() == Material.HOPPER) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Trampoline")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {

					// Ownership is checked before money. A player who already holds the node sees
					// the error screen, gets a chat message and pays nothing. This check uses
					// Player.hasPermission directly, unlike the menus, which use
					// Configruration.hasPermission.
					if(((Player)e.getWhoClicked()).hasPermission("gadgetsbox.trampoline")){
						GUI.Error((Player)e.getWhoClicked());
						((Player)e.getWhoClicked()).sendMessage("You already have this gadget");
						Bukkit.getServer()
						.getScheduler()
						.scheduleSyncDelayedTask(
								GadgetsBox
										.getPlugin(),
								new Runnable() {

									@Override
									public void run() {
										e.getWhoClicked()
												.closeInventory();
									}
								}, 40);
						return;
					}
					
					
					
					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.Trampoline")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					// Configruration.givePermission grants "gadgetsbox.trampoline", the same node
					// the equip branch in InventoryGadgets checks.
					Configruration
							.givePermission((Player) e
									.getWhoClicked(), "gadgetsbox.trampoline");
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.Trampoline"));
					((Player) e.getWhoClicked())
							.getInventory()
							.setItem(3,
									new ItemStack(
											Material.AIR));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
				
				
			}
			
			return;
		}
		else if(e.getInventory().getItem(22).getType() == Material.WEB) {

			if (e.getInventory()
					.getItem(22).getItemMeta().getDisplayName()
					.contains("Tornado")) {

				e.setCancelled(true);
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR) {
					return;
				}

				if (!e.getCurrentItem().hasItemMeta()) {
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Cancel")) {

					e.getWhoClicked().closeInventory();
					GUI.OpenChestGUI((Player) e.getWhoClicked());
					return;
				}

				if (e.getCurrentItem()
						.getItemMeta().getDisplayName()
						.contains("Ok")) {

					if(((Player)e.getWhoClicked()).hasPermission("gadgetsbox.Tornado")){
						GUI.Error((Player)e.getWhoClicked());
						((Player)e.getWhoClicked()).sendMessage("You already have this gadget");
						Bukkit.getServer()
						.getScheduler()
						.scheduleSyncDelayedTask(
								GadgetsBox
										.getPlugin(),
								new Runnable() {

									@Override
									public void run() {
										e.getWhoClicked()
												.closeInventory();
									}
								}, 40);
						return;
					}
					
					
					
					int playermoney = Configruration
							.getPlayerMoney((Player) e
									.getWhoClicked());

					if (playermoney < GadgetsBox
							.getPlugin().getConfig()
							.getInt("GadgetsPrices.Tornado")) {

						GUI.Error((Player) e
								.getWhoClicked());
						Bukkit.getServer()
								.getScheduler()
								.scheduleSyncDelayedTask(
										GadgetsBox
												.getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												e.getWhoClicked()
														.closeInventory();
											}
										}, 40);
						return;
					}

					Configruration
							.givePermission((Player) e
									.getWhoClicked(), "gadgetsbox.tornado");
					Configruration
							.takePlayerMoney(
									(Player) e
											.getWhoClicked(),
									GadgetsBox
											.getPlugin()
											.getConfig()
											.getInt("GadgetsPrices.Tornado"));
					((Player) e.getWhoClicked())
							.getInventory()
							.setItem(3,
									new ItemStack(
											Material.AIR));
					GUI.Succeeded((Player) e
							.getWhoClicked());
					Bukkit.getServer()
							.getScheduler()
							.scheduleSyncDelayedTask(
									GadgetsBox.getPlugin(),
									new Runnable() {

										@Override
										public void run() {
											e.getWhoClicked()
													.closeInventory();
										}
									}, 40);

				}

				
				
				
			
			}
		
	
			
			return;
		}
		
	}

	/**
	 * A player who quits with a treasure chest open has their entry in TreasureChest.items
	 * dropped. spawnTreasureChest is then called with TreasureType.Reverse for them.
	 */
	@EventHandler
	public void quit(PlayerQuitEvent e){
		if(TreasureChest.isIn.contains(e.getPlayer().getName())){
			TreasureChest.items.remove(e.getPlayer().getName());
			TreasureChest.spawnTreasureChest(e.getPlayer(), TreasureType.Reverse);
			
		}
	}
	
	/**
	 * Any jump potion effect is removed on join, whatever gave it. This also clears the long jump
	 * effect added when a treasure chest was opened before the player left.
	 */
	@EventHandler
	public void join(PlayerJoinEvent e){
		if(e.getPlayer().hasPotionEffect(PotionEffectType.JUMP)){
			e.getPlayer().removePotionEffect(PotionEffectType.JUMP);
		}
	}
	
	
	/**
	 * Cancels every click on the "Succeeded" and "Error" screens shown by InventoryClickBuy, so
	 * nothing can be taken from them during the 40 ticks before they close.
	 */
	@EventHandler
	public void InventoryResults(InventoryClickEvent e){
		if(e.getInventory().getTitle().equalsIgnoreCase(ChatColor.GRAY
				+ "Succeeded") || e.getInventory().getTitle().equalsIgnoreCase(ChatColor.GRAY
						+ "Error")){
			e.setCancelled(true);
		}
	}
	
}
