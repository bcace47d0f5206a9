/*
 * Each test drives players, the console and the world through run, which returns the printed
 * lines, then checks the chat and window lines in that text and the coins saved in players' data
 * files. Settings changed with getConfig().set take hold at the next join or damage event, with no
 * reload between.
 */
package com.melrinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * The command, the box given on join and the fall damage rule, through the plug-in as onEnable
 * joins it.
 */
class GadgetsBoxTest extends ServerTest {

	/**
	 * Only the start of the usage line, so a test can tell whether a command fell through to it;
	 * its absence shows the command ended early.
	 */
	private static final String USAGE = "[p1] chat: /gadgetsbox [give";

	/**
	 * The file is named by the player's UUID; YamlConfiguration reads a missing file or key as 0,
	 * so a player never given coins reads 0.
	 */
	private int savedCoins(Player p) {
		File data = new File(folder, "GadgetsBox/PlayersData/" + p.getUniqueId() + ".data");
		return YamlConfiguration.loadConfiguration(data).getInt("MoneyAmount");
	}

	@Test
	void noArgumentsListsTheSubcommandsThenTheUsage() {
		String out = run("join p1", "p1 /gadgetsbox");
		assertTrue(out.contains("[p1] chat: §cCommands:\n"));
		assertTrue(out.contains("[p1] chat: §c- §f/GadgetBox coins reset <Player>\n"));
		// The credits entry of the list must come before the usage line.
		assertTrue(out.indexOf("/GadgetBox credits") < out.indexOf(USAGE), out);
	}

	@Test
	void giveHandsTheBoxToTheSenderOrTheNamedPlayer() {
		run("join p1", "join p2", "hold p1 4");
		// Slot 0 held the box from joining; emptying it lets the given box be found there.
		server.player("p1").getInventory().setItem(0, null);
		String out = run("p1 /gadgetsbox give");
		assertTrue(out.contains("[p1] chat: §aYou Got GadgetsBox!"));
		assertEquals("§aGadgetsBox", server.player("p1").getInventory().getItem(0).getItemMeta().getDisplayName());

		out = run("p1 /gadgetsbox give p2");
		assertTrue(out.contains("[p2] chat: §aYou Got GadgetsBox!"));
		// p2 got one box on joining and the given one stacks with it: 1 + 1 = 2.
		assertEquals(2, server.player("p2").getInventory().getItem(0).getAmount(), "joins the box p2 got on join");

		out = run("p1 /gadgetsbox give nobody");
		assertTrue(out.contains("[p1] chat: §cThe Player Is Not Online!"));
		assertFalse(out.contains(USAGE), "a player not online ends the command");
	}

	@Test
	void creditsAreListed() {
		String out = run("join p1", "p1 /gadgetsbox credits");
		assertTrue(out.contains("[p1] chat: §cCredits:\n"));
		assertTrue(out.contains("DevOne (Main Author)"));
	}

	@Test
	void coinsAreGivenTakenAndResetInThePlayersDataFile() {
		// Being op gives p1 the coins commands.
		run("join p1", "join p2", "op p1");
		Player p2 = server.player("p2");
		assertTrue(run("p1 /gadgetsbox coins give p2 300").contains("[p1] chat: §aYou gave p2 300 Coins!"));
		assertEquals(300, savedCoins(p2));
		assertTrue(run("p1 /gadgetsbox coins take p2 120").contains("[p1] chat: §aYou took p2 120 Coins!"));
		// 300 given less 120 taken leaves 180, read back from the file, so each command writes it
		// at once.
		assertEquals(180, savedCoins(p2));
		assertTrue(run("p1 /gadgetsbox coins reset p2").contains("[p1] chat: §aYou reset p2 Coins!"));
		assertEquals(0, savedCoins(p2));
	}

