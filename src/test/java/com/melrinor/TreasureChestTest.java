/*
 * Runs treasure chests end to end: buying keys and chests through the confirmation window,
 * starting a session that centres and holds the player, building a themed platform and placing
 * four chests over timed ticks, opening them for prizes, and tearing the build down. The plug-in
 * and the tests both overwrite fields of the shared GadgetsType constants, so keepRewards copies
 * every constant before each test and restoreRewards writes the copies back after; steer forces
 * every draw to one chosen reward. Names come from fresh because the plug-in's static maps outlive
 * each server. The block, bat and entity helpers read the world directly, so the build and its
 * teardown can be compared with the flat ground.
 */
package com.melrinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.melrinor.TreasureChest.ChestRewards;
import com.melrinor.TreasureChest.GadgetsType;
import com.melrinor.TreasureChest.RewardChest;
import com.melrinor.TreasureChest.TreasureChest;

/** Buying, opening and tearing down treasure chests, and the prize rules under them. */
class TreasureChestTest extends ServerTest {

	/**
	 * A counter shared by all tests in the run, so no two calls to fresh give the same name.
	 */
	private static int seq;
	private static final GadgetsType[] ALL = GadgetsType.values();
	/** The four themes as inner ring, outer ring and corner blocks. */
	private static final List<String> THEMES = Arrays.asList("NETHERRACK NETHER_BRICK NETHER_FENCE",
			"DIAMOND_ORE BEDROCK COBBLE_WALL", "FURNACE COAL_BLOCK IRON_FENCE", "ENDER_STONE OBSIDIAN COBBLE_WALL");
	/**
	 * One row per constant, holding material, name, tier and permission in the order
	 * restoreRewards reads them.
	 */
	private final Object[][] saved = new Object[ALL.length][];

	// The plug-in itself rewrites the shared GadgetsType constants; the tests do too, so put them back.
	@BeforeEach
	void keepRewards() {
		for (int i = 0; i < ALL.length; i++) {
			// The stack is cloned so that restoreRewards can put back the stack as it was, even if
			// it was changed in place.
			saved[i] = new Object[] { ALL[i].mat.clone(), ALL[i].name, ALL[i].tier, ALL[i].permission };
		}
	}

	@AfterEach
	void restoreRewards() {
		for (int i = 0; i < ALL.length; i++) {
			ALL[i].mat = (ItemStack) saved[i][0];
			ALL[i].name = (String) saved[i][1];
			ALL[i].tier = (RewardChest) saved[i][2];
			ALL[i].permission = (String) saved[i][3];
		}
	}

	/** A name no earlier test used, as the plug-in's static maps outlive the server. */
	private static String fresh(String base) {
		// Pre-increment, so the first name is base followed by 1.
		return base + (++seq);
	}

	/** Joins a player owning n treasure chests and n keys. */
	private Player ready(String name, int n) {
		run("join " + name);
		Player p = server.player(name);
		Configruration.givePlayerTreasureChest(p, n);
		Configruration.givePlayerTreasureKey(p, n);
		return p;
	}

	/** Main menu, left click on Treasure Chest. */
	private String open(String name) {
		return run("right " + name, "click " + name + " 20");
	}

	/** Opens a chest session and waits for the four chests; the hand is emptied so the GadgetsBox is not right-clicked. */
	private void session(String name) {
		open(name);
		// 232 ticks cover the whole build: as the timing test shows, the theme appears on tick 70
		// and the fourth chest by tick 232.
		server.tick(232);
		run("hold " + name + " 1");
	}

	/** Every reward becomes this one, whatever the draw. */
	private static void steer(Material m, String name, RewardChest rc, String per) {
		for (GadgetsType g : ALL) {
			g.mat = new ItemStack(m);
			g.name = name;
			g.tier = rc;
			g.permission = per;
		}
	}

	private Material at(int x, int y, int z) {
		return server.world().getBlockAt(x, y, z).getType();
	}

