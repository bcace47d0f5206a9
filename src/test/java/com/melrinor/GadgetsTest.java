/*
 * Each test gives p1 coins from the op p2, buys a gadget in the Gadgets menu, equips it into
 * hotbar slot 3 and holds it, then uses it with right clicks and lets time pass with tick. It
 * checks spawns, particles, velocities and block changes in the printed lines, and the ammo left
 * in slot 3's name. As those names show, menu slot 18 is Fireworks, 20 Paintball Gun, 22 Melon
 * Launcher, 24 Bat Blaster, 26 TNT, 28 Pee, 30 Coin Party Bomb, 32 Flamethrower, 34 Water Bomb, 38
 * Tornado, 42 Trampoline, and 8 takes the gadget off.
 */
package com.melrinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * The Gadgets menu sells and equips each gadget, and each gadget in slot 3 does what the
 * menu tells, through the plug-in as onEnable joins it.
 */
class GadgetsTest extends ServerTest {

	/** Opens p1's Gadgets menu from the box in slot 0 and clicks a slot ("N right" to buy). */
	private String menu(String click) {
		// The box lies in slot 0 from joining; slot 37 of the main menu opens the Gadgets menu.
		return run("hold p1 0", "right p1", "click p1 37", "click p1 " + click);
	}

	/** p1 joins with 5000 coins from the op p2, then buys and holds the gadget at that slot. */
	private void equip(int slot) {
		// p2 is made op because giving coins needs it.
		run("join p1", "join p2", "op p2", "p2 /gadgetsbox coins give p1 5000");
		buy(slot);
	}

	/**
	 * A right click opens Confirmation, where 27 confirms; buying empties slot 3, so a left click
	 * equips the gadget again.
	 */
	private void buy(int slot) {
		menu(slot + " right");
		run("click p1 27");
		menu("" + slot);
		run("hold p1 3");
	}

	private String slot3() {
		// The name leads with the ammo left, as in §e49 Bat Blaster after 50 bought and one used;
		// a gadget held by permission shows only its name.
		return server.player("p1").getInventory().getItem(3).getItemMeta().getDisplayName();
	}

	private static int count(String out, String part) {
		// With limit -1 split keeps trailing empty strings, so pieces minus one counts each
		// non-overlapping match, one at the very end included: "a;b;" on ";" gives three pieces,
		// so two. Pattern.quote makes dots plain text.
		return out.split(Pattern.quote(part), -1).length - 1;
	}

	/** The gadget in slot 3 can be neither dropped nor clicked about. */
	private void assertGuarded() {
		String out = run("drop p1", "click p1 3");
		assertTrue(out.contains("[p1] drop cancelled\n") && out.contains("[p1] click cancelled\n"), out);
		// Looks at server.output() as a whole, not only at these two actions' lines.
		assertFalse(server.output().toString().contains("error:"), server.output().toString());
	}

	@Test
	void buyingAddsFiftyAmmoForThePriceAndEmptiesSlotThree() {
		run("join p1", "join p2", "op p2", "p2 /gadgetsbox coins give p1 300");
		// Equipping first puts Fireworks in slot 3, so the purchase can be seen to empty it.
		menu("18");
		assertTrue(menu("18 right").contains("[p1] window \"§8             Confirmation\""));
		assertTrue(run("click p1 33").contains("[p1] window \"§7Gadgets Box.\""), "Cancel goes back");
		menu("18 right");
		assertTrue(run("click p1 27").contains("[p1] window \"§7Succeeded\""));
		assertNull(server.player("p1").getInventory().getItem(3));
		String out = menu("18 right");
		// 300 less the price leaves 50 coins and 50 ammo, so the price is 250 and a second
		// purchase cannot be paid.
		assertTrue(out.contains("\"§b§l50 Coins\"") && out.contains("§fYour ammo : §a50\"]"), out);
		assertTrue(run("click p1 27").contains("[p1] window \"§7Error\""), "50 coins are too few");
	}

	@Test
	void buyingTornadoGrantsItsPermissionOnce() {
		equip(38);
		assertTrue(server.player("p1").hasPermission("gadgetsbox.tornado"));
		menu("38 right");
		String out = run("click p1 27");
		assertTrue(out.contains("[p1] chat: You already have this gadget"), out);
		// The balance reads 3000, 5000 less a single charge of 2000, so the second purchase took
		// nothing.
		assertTrue(menu("38").contains("\"§b§l3000 Coins\""));
	}

	@Test
	void leftClickEquipsIntoSlotThreeAndRemoveEmptiesIt() {
		run("join p1");
		assertTrue(menu("18").contains("[p1] chat: §9GadgetBox> §7You equipped §aFireworks."));
		assertEquals("§e0 Fireworks", slot3());
		// Without gadgetsbox.trampoline the menu plays ITEM_BREAK and slot 3 keeps Fireworks.
		assertTrue(menu("42").contains("sound ITEM_BREAK"), "no Trampoline without its permission");
		assertEquals("§e0 Fireworks", slot3());
		run("manuaddp p1 gadgetsbox.trampoline");
		menu("42");
		assertEquals("§eTrampoline", slot3());
		menu("8");
		assertNull(server.player("p1").getInventory().getItem(3));
	}

