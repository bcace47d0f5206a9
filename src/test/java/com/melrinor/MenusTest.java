/*
 * Drives the plug-in through console lines sent with the inherited run helper, then checks the
 * printed log, the open window and player state. Almost every test joins players, opens the main
 * menu with a right click and clicks slot numbers. The helpers open, has, hasNot and noErrors wrap
 * that pattern so each assertion reads as a log fragment that must or must not appear. Time-based
 * behaviour is checked by advancing the server with tick commands or server.tick, which steps
 * scheduled menu animations, jukebox timers and disguise updates.
 */
package com.melrinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Witch;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

/**
 * The main menu and its menus, morphs, costumes, music, Stacker, double jump and the jump
 * effect taken on join, through the plug-in as onEnable joins it. Names differ between tests
 * because disguises and the jukebox are kept in static state.
 */
class MenusTest extends ServerTest {

	/** The player opens the main menu with the box and clicks a button there. */
	private String open(String who, Object button) {
		// The button is appended as text, so it may be an Integer slot or a string such as "24
		// right"; the output of both console lines comes back joined.
		return run("right " + who, "click " + who + " " + button);
	}

	/**
	 * Each part is checked on its own, so the order of the parts in out is not asserted; a failure
	 * prints the whole output.
	 */
	private static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), "missing \"" + part + "\" in:\n" + out);
		}
	}

	private static void hasNot(String out, String... parts) {
		for (String part : parts) {
			assertFalse(out.contains(part), "unexpected \"" + part + "\" in:\n" + out);
		}
	}

	private void noErrors() {
		// Scans every line the server has printed since it started, not just the last run, so an
		// error anywhere earlier in the test also fails it.
		hasNot(String.join("\n", server.output()), "error:");
	}

	private Inventory window(String who) {
		return server.player(who).openWindow();
	}

	// ---- one test a job ----

	@Test
	void mainMenuOpensEachMenuGoBackReturnsAndNothingCanBeTaken() {
		// a2 is made an operator so that it can later give a1 coins through the gadgetsbox
		// command.
		run("join a1", "join a2", "op a2");
		// main-menu button, its menu's title and an item in that menu
		Object[][] menus = { { 37, "Gadgets", 40 }, { 7, "Mounts", 19 }, { 43, "Costumes", 10 },
				{ 31, "ParticlesEffects", 18 }, { 48, "Music", 18 }, { 50, "Pets", 18 }, { 1, "Morphs", 18 } };
		// For each row, the test opens the menu, clicks an item with left and right click and also
		// clicks slot 0, checks the title has not changed, then clicks slot 4 to get back to the
		// main menu.
		for (Object[] m : menus) {
			String out = open("a1", (Integer) m[0]);
			has(out, "[a1] window \"§7" + m[1] + "\"", "[a1] click cancelled");
			has(run("click a1 " + m[2], "click a1 " + m[2] + " right", "click a1 0"), "[a1] click cancelled");
			// Reading the title directly proves that the clicks inside the menu did not move a1 to
			// some other window.
			assertEquals("§7" + m[1], window("a1").getTitle());
			has(run("click a1 4"), "[a1] window \"§7Gadgets Box.\"", "[a1] click cancelled");
		}
		// a1 has no coins: Error; with 500 from the op: Succeeded. Clicks there are cancelled.
		open("a1", 24 + " right");
		// Slot 27 confirms the purchase begun on main-menu slot 24; a1 has no coins, so the result
		// is the Error window, where clicks must still be cancelled.
		run("click a1 27");
		has(run("click a1 10", "click a1 10 right"), "[a1] click cancelled");
		// Forty ticks let the Error window close before the op gives a1 500 coins, so the same
		// purchase then reaches the Succeeded window.
		run("tick 40", "a2 /gadgetsbox coins give a1 500");
		open("a1", 24 + " right");
		run("click a1 27");
		has(run("click a1 53"), "[a1] click cancelled");
		// None of the cancelled clicks may leave an item on the cursor, either in the log or on
		// the player.
		hasNot(String.join("\n", server.output()), "cursor:");
		assertNull(server.player("a1").getItemOnCursor());
		noErrors();
	}

	@Test
	void morphDisguisesForEveryoneElsePigManApartFromPigAndRemoveUndisguises() {
		run("join m1", "join m2", "join m3");
		open("m1", 1);
		// Without the morph node, the click only plays the break sound at the player's spot and
		// spawns nothing.
		has(run("click m1 34"), "sound ITEM_BREAK at 0.5 64 0.5");
		hasNot(server.output().toString(), "spawn ");
		// manuaddp grants a node; all three morph nodes are held before slot 34 is clicked again.
		run("manuaddp m1 gadgetsbox.creepermorph", "manuaddp m1 gadgetsbox.pigmanmorph", "manuaddp m1 gadgetsbox.pigmorph");
		String out = run("click m1 34");
		// The disguise spawns a creeper and hides m1 from each other player, but m1 is never
		// hidden from itself.
		has(out, "[m1] sound NOTE_PLING", "spawn Creeper#", "[m2] hidden: m1", "[m3] hidden: m1");
		hasNot(out, "[m1] hidden");
		has(run("entities"), " Creeper \"m1\" at 0.5 64 0.5");
		// Picking another morph removes the current mob first. Slot 30 must give the pig man and
		// must not also give the pig, even though m1 holds both nodes.
		out = open("m1", 1) + run("click m1 30");
		has(out, "remove Creeper#", "spawn PigZombie#", "[m2] hidden: m1");
		hasNot(out, "spawn Pig#");
		out = open("m1", 1) + run("click m1 32");
		has(out, "remove PigZombie#", "spawn Pig#");
		// Slot 8 removes the disguise, shows m1 to both other players again and returns m1 to the
		// main menu.
		out = open("m1", 1) + run("click m1 8");
		has(out, "remove Pig#", "[m2] shown: m1", "[m3] shown: m1", "[m1] window \"§7Gadgets Box.\"");
		assertTrue(server.player("m2").canSee(server.player("m1")));
		hasNot(run("entities"), "\"m1\" at 0.5 64 0.5 name-shown");
		noErrors();
	}

	@Test
	void costumesAreWornRemovedAndAnimated() {
		run("join c1");
		// Each piece needs its own node; one piece comes from each of four sets.
		for (String n : new String[] { "discohelmet", "fancychestplate", "santaleggings", "halloweenboots" }) {
			run("manuaddp c1 gadgetsbox." + n);
		}
		open("c1", 43);
		Inventory menu = window("c1");
		PlayerInventory worn = server.player("c1").getInventory();
		// Each of the four clicks plays the pling sound, and together they fill all four armour
		// slots, as the asserts below check.
		has(run("click c1 10", "click c1 21", "click c1 32", "click c1 43"), "[c1] sound NOTE_PLING");
		assertEquals("LEATHER_HELMET §a§lDisco Helmet", piece(worn.getHelmet()));
		assertEquals("DIAMOND_CHESTPLATE §a§lFancy Chestplate", piece(worn.getChestplate()));
		assertEquals("LEATHER_LEGGINGS §a§lSanta Leggings", piece(worn.getLeggings()));
		assertEquals("LEATHER_BOOTS §a§lHalloween Boots", piece(worn.getBoots()));
		// the menu was opened at tick 0: its tasks and onEnable's run from tick 1
		server.tick(1);
		// One tick after opening, the column at slots 14 and 23 starts red on white; this is the
		// frame the later asserts count from.
		assertEquals(Arrays.asList(Color.WHITE, Color.RED), Arrays.asList(GUI.getColor(menu.getItem(14)), GUI.getColor(menu.getItem(23))));
		// white is a colour neither Disco draw can give
		GUI.changeColor(menu.getItem(10), Color.WHITE);
		GUI.changeColor(worn.getHelmet(), Color.WHITE);
		// Four ticks later, at tick 5, the white set by hand is still there, so the next Disco
		// recolour comes at tick 6, five ticks after the first.
		server.tick(4);
		assertEquals(Color.WHITE, GUI.getColor(menu.getItem(10)));
		assertEquals(Color.WHITE, GUI.getColor(worn.getHelmet()));
		server.tick(1);
		Color disco = GUI.getColor(menu.getItem(10));
		assertNotEquals(Color.WHITE, disco);
		// Slots 19, 28 and 37 share slot 10's colour, so one draw recolours the whole Disco
		// column.
		for (int slot : new int[] { 19, 28, 37 }) {
			assertEquals(disco, GUI.getColor(menu.getItem(slot)));
		}
		// The worn helmet is recoloured by the same task and keeps its display name.
		assertNotEquals(Color.WHITE, GUI.getColor(worn.getHelmet()));
		assertEquals("§a§lDisco Helmet", worn.getHelmet().getItemMeta().getDisplayName());
		assertEquals(Color.WHITE, GUI.getColor(worn.getLeggings()), "Santa pieces worn are not recoloured");
		// At tick 10 slot 14 is still white; at tick 11 the column flips to red, white, red,
		// white. At tick 21 it flips back, so the pattern swaps every ten ticks.
		server.tick(4);
		assertEquals(Color.WHITE, GUI.getColor(menu.getItem(14)));
		server.tick(1);
		assertEquals(Arrays.asList(Color.RED, Color.WHITE, Color.RED, Color.WHITE), Arrays.asList(GUI.getColor(menu.getItem(14)),
				GUI.getColor(menu.getItem(23)), GUI.getColor(menu.getItem(32)), GUI.getColor(menu.getItem(41))));
		server.tick(10);
		assertEquals(Color.WHITE, GUI.getColor(menu.getItem(14)));
		// Slot 8 takes off all four pieces at once.
		run("click c1 8");
		assertEquals(Arrays.asList(null, null, null, null),
				Arrays.asList(worn.getHelmet(), worn.getChestplate(), worn.getLeggings(), worn.getBoots()));
		// once the menu is closed its animations end
		run("close c1");
		// Colours set after the close must survive ten ticks, which shows that closing the menu
		// cancelled its tasks.
		GUI.changeColor(menu.getItem(10), Color.WHITE);
		GUI.changeColor(menu.getItem(14), Color.BLACK);
		server.tick(10);
		assertEquals(Arrays.asList(Color.WHITE, Color.BLACK), Arrays.asList(GUI.getColor(menu.getItem(10)), GUI.getColor(menu.getItem(14))));
		noErrors();
	}

	/**
	 * Puts material and display name in one string, so one assert compares both.
	 */
	private static String piece(ItemStack i) {
		return i.getType() + " " + i.getItemMeta().getDisplayName();
	}

	@Test
	void discPlaysInAJukeboxForItsLengthAndRefusesOthersMeanwhile() {
		PlayerSettings.setDiscActive(false); // static: another test class may have left it on
		// d1 moves to 5 64 5 so its jukebox goes there; d2 stays at the spawn block 0 64 0.
		run("join d1", "join d2", "manuaddp d1 gadgetsbox.catdisc", "manuaddp d2 gadgetsbox.11disc", "move d1 5 64 5");
		open("d1", 48);
		// The disc turns the air at d1's block into a jukebox and plays the record effect there.
		has(run("click d1 18"), "block 5 64 5: AIR:0 -> JUKEBOX:0", "effect RECORD_PLAY 2257 at 5 64 5");
		open("d2", 48);
		// While a disc is playing, d2's disc is refused with a chat line and no block changes.
		String out = run("click d2 40");
		has(out, "[d2] chat: §cMusicBox Already Playing!");
		hasNot(out, "-> JUKEBOX");
		// The cat disc's jukebox lasts 3699 ticks and is taken down on tick 3700, 3699 + 1,
		// together with an effect that stops the record.
		hasNot(run("tick 3699"), "JUKEBOX:0 -> AIR");
		has(run("tick 1"), "effect RECORD_PLAY 0", "block 5 64 5: JUKEBOX:0 -> AIR:0");
		server.world().getBlockAt(0, 64, 0).setType(Material.RED_MUSHROOM); // what d2 stands in is put back
		open("d2", 48);
		// The jukebox replaces whatever block d2 stands in, and after 1420 ticks that same block,
		// RED_MUSHROOM, comes back and the flag clears.
		has(run("click d2 40"), "block 0 64 0: RED_MUSHROOM:0 -> JUKEBOX:0", "effect RECORD_PLAY 2266 at 0.5 64 0.5");
		has(run("tick 1420"), "block 0 64 0: JUKEBOX:0 -> RED_MUSHROOM:0");
		assertFalse(PlayerSettings.isDiscActive());
		noErrors();
	}

	@Test
	void stackerStacksOnRightClickAndThrowsAlongTheViewOnLeftClick() {
		run("join s1", "join s2");
		// Right-clicking another player sets them as the passenger and tells the stacker by chat.
		has(run("interact s1 s2"), "passenger s2 on s1", "[s1] chat: §9Stacker> §7You stacked §es2");
		hasNot(run("interact s2 s1"), "passenger s1 on s2"); // a rider cannot carry its own vehicle
		// Yaw 90 and pitch -30 give the view direction (-0.866, 0.5, 0); scaled by 2.4, this is
		// the expected throw velocity of -2.08 1.2 0.
		run("move s1 0.5 64 0.5 90 -30");
		has(run("left s1"), "passenger s2 off s1", "[s1] chat: §9Stacker> §7You throw §es2", "velocity s2 -2.08 1.2 0");
		assertNull(server.player("s1").getPassenger());
		noErrors();
	}

	/** Lands (two moves on the ground), jumps and rises: flight is then allowed. */
	private void jumpUp(String who, double z) {
		// The first two moves are on the ground at y 64, and the next two rise half a block each,
		// so the player is airborne and going up.
		run("move " + who + " 0.5 64 " + z, "move " + who + " 0.5 64 " + (z + 0.5), "move " + who + " 0.5 64.5 " + (z + 0.5),
				"move " + who + " 0.5 65 " + (z + 0.5));
	}

	@Test
	void doubleJumpLaunchesOnceAfterLandingAndSneakingSlamsDown() {
		run("join j1");
		jumpUp("j1", 1);
		// With the default yaw facing +z, the launch gives 1 upward and 1.6 forward.
		has(run("fly j1"), "velocity j1 0 1 1.6", "[j1] sound WITHER_SHOOT");
		run("move j1 0.5 66 2");
		// A second flight before landing again is refused.
		has(run("fly j1"), "fly j1 refused");
		// Sneaking in the air after the launch slams the player down at -5.
		has(run("sneak j1"), "velocity j1 0 -5 0");
		// Landing again through jumpUp arms the launch once more.
		jumpUp("j1", 2);
		has(run("fly j1"), "velocity j1 0 1 1.6");
		noErrors();
	}

	@Test
	void joiningTakesAwayTheJumpLeftFromATreasureChest() {
		// t1 gets 1000 coins to buy a key on slot 24 and a chest on slot 20, each through the
		// confirmation window.
		run("join t1", "join t2", "op t2", "t2 /gadgetsbox coins give t1 1000");
		for (int button : new int[] { 24, 20 }) {
			open("t1", button + " right");
			// Slot 27 confirms, and forty ticks let the result window close before the next
			// purchase.
			run("click t1 27", "tick 40");
		}
		// A left click on slot 20 starts the chest session, which gives t1 the jump effect.
		has(open("t1", 20), "potion t1 + JUMP");
		run("quit t1");
		// Rejoining while the session's jump effect is still on takes it away.
		has(run("join t1"), "potion t1 - JUMP");
		assertFalse(server.player("t1").hasPotionEffect(org.bukkit.potion.PotionEffectType.JUMP));
		run("tick 200"); // the chest is taken down and t1 leaves TreasureChest.isIn
		noErrors();
	}

	// ---- the rules these rest on ----

	@Test
	void refusedPigManDoesNotFallThroughToPigAndRefusedPiecesAndDiscsChangeNothing() {
		// Clears the static disc flag so that any refusal below cannot come from a disc already
		// playing.
		PlayerSettings.setDiscActive(false);
		run("join r1", "join r2", "manuaddp r1 gadgetsbox.pigmorph");
		open("r1", 1);
		// Holding only the pig node, r1 clicks the pig-man button; the refusal plays the break
		// sound and neither spawns nor hides anything.
		String out = run("click r1 30");
		has(out, "sound ITEM_BREAK");
		hasNot(out, "spawn", "hidden");
		// Back to the main menu and into Costumes; slot 39 is a boots piece r1 has no node for, so
		// the boots stay empty.
		run("click r1 4", "click r1 43");
		has(run("click r1 39"), "sound ITEM_BREAK");
		assertNull(server.player("r1").getInventory().getBoots());
		// Back again and into Music; slot 22 is a disc r1 lacks, so no jukebox appears and the
		// flag stays off.
		run("click r1 4", "click r1 48");
		out = run("click r1 22");
		has(out, "sound ITEM_BREAK");
		hasNot(out, "-> JUKEBOX");
		assertFalse(PlayerSettings.isDiscActive());
		noErrors();
	}

	@Test
	void disguiseFollowsThePlayerHidesThemFromLaterJoinersAndEndsWhenTheyLeave() {
		run("join f1", "join f2", "manuaddp f1 gadgetsbox.witchmorph");
		open("f1", 1);
		// Slot 26 gives the witch morph.
		run("click f1 26");
		run("move f1 3 64 4");
		// On each tick the disguise mob is teleported to where f1 now stands.
		has(run("tick 1"), "teleport Witch#");
		has(run("entities"), " Witch \"f1\" at 3 64 4");
		// A player who joins later gets f1 hidden from them by the next tick.
		has(run("join f3", "tick 1"), "[f3] hidden: f1");
		run("quit f1");
		// Quitting removes the disguise mob on the next tick, and joining again leaves f1 visible.
		has(run("tick 1"), "remove Witch#");
		hasNot(run("entities"), "Witch");
		run("join f1");
		assertTrue(server.player("f2").canSee(server.player("f1")), "seen again after rejoining");
		// a killed mob ends the disguise too
		open("f1", 1);
		run("click f1 26");
		org.bukkit.entity.Entity witch = server.world().getEntities().stream().filter(e -> e instanceof Witch).findFirst().get();
		// Damage is repeated until the witch dies, however many hits its health needs.
		while (witch.isValid()) {
			run("damage " + witch.getEntityId());
		}
		// The mob's death shows f1 to both other players on the next tick.
		has(run("tick 1"), "[f2] shown: f1", "[f3] shown: f1");
		hasNot(run("tick 1"), "refused");
		noErrors();
	}

	@Test
	void stackerDoesNothingWhenOffInConfigOrWithNoOneStacked() {
		run("join u1", "join u2");
		// With no one stacked, a left click neither throws nor sets a velocity.
		hasNot(run("left u1"), "throw", "velocity");
		run("interact u1 u2");
		// After Stacker is set false in the config, the rider already stacked is neither unmounted
		// nor thrown.
		GadgetsBox.getPlugin().getConfig().set("Stacker", false);
		hasNot(run("left u1"), "off u1", "velocity");
		// u3 is new, and with the option still off, right-clicking u3 stacks no one.
		run("quit u2", "join u3");
		hasNot(run("interact u1 u3"), "passenger", "stacked");
		noErrors();
	}

	@Test
	void doubleJumpIsOffInCreativeAndInDisabledWorldsAndSneakingSlamsOnlyAfterTheLaunch() {
		run("join k1");
		// Sneaking twice on the ground before any jump must not slam.
		run("sneak k1", "sneak k1");
		jumpUp("k1", 1);
		hasNot(run("sneak k1", "sneak k1"), "velocity"); // on the ground, then in the air before the launch
		run("join k2");
		// In creative, flight is left alone: the fly is neither launched nor refused, sneaking
		// gives no slam, and k2 keeps flying.
		server.player("k2").setGameMode(GameMode.CREATIVE);
		jumpUp("k2", 1);
		String out = run("fly k2", "move k2 0.5 66 2", "sneak k2");
		hasNot(out, "velocity", "refused");
		assertTrue(server.player("k2").isFlying());
		// world names are matched in any case
		GadgetsBox.getPlugin().getConfig().set("Doublejump.WorldDisable", Arrays.asList("WORLD"));
		// k3 is in the world named world, which is listed only as WORLD, yet its fly is still
		// refused.
		run("join k3");
		jumpUp("k3", 1);
		has(run("fly k3"), "fly k3 refused");
		hasNot(server.output().toString(), "velocity k3");
		noErrors();
	}
}