	/** Blocks within 4 of the centre that differ from the flat world (or keep the build's tag). */
	private String changed() {
		StringBuilder s = new StringBuilder();
		for (int x = -4; x <= 4; x++) {
			for (int y = 61; y <= 66; y++) {
				for (int z = -4; z <= 4; z++) {
					// Up to y 63 the ground is grass and above it air; any other block, or any
					// block still tagged treasurechest, is listed as x,y,z=type.
					if (at(x, y, z) != (y <= 63 ? Material.GRASS : Material.AIR)
							|| server.world().getBlockAt(x, y, z).hasMetadata("treasurechest")) {
						s.append(x + "," + y + "," + z + "=" + at(x, y, z) + " ");
					}
				}
			}
		}
		return s.toString();
	}

	private String theme() {
		// Reads the inner ring, outer ring and corner at 1 63 1, 2 63 2 and 2 64 2, in the order
		// THEMES lists them.
		return at(1, 63, 1) + " " + at(2, 63, 2) + " " + at(2, 64, 2);
	}

	private long others() {
		return server.world().getEntities().stream().filter(e -> !(e instanceof Player)).count();
	}

	private Bat batAt(double x, double y, double z) {
		for (Entity e : server.world().getEntities()) {
			// Matching within 0.01 of the point tells apart the prize bat at 64.5 and the name bat
			// at 65.2 above the same chest.
			if (e instanceof Bat && e.getLocation().distance(new Location(server.world(), x, y, z)) < 0.01) {
				return (Bat) e;
			}
		}
		return null;
	}

	/** The coin amounts a tier's coin prize is drawn from, low inclusive, high exclusive. */
	private static int[] coins(RewardChest rc) {
		return rc == RewardChest.Normal ? new int[] { 120, 450 } : rc == RewardChest.Uncommon ? new int[] { 300, 900 }
				: rc == RewardChest.Rare ? new int[] { 1000, 2500 } : new int[] { 8000, 15000 };
	}

	// ---- the jobs ----

	@Test
	void confirmationBuysKeyAndChestRefusesTooFewCoinsAndCancels() {
		String n = fresh("buyer");
		run("join " + n);
		Player p = server.player(n);
		// 1000 coins pay for both the key and the chest and leave 0.
		Configruration.GivePlayerMoney(p, 1000);
		// A right click on slot 24 asks to buy a key, and slot 29 in the confirmation window buys
		// it.
		String key = run("right " + n, "click " + n + " 24 right");
		assertTrue(key.contains("window \"§8             Confirmation\"") && key.contains("slot 22: TRIPWIRE_HOOK"), key);
		String ok = run("click " + n + " 29");
		assertTrue(ok.contains("window \"§7Succeeded\""), ok);
		assertEquals(1, Configruration.getPlayerTreasureKeyAmmount(p));
		// The Succeeded window is still open after 39 ticks and closes on tick 40.
		assertFalse(run("tick 39").contains("window closed"));
		assertTrue(run("tick").contains("[" + n + "] window closed"));
		// Buying the chest through slot 20 spends the rest, so the balance is 0.
		run("right " + n, "click " + n + " 20 right", "click " + n + " 27", "tick 40");
		assertEquals(1, Configruration.getPlayerTreasureChestAmmount(p));
		assertEquals(0, Configruration.getPlayerMoney(p));
		// With no coins left, confirming through slot 45 shows Error, which closes after 40 ticks,
		// and the chest count stays 1.
		String error = run("right " + n, "click " + n + " 20 right", "click " + n + " 45");
		assertTrue(error.contains("window \"§7Error\""), error);
		assertTrue(run("tick 40").contains("[" + n + "] window closed"));
		assertEquals(1, Configruration.getPlayerTreasureChestAmmount(p));
		// Slot 53 cancels back to the main menu and spends nothing.
		String cancel = run("right " + n, "click " + n + " 24 right", "click " + n + " 53");
		assertTrue(cancel.contains("[" + n + "] window \"§7Gadgets Box.\" 54 slots"), cancel);
		assertEquals(1, Configruration.getPlayerTreasureKeyAmmount(p));
		assertEquals(0, Configruration.getPlayerMoney(p));
		assertFalse(server.output().toString().contains("error:"));
	}