	@Test
	void theLastAmmoLeavesAZeroGadgetThatDoesNothing() {
		run("join p1");
		Player p1 = server.player("p1");
		Configruration.givePlayerFireworks(p1, 1);
		menu("18");
		run("hold p1 3");
		assertTrue(run("right p1").contains("spawn Firework#"));
		assertEquals("§e0 Fireworks", slot3());
		// At 0 ammo the right click is still cancelled but launches nothing: ammo stays 0 and only
		// one firework exists.
		assertTrue(server.right(p1, null).isCancelled());
		assertEquals(0, Configruration.getPlayerFireworks(p1));
		assertEquals(1, server.world().getEntities().stream().filter(e -> e instanceof Firework).count());
	}

	@Test
	void batBlasterSendsTenBatsAlongTheViewThatVanishInSmoke() {
		equip(24);
		String out = run("right p1", "tick 1");
		assertEquals(10, count(out, "spawn Bat#"));
		// Facing yaw 0, each bat's velocity is 0.9 toward +z.
		assertEquals(10, count(out, " 0 0 0.9\n"), out);
		// 1 + 58 = 59 ticks after the shot, each bat goes in a puff of large smoke.
		out = run("tick 58");
		assertEquals(10, count(out, "[p1] particles largesmoke"));
		assertEquals(10, count(out, "remove Bat#"));
		assertEquals("§e49 Bat Blaster", slot3());
		assertGuarded();
	}

	@Test
	void batBlasterWaitsItsConfiguredCooldown() {
		equip(24);
		assertEquals(10, count(run("right p1", "right p1"), "spawn Bat#"));
		assertEquals("§e49 Bat Blaster", slot3());
		// The cooldown is 60 ticks: after 59 nothing fires, after one more it does.
		run("tick 59");
		assertEquals(0, count(run("right p1"), "spawn Bat#"));
		run("tick 1");
		assertEquals(10, count(run("right p1"), "spawn Bat#"));
	}

	@Test
	void aSecondShotBeforeTheCleanupTakesOverTheSteeringAndEveryBatGoes() {
		equip(24);
		// A 20-tick cooldown allows a second shot at tick 30, before the first bats go at 59.
		GadgetsBox.getPlugin().getConfig().set("Cooldowns.BatBlaster", 20);
		run("right p1", "tick 30", "move p1 0.5 64 0.5 90 0", "right p1");
		String out = run("tick 1");
		// Turned to yaw 90, ten velocities point -x and none the old +z; yet after 100 ticks no
		// bat of either shot is left.
		assertEquals(10, count(out, " -0.9 0 0\n"), out);
		assertEquals(0, count(out, " 0 0 0.9\n"), out);
		run("tick 100");
		assertEquals(0, server.world().getEntities().stream().filter(e -> e instanceof org.bukkit.entity.Bat).count());
	}

	@Test
	void paintballColoursTheBlocksRoundTheHitAndHurtsNoOne() {
		equip(20);
		server.world().getBlockAt(0, 63, 1).setType(org.bukkit.Material.WOOL);
		server.world().getBlockAt(0, 63, 1).setData((byte) 5);
		// Pitched 45 degrees down toward +z, p1 throws at p2 one block ahead.
		String out = run("move p1 0.5 64 0.5 0 45", "move p2 0.5 64 1.5", "right p1", "tick 5");
		assertTrue(out.contains("damage p2 PROJECTILE by Snowball#"), out);
		// The hit is a damage event but no health line follows.
		assertFalse(out.contains("health"), out);
		assertTrue(out.contains("[p1] fake block WOOL:"), out);
		assertTrue(run("tick 50").contains("[p1] fake block GRASS:0"));
		// The colouring is only fake blocks sent to p1: the real wool keeps data 5.
		assertEquals(5, server.world().getBlockAt(0, 63, 1).getData(), "the real blocks keep their data");
		assertEquals("§e49 Paintball Gun", slot3());
		assertGuarded();
	}

	@Test
	void coinPartyBombSpraysCoinsAndFireworksOneBombAtATime() {
		equip(30);
		String out = run("right p1", "tick 62");
		assertTrue(out.contains(": DIAMOND_BLOCK:0 x1") && out.contains(": DIAMOND:0 x1 \"0."), out);
		assertTrue(out.contains("firework burst at"), out);
		// One purchase adds a single bomb here, not fifty: using it leaves 0.
		assertEquals("§e0 Coin Party Bomb", slot3());
		buy(30);
		// While the first bomb runs, a right click starts nothing and the ammo stays 1.
		assertFalse(run("right p1").contains("DIAMOND_BLOCK"), "one bomb at a time");
		assertEquals("§e1 Coin Party Bomb", slot3());
		run("tick 428");
		assertTrue(run("right p1").contains(": DIAMOND_BLOCK:0 x1"), "the first bomb's 430 ticks are over");
		run("tick 500");
		assertGuarded();
	}