	@Test
	void coinsNeedThePermissionAndANumber() {
		run("join p1", "join p2");
		// With neither op nor the permission, nothing is given and nothing saved.
		String out = run("p1 /gadgetsbox coins give p2 300");
		assertFalse(out.contains("You gave"));
		assertEquals(0, savedCoins(server.player("p2")));

		// This one permission is enough without being op.
		run("manuaddp p1 gadgetsbox.coins");
		out = run("p1 /gadgetsbox coins give p2 lots");
		assertFalse(out.contains("[p1] chat: §a"), out);
		assertFalse(out.contains(USAGE), "a non-numeric amount ends the command");
		assertEquals(0, savedCoins(server.player("p2")));
		assertTrue(run("p1 /gadgetsbox coins give p2 7").contains("You gave p2 7 Coins!"));
	}

	@Test
	void theConsoleGivesCoinsAndBoxesToPlayersButNoBoxToItself() {
		run("join p1");
		assertTrue(run("gadgetsbox coins give p1 40").contains("console: §aYou gave p1 40 Coins!"));
		assertEquals(40, savedCoins(server.player("p1")));
		assertTrue(run("gadgetsbox give p1").contains("[p1] chat: §aYou Got GadgetsBox!"));
		// With no player to hand it to, the console gets the usage line and no error.
		String out = run("gadgetsbox give");
		assertTrue(out.contains("console: /gadgetsbox [give") && !out.contains("error:"), out);
	}

	@Test
	void joiningPutsTheBoxInTheConfiguredSlotAndItCannotBeDropped() {
		run("join p1");
		Player p1 = server.player("p1");
		assertEquals("§aGadgetsBox", p1.getInventory().getItem(0).getItemMeta().getDisplayName());
		String out = run("drop p1");
		assertTrue(out.contains("[p1] drop cancelled"), out);
		assertEquals(Material.CHEST, p1.getInventory().getItem(0).getType());

		// The configured slot counts from 1: slot 3 is inventory index 2.
		GadgetsBox.getPlugin().getConfig().set("GadgetBoxOnLogin.slot", 3);
		run("join p2");
		assertEquals(Material.CHEST, server.player("p2").getInventory().getItem(2).getType());
		// Slot 0 puts the box nowhere in the hotbar, indexes 0 to 8.
		GadgetsBox.getPlugin().getConfig().set("GadgetBoxOnLogin.slot", 0);
		run("join p3");
		for (int slot = 0; slot < 9; slot++) {
			assertNull(server.player("p3").getInventory().getItem(slot));
		}
	}

	@Test
	void rightClickingTheBoxOpensTheMainMenuWithTheCounts() {
		// p1 holds the box in slot 0 from joining, so the right click opens the main menu, whose
		// slot 4 shows the 1234 coins just given.
		run("join p1", "op p1", "p1 /gadgetsbox coins give p1 1234");
		String out = run("right p1");
		assertTrue(out.contains("[p1] window \"§7Gadgets Box.\" 54 slots"), out);
		assertTrue(out.contains("[p1]   slot 4: DIAMOND:0 x1 \"§b§l1234 Coins\""));
		assertTrue(out.contains("\"§eTreasure Key: §f0\""));
		assertTrue(out.contains("\"§eTreasure Chest: §f0\""));

		run("close p1");
		// A new CHEST stack has no display name; that it opens nothing shows the box is known by
		// more than its material.
		server.player("p1").getInventory().setItem(0, new org.bukkit.inventory.ItemStack(Material.CHEST));
		assertFalse(run("right p1").contains("window"), "a plain chest opens nothing");
	}

	@Test
	void playersTakeNoFallDamageButOtherHarmStands() {
		run("join p1");
		// Only a player's fall is cancelled: an attack still hurts p1, a cow still takes fall
		// damage, and turning FallDamage.Enable off lets p1's fall through.
		assertTrue(run("damage p1 FALL").contains("damage p1 FALL: cancelled"));
		assertTrue(run("damage p1").contains("damage p1 ENTITY_ATTACK: takes 1"));
		Cow cow = server.world().spawn(server.player("p1").getLocation(), Cow.class);
		assertTrue(run("damage " + cow.getEntityId() + " FALL").contains(": takes 1"));
		GadgetsBox.getPlugin().getConfig().set("FallDamage.Enable", false);
		assertTrue(run("damage p1 FALL").contains("damage p1 FALL: takes 1"));
	}
}