	@Test
	void leftClickCentresHoldsBuildsThemeAndPlacesFourChests() {
		String n = fresh("opener");
		Player p = ready(n, 2);
		// Standing off-centre at 0.2, 0.8 shows the start teleporting the player to the block
		// centre, 0.5, 0.5.
		run("move " + n + " 0.2 64 0.8");
		String start = open(n);
		assertTrue(start.contains("potion " + n + " + JUMP amplifier 128") && start.contains("teleport " + n + " to 0.5 64 0.5"), start);
		// The start spends one chest and one key of the two given.
		assertEquals(1, Configruration.getPlayerTreasureChestAmmount(p));
		assertEquals(1, Configruration.getPlayerTreasureKeyAmmount(p));
		// A move away is undone, so the player stays at x 0.5.
		run("move " + n + " 3.5 64 0.5");
		assertEquals(0.5, p.getLocation().getX());
		// A second start while in the session is refused and spends no key.
		assertTrue(open(n).contains("chat: §cYou already in treasure chest!"));
		assertEquals(1, Configruration.getPlayerTreasureKeyAmmount(p));
		// Nothing is built through tick 69; on tick 70 a lit lamp over a redstone block appears
		// under the player, along with a theme.
		server.tick(69);
		assertEquals(Material.AIR, at(2, 64, 2));
		server.tick(1);
		assertEquals(Material.REDSTONE_LAMP_ON, at(0, 63, 0));
		assertEquals(Material.REDSTONE_BLOCK, at(0, 62, 0));
		assertTrue(THEMES.contains(theme()), theme());
		// By tick 110 the +x chest is placed but the +z one is not yet.
		server.tick(40);
		assertEquals(Material.CHEST, at(2, 64, 0));
		assertEquals(Material.AIR, at(0, 64, 2));
		server.tick(122);
		// each chest faces the player: +x, +z, -z, -x
		int[][] spots = { { 2, 0, 4 }, { 0, 2, 2 }, { 0, -2, 3 }, { -2, 0, 5 } };
		// Each chest's data byte must match the one listed for its spot.
		for (int[] s : spots) {
			assertEquals(Material.CHEST, at(s[0], 64, s[1]));
			assertEquals(s[2], server.world().getBlockAt(s[0], 64, s[1]).getData());
		}
		assertFalse(server.output().toString().contains("error:"));
	}

	@Test
	void refusalsWithoutChestKeyClearGroundOrWhileRidingSpendNothing() {
		// Five players: one with no chest, one with no key, one with a blocked area, one rider,
		// and the player it rides.
		String[] n = { fresh("nochest"), fresh("nokey"), fresh("crowded"), fresh("rider"), fresh("horse") };
		run("join " + n[0], "join " + n[1], "join " + n[4]);
		Configruration.givePlayerTreasureKey(server.player(n[0]), 1);
		Configruration.givePlayerTreasureChest(server.player(n[1]), 1);
		assertTrue(open(n[0]).contains("chat: §cYou Dont Have Treasure Chest!"));
		assertTrue(open(n[1]).contains("chat: §cYou Dont Have Treasure Key!"));
		ready(n[2], 1);
		// A single obsidian block at 3 64 -3 is enough to refuse the start.
		server.world().getBlockAt(3, 64, -3).setType(Material.OBSIDIAN);
		assertTrue(open(n[2]).contains("chat: §cYou must clear your area"));
		server.world().getBlockAt(3, 64, -3).setType(Material.AIR);
		// a Diamond build tags the air around it, which counts as not clear either
		server.world().getBlockAt(-1, 64, 2).setMetadata("treasurechest",
				new org.bukkit.metadata.FixedMetadataValue(GadgetsBox.getPlugin(), "treasurechest"));
		assertTrue(open(n[2]).contains("chat: §cYou must clear your area"));
		server.world().getBlockAt(-1, 64, 2).removeMetadata("treasurechest", GadgetsBox.getPlugin());
		ready(n[3], 1);
		// n[4] stacks n[3], so n[3] is riding when it tries to start.
		run("interact " + n[4] + " " + n[3]);
		assertTrue(open(n[3]).contains("chat: §cYou must get out of your vehicle!"));
		// Every refusal spent nothing: n[0] had no chest and n[1] no key, and none of the four
		// entered a session or got jump.
		for (int i = 0; i < 4; i++) {
			Player p = server.player(n[i]);
			assertEquals(i == 0 ? 0 : 1, Configruration.getPlayerTreasureChestAmmount(p));
			assertEquals(i == 1 ? 0 : 1, Configruration.getPlayerTreasureKeyAmmount(p));
			assertFalse(TreasureChest.isIn.contains(n[i]) || p.hasPotionEffect(PotionEffectType.JUMP));
		}
		assertEquals("", changed());
	}