	@Test
	void fireworksLaunchAFireworkThatBurstsInTheAir() {
		equip(18);
		String out = run("right p1", "tick 20");
		assertEquals(1, count(out, "spawn Firework#"));
		assertTrue(out.contains("firework burst at 0.5 74 0.5"), out);
		assertEquals("§e49 Fireworks", slot3());
		assertGuarded();
	}

	@Test
	void melonBurstsIntoSlicesThatGiveSpeedWhenPickedUp() {
		equip(22);
		// p1 looks straight down and p2 stands far off, out of the slices' way.
		String out = run("move p1 0.5 64 0.5 0 90", "move p2 10 64 10", "right p1", "tick 30");
		assertEquals(8, count(out, ": MELON:0 x1"), out);
		Entity slice = server.world().getEntities().stream().filter(e -> e.hasMetadata("melonslice")).findFirst().get();
		// Walking onto a slice gives p1 Speed but no item, and within 70 more ticks every slice is
		// gone.
		out = run("move p1 " + slice.getLocation().getX() + " 64 " + slice.getLocation().getZ(), "tick 10");
		assertTrue(out.contains("potion p1 + SPEED"), out);
		assertFalse(out.contains("picked up"), out);
		run("tick 70");
		assertFalse(server.world().getEntities().stream().anyMatch(e -> e.hasMetadata("melonslice")));
		assertEquals("§e49 Melon Launcher", slot3());
		assertGuarded();
	}

	@Test
	void tntGoesOffAfterItsFuseKnockingPlayersBackAndBreakingNothing() {
		equip(26);
		String out = run("move p1 0.5 64 0.5 0 90", "move p2 2.5 64 0.5", "right p1", "tick 39");
		assertTrue(out.contains("spawn TNTPrimed#") && !out.contains("remove TNTPrimed"), out);
		out = run("tick 1");
		// At tick 40 the TNT goes off: p2, two blocks along +x, is pushed away at 1.2 and lifted
		// 0.4, with no explosion or block change.
		assertTrue(out.contains("particles largeexplode") && out.contains("velocity p2 1.2 0.4 0"), out);
		assertFalse(out.contains("explosion of") || out.contains("block "), out);
		assertEquals("§e49 TNT", slot3());
		assertGuarded();
	}

	@Test
	void peeIsAShortYellowStreamThatVanishes() {
		equip(28);
		// Six wool items with data 4, each removed within 20 ticks and never picked up.
		assertEquals(6, count(run("right p1"), ": WOOL:4 x1"));
		String out = run("tick 20");
		assertEquals(6, count(out, "remove Item#"));
		assertFalse(out.contains("picked up"));
		assertEquals("§e49 Pee", slot3());
		assertGuarded();
	}

	@Test
	void flamethrowerSendsAShortStreamOfFlames() {
		equip(32);
		String out = run("right p1");
		assertEquals(5, count(out, "[p1] particles flame x 5"));
		// 65.62 is p1's eye height, 64 + 1.62, and 5.5 lies five blocks along +z from 0.5.
		assertTrue(out.contains("flame x 5 at 0.5 65.62 5.5"), out);
		assertEquals("§e49 Flamethrower", slot3());
		assertGuarded();
	}

	@Test
	void waterBombSplashesWaterThatIsPutBack() {
		equip(34);
		String out = run("move p1 0.5 64 0.5 0 90", "right p1", "tick 3");
		int water = count(out, "AIR:0 -> STATIONARY_WATER:0");
		assertTrue(water > 0, out);
		// Each air block turned to still water is turned back to air within 100 more ticks.
		assertEquals(water, count(run("tick 100"), "STATIONARY_WATER:0 -> AIR:0"));
		assertEquals("§e49 Water Bomb", slot3());
		assertGuarded();
	}

	@Test
	void tornadoSpinsAWhileLiftingThoseItReaches() {
		equip(38);
		String out = run("move p2 0.5 64 3.5", "right p1", "tick 1");
		// p2, three blocks off, is lifted at 0.8 but p1 is not; 102 ticks on, no cloud shows.
		assertTrue(out.contains("[p1] particles cloud") && out.contains("velocity p2 0 0.8 0"), out);
		assertFalse(out.contains("velocity p1"), out);
		run("tick 100");
		assertFalse(run("tick 2").contains("particles cloud"));
		assertEquals("§eTornado", slot3());
		assertGuarded();
	}

	@Test
	void trampolineBouncesWhoeverStepsOnItTillItIsPutBack() {
		equip(42);
		// Nine wool blocks with data 15; standing on them throws p2 up at 2, and after 200 ticks
		// they are air and give no bounce.
		assertEquals(9, count(run("right p1"), "-> WOOL:15"));
		assertTrue(run("move p2 3.5 65 0.5").contains("velocity p2 0 2 0"));
		assertEquals(9, count(run("tick 200"), "WOOL:15 -> AIR:0"));
		assertFalse(run("move p2 3.5 64 0.5").contains("velocity p2"));
		assertEquals("§eTrampoline", slot3());
		assertGuarded();
	}
}