	@Test
	void rightClickedChestOpensForAllWithStillBatHologramFireworkPrizeAndBroadcast() {
		String n = fresh("winner"), w = fresh("watcher");
		ready(n, 1);
		run("join " + w, "move " + w + " 20.5 64 0.5");
		session(n);
		String horse = ChatColor.RED + "" + ChatColor.BOLD + "Infernal Horse";
		steer(Material.BLAZE_POWDER, horse, RewardChest.Legendary, "gadgetsbox.infernalhorse");
		// A right click with coordinates clicks the chest block at 2 64 0.
		String click = run("right " + n + " 2 64 0");
		// The lid action reaches both players, the watcher 20 blocks away included, and a bat is
		// spawned.
		assertTrue(click.contains("[" + n + "] block action 1 54 at 2 64 0") && click.contains("[" + w + "] block action 1 54 at 2 64 0")
				&& click.contains("spawn Bat#"), click);
		String later = run("tick 40");
		// The tier is read back from the session's drawn list, so the colours and broadcast
		// expected follow whatever was recorded.
		RewardChest rc = TreasureChest.items.get(n).get(0).tier;
		// The prize item rides a bat at 64.5, and its name shows on a second bat at 65.2.
		Bat holder = batAt(2.5, 64.5, 0.5);
		assertNotNull(holder, later);
		assertEquals(Material.BLAZE_POWDER, ((Item) holder.getPassenger()).getItemStack().getType());
		assertEquals(horse, batAt(2.5, 65.2, 0.5).getCustomName());
		Map<RewardChest, String> colours = new EnumMap<RewardChest, String>(RewardChest.class);
		colours.put(RewardChest.Normal, "#008000 #01580D");
		colours.put(RewardChest.Uncommon, "#00FFFF #01580D");
		colours.put(RewardChest.Rare, "#FFFF00 #FFD500");
		colours.put(RewardChest.Legendary, "#FF0000 #000000");
		assertTrue(later.contains("firework burst at 2.5 ") && later.contains(": BALL colours " + colours.get(rc) + " trail"), later);
		assertTrue(server.player(n).hasPermission("gadgetsbox.infernalhorse"));
		boolean told = rc == RewardChest.Rare || rc == RewardChest.Legendary;
		// Only Rare and Legendary wins are broadcast.
		assertEquals(told, later.contains("broadcast: §9GadgetBox> §e" + n + "§8 found " + horse), later);
		assertFalse(later.contains("error:"), later);
		// A chest that is already open does nothing when clicked again.
		String again = run("right " + n + " 2 64 0", "tick 40");
		assertFalse(again.contains("block action") || again.contains("spawn"), again);
	}

	@Test
	void afterTheFourthChestTheBuildComesDownInReverseAndFreesThePlayer() {
		String n = fresh("finisher");
		Player p = ready(n, 1);
		session(n);
		// Opens all four chests in the order they were placed.
		run("right " + n + " 2 64 0", "right " + n + " 0 64 2", "right " + n + " 0 64 -2", "right " + n + " -2 64 0");
		// Ninety ticks later the corner is air while the two rings still hold a theme, so the
		// teardown runs in reverse.
		server.tick(90);
		assertEquals(Material.AIR, at(2, 64, 2));
		assertTrue(THEMES.stream().anyMatch(t -> t.startsWith(at(1, 63, 1) + " " + at(2, 63, 2))), theme());
		server.world().spawn(new Location(server.world(), 0.2, 64.2, 2.2), Bat.class); // a bat with no prize by a chest
		// The teardown ends within 80 more ticks; the stray bat is gone too, leaving only players.
		String rest = run("tick 80");
		assertEquals("", changed());
		assertEquals(0, others(), rest);
		assertFalse(TreasureChest.isIn.contains(n) || p.hasPotionEffect(PotionEffectType.JUMP));
		// Moving now works, so the player is no longer held.
		run("move " + n + " 3.5 64 0.5");
		assertEquals(3.5, p.getLocation().getX());
		assertFalse(server.output().toString().contains("error:"));
	}

	@Test
	void quittingInsideAChestTearsItDownAndPlacesNoMoreChests() {
		String n = fresh("leaver");
		ready(n, 1);
		session(n);
		// Quitting after one chest is opened still leaves the ground flat and no entities after 90
		// ticks.
		run("right " + n + " 2 64 0", "tick 45", "quit " + n, "tick 90");
		assertEquals("", changed());
		assertEquals(0, others());
		assertFalse(TreasureChest.isIn.contains(n));
		String early = fresh("leaver");
		ready(early, 1);
		open(early);
		// Quitting at tick 80, after the theme but before any chest, ends the build, and 200 ticks
		// later nothing has been placed.
		run("tick 80", "quit " + early, "tick 200");
		assertEquals("", changed());
		assertFalse(server.output().toString().contains("error:"));
	}

	@Test
	void ironBlockInHandStartsAChestWithoutSpending() {
		String n = fresh("builder"), m = fresh("neighbour");
		run("join " + n, "join " + m, "move " + m + " 4.5 64 0.5");
		Player p = server.player(n);
		// Right-clicking block 0 63 0 with an iron block in hand starts a session there.
		String start = run("give " + n + " IRON_BLOCK", "hold " + n + " 1", "right " + n + " 0 63 0");
		assertTrue(start.contains("potion " + n + " + JUMP") && start.contains("teleport " + n + " to 0.5 64 0.5"), start);
		server.tick(232);
		assertTrue(THEMES.contains(theme()), theme());
		assertEquals(Material.CHEST, at(-2, 64, 0));
		// The neighbour 4 blocks away is inside the build, so its own iron-block start is refused.
		assertTrue(run("give " + m + " IRON_BLOCK", "hold " + m + " 1", "right " + m + " 4 63 0").contains("[" + m + "] chat: §cYou Must Clear Your Area"));
		// The builder never held a chest or key and still has none.
		assertEquals(0, Configruration.getPlayerTreasureChestAmmount(p));
		assertEquals(0, Configruration.getPlayerTreasureKeyAmmount(p));
	}

	@Test
	void othersWithinThreeBlocksArePushedAway() {
		String in = fresh("inside"), out = fresh("walker");
		run("join " + out, "move " + out + " 10.5 64 0.5");
		ready(in, 1);
		open(in);
		// At x 3.5 nothing is pushed; at x 3 the walker is pushed 1.2 along +x, away from the
		// centre, and 0.4 up.
		assertFalse(run("move " + out + " 3.5 64 0.5", "move " + in + " 0.5 64 0.5 90 0").contains("velocity"));
		assertTrue(run("move " + out + " 3 64 0.5").contains("velocity " + out + " 1.2 0.4 0"));
	}

	@Test
	void partyCoinPickedUpGivesFourCoinsAndIsNotKept() {
		String n = fresh("partier");
		run("join " + n);
		Player p = server.player(n);
		// Clears the static party-bomb flag both before and after, so this test neither depends on
		// nor leaves it set.
		PlayerSettings.setPartyBomb(false);
		Configruration.givePlayerCoinPartyBomb(p, 1);
		try {
			// Slot 37 opens Gadgets and slot 30 picks the party bomb, which is held in hotbar slot
			// 3 and used; 100 ticks let its coins land.
			run("right " + n, "click " + n + " 37", "click " + n + " 30", "hold " + n + " 3", "right " + n, "tick 100");
			Item coin = (Item) server.world().getEntities().stream()
					.filter(e -> e instanceof Item && e.hasMetadata("partycoin") && e.isOnGround()).findFirst().get();
			int before = Configruration.getPlayerMoney(p);
			Location l = coin.getLocation();
			// Standing on the coin picks it up within 12 ticks.
			run("move " + n + " " + l.getX() + " " + l.getY() + " " + l.getZ(), "tick 12");
			assertFalse(coin.isValid());
			assertEquals(before + 4, Configruration.getPlayerMoney(p));
			for (int i = 0; i < p.getInventory().getSize(); i++) {
				ItemStack it = p.getInventory().getItem(i);
				// Apart from hotbar slot 3, which the gadget occupies, no slot may hold a diamond.
				assertTrue(it == null || it.getType() != Material.DIAMOND || i == 3, "kept a coin in slot " + i);
			}
		} finally {
			PlayerSettings.setPartyBomb(false);
		}
	}

	@Test
	void deathDropsNothing() {
		String n = fresh("dier");
		run("join " + n);
		String died = run("die " + n, "tick 5");
		assertTrue(died.contains("death: " + n + " died") && !died.contains("spawn Item"), died);
	}

	// ---- the rules the jobs rest on ----

	@Test
	void tiersFallInTheirBandsAndEachRewardIsDrawnOnlyInItsOwnTier() {
		Map<RewardChest, Integer> count = new EnumMap<RewardChest, Integer>(RewardChest.class);
		// Across 20000 draws, the expected counts of 17000, 1800, 800 and 400 are shares of 85, 9,
		// 4 and 2 percent; each tolerance is several standard deviations, for example about 8
		// times the 50.5 for Normal.
		for (int i = 0; i < 20000; i++) {
			count.merge(ChestRewards.randomReward(), 1, Integer::sum);
		}
		assertTrue(Math.abs(count.get(RewardChest.Normal) - 17000) < 400, count.toString());
		assertTrue(Math.abs(count.get(RewardChest.Uncommon) - 1800) < 250, count.toString());
		assertTrue(Math.abs(count.get(RewardChest.Rare) - 800) < 170, count.toString());
		assertTrue(Math.abs(count.get(RewardChest.Legendary) - 400) < 120, count.toString());
		Set<GadgetsType> seen = EnumSet.noneOf(GadgetsType.class);
		for (RewardChest tier : RewardChest.values()) {
			// Each of 3000 draws per tier must belong to that tier, and together the draws must
			// reach every constant.
			for (int i = 0; i < 3000; i++) {
				GadgetsType g = ChestRewards.RandomGadgets(tier);
				assertEquals(tier, g.tier, g.toString());
				seen.add(g);
			}
		}
		assertEquals(EnumSet.allOf(GadgetsType.class), seen);
	}

	@Test
	void randomNumberStaysInEachTiersRange() {
		TreasureChest t = new TreasureChest();
		for (RewardChest rc : RewardChest.values()) {
			for (boolean coin : new boolean[] { true, false }) {
				// Normal non-coin numbers come from 32 to 119, and every other case uses the
				// tier's coin band.
				int[] r = coin || rc != RewardChest.Normal ? coins(rc) : new int[] { 32, 120 };
				int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
				for (int i = 0; i < 4000; i++) {
					int x = t.RandomNumber(rc, coin);
					min = Math.min(min, x);
					max = Math.max(max, x);
				}
				// near is a twentieth of the band: for Normal coins (450 - 120) / 20 = 16, so the
				// minimum must fall in 120..135 and the maximum in 434..449.
				int near = (r[1] - r[0]) / 20;
				assertTrue(min >= r[0] && min < r[0] + near && max < r[1] && max >= r[1] - near, rc + " " + coin + " " + min + ".." + max);
			}
		}
		// A null tier gives 58.
		assertEquals(58, t.RandomNumber(null, true));
	}

	@Test
	void giveprizeGrantsEachRewardsOwnNodeAndCountsTheRest() {
		String n = fresh("prized");
		run("join " + n);
		Player p = server.player(n);
		TreasureChest t = new TreasureChest();
		for (GadgetsType g : ALL) {
			// Constants whose permission is the text "non" grant nothing and are skipped.
			if (!g.permission.equals("non")) {
				t.giveprize(p, g.name, 7);
				assertTrue(p.hasPermission(g.permission), g.name);
			}
		}
		String m = fresh("substrings");
		run("join " + m);
		Player q = server.player(m);
		// A name that contains a shorter name grants only its own node: angry cat but not cat, and
		// mushroom cow but not cow. The tornado effect grants both tornado nodes.
		t.giveprize(q, GadgetsType.AngeryCatPet.name, 1);
		t.giveprize(q, GadgetsType.MushroomCowPet.name, 1);
		t.giveprize(q, GadgetsType.TornadoEffect.name, 1);
		assertTrue(q.hasPermission("gadgetsbox.angrycatpet") && q.hasPermission("gadgetsbox.mushroomcowpet"));
		assertFalse(q.hasPermission("gadgetsbox.catpet") || q.hasPermission("gadgetsbox.cowpet"));
		assertTrue(q.hasPermission("gadgetsbox.tornadoeffect") && q.hasPermission("gadgetsbox.tornado"));
		// The key name's %c% is filled with the count given.
		t.giveprize(q, GadgetsType.TreasureKey.name.replace("%c%", "3"), 3);
		t.giveprize(q, GadgetsType.Coins.name, 250);
		t.giveprize(q, GadgetsType.PaintBallGunAmmo.name, 40);
		assertEquals(3, Configruration.getPlayerTreasureKeyAmmount(q));
		assertEquals(250, Configruration.getPlayerMoney(q));
		assertEquals(40, Configruration.getPlayerPaintBallGunAmmo(q));
	}

	@Test
	void anOwnedCosmeticTurnsIntoCoinsOfItsTier() {
		String n = fresh("owner");
		Player p = ready(n, 1);
		// The player already owns the tornado node, so winning it again is exchanged for coins.
		run("manuaddp " + n + " gadgetsbox.tornado");
		session(n);
		String tornado = ChatColor.GOLD + "Tornado";
		steer(Material.WEB, tornado, RewardChest.Rare, "gadgetsbox.tornado");
		int before = Configruration.getPlayerMoney(p);
		// Coins drawn from the Normal tier stays Normal and a Normal prize is never exchanged: the
		// chests are opened until another is drawn
		int[][] spots = { { 2, 0 }, { 0, 2 }, { 0, -2 }, { -2, 0 } };
		int i = -1;
		GadgetsType g;
		do {
			i++;
			run("right " + n + " " + spots[i][0] + " 64 " + spots[i][1], "tick 20");
			g = TreasureChest.items.get(n).get(i);
		} while (g.tier == RewardChest.Normal && i < 3);
		String later = run("tick 20");
		double x = spots[i][0] + 0.5, z = spots[i][1] + 0.5;
		int got = Configruration.getPlayerMoney(p) - before;
		// The name bat shows the coins won, coloured by the tier.
		assertEquals(ChatColor.GREEN + new TreasureChest().color(g.tier) + got + " Coins", batAt(x, 65.2, z).getCustomName());
		assertTrue(got >= coins(g.tier)[0] && got < coins(g.tier)[1], g.tier + " " + got);
		// The prize bat carries a diamond instead of the web.
		assertEquals(Material.DIAMOND, ((Item) batAt(x, 64.5, z).getPassenger()).getItemStack().getType());
		// No permission command runs for a prize the player already owns.
		assertFalse(later.contains("manuaddp"), later);
	}

	@Test
	void serializedLocationsRoundTripToTheSameBlock() {
		for (double[] c : new double[][] { { 2.5, 64, 0.5 }, { -4.5, 63.2, -0.1 }, { 100.9, 0, -33 } }) {
			Location l = new Location(server.world(), c[0], c[1], c[2]);
			String s = TreasureChest.serializeLocation(l);
			Location back = TreasureChest.deserializeLocation(s);
			// Deserializing gives the block corner: 2.5, 64, 0.5 comes back as 2, 64, 0.
			assertEquals(l.getBlock().getLocation(), back, s);
			// Moving away and back returns the same text.
			assertEquals(s, TreasureChest.serializeLocation(back.add(1, -1, 0).add(-1, 1, 0)));
		}
		// Coordinates are floored: -4.5 becomes -5, 63.2 becomes 63, and -0.1 becomes -1.
		assertEquals("@w;world:@x;-5:@y;63:@z;-1", TreasureChest.serializeLocation(new Location(server.world(), -4.5, 63.2, -0.1)));
	}
}
