/*
 * Exercises the pets, mounts and particle-effects menus: each test opens the box, picks a menu and
 * clicks a slot, then reads the printed log and the world's entities. A spawned pet or horse is
 * found by its prefixed custom name through owned, compared with what PlayerSettings records for
 * the player, and watched over a few ticks as it follows the owner. Regex helpers pull particle
 * kinds, fake-block materials and positions out of the log, so the checks compare sets rather than
 * order. The later tests call PetsUtils directly or spawn mobs by hand to pin down the following,
 * damage and fake-ground rules.
 */
package com.melrinor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinor.Utils.PetsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.craftbukkit.Show;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.metadata.FixedMetadataValue;
import org.junit.jupiter.api.Test;

/**
 * The pets, mounts and particle effects menus, and the rules they rest on, through the plug-in as
 * onEnable joins it. Names differ per test, since PlayerSettings keeps its maps between servers.
 */
class PetsMountsEffectsTest extends ServerTest {

	// Main menu slots of the three menus, and the Remove button of each.
	private static final int PETS = 50, MOUNTS = 7, EFFECTS = 31, REMOVE = 8;
	/**
	 * Group 1 is the player who sees the particles, group 2 the particle name, and groups 3 to 5
	 * the x, y and z; the count is skipped.
	 */
	private static final Pattern PARTICLE = Pattern.compile("\\[(\\w+)\\] particles (\\S+) x \\d+ at (\\S+) (\\S+) (\\S+)");
	/**
	 * Group 1 is the material with its data, as in SNOW_BLOCK:0, and group 2 is the block position
	 * text.
	 */
	private static final Pattern FAKE = Pattern.compile("\\[\\w+\\] fake block (\\S+) at (.+)");

	/** The player opens the box, the menu at that slot of it, and clicks the item at slot. */
	private String choose(String p, int menu, int slot) {
		// The middle click picks the menu in the main menu, and the last click is on the item
		// inside it.
		return run("right " + p, "click " + p + " " + menu, "click " + p + " " + slot);
	}

	/** The valid entity shown as "<name>'s <what>", or null. */
	private LivingEntity owned(String name, String what) {
		for (Entity e : server.world().getEntities()) {
			// Matches the exact prefixed name, so another player's pet of the same kind is never
			// returned.
			if (e.isValid() && e instanceof LivingEntity && ("§b§l" + name + "'s " + what).equals(((LivingEntity) e).getCustomName())) {
				return (LivingEntity) e;
			}
		}
		return null;
	}

	/** The distinct values of group g of every match of the pattern in out. */
	private static TreeSet<String> found(Pattern pattern, String out, int g) {
		TreeSet<String> s = new TreeSet<String>();
		// The TreeSet drops repeats and sorts, so the result equals set(...) however often and in
		// whatever order the matches appear.
		for (Matcher m = pattern.matcher(out); m.find();) {
			s.add(m.group(g));
		}
		return s;
	}

	private static int count(String out, String what) {
		// Limit -1 keeps trailing empty parts, so the number of parts minus one is the exact count
		// even when out ends with what; for example, "x[pf] particles" splits into 2 parts, giving
		// 1. The quote stops what from being read as a regex.
		return out.split(Pattern.quote(what), -1).length - 1;
	}

	private static TreeSet<String> set(String... s) {
		return new TreeSet<String>(Arrays.asList(s));
	}

	private static void noError(String out) {
		assertFalse(out.contains("error:"), out);
	}

	@Test
	void petsMenuSpawnsEachPetWithItsTraitsReplacingTheLastAndRemoveDespawnsIt() {
		// slot, node, type, traits after the place, follow speed, particles
		Object[][] pets = {
			{18, "dogpet", "Wolf", "name-shown baby age-locked", 0.15, set()},
			{20, "mousepet", "Silverfish", "name-shown", 0.5, set()},
			{22, "chickenpet", "Chicken", "name-shown baby age-locked", 0.15, set()},
			{24, "cowpet", "Cow", "name-shown baby age-locked", 0.15, set()},
			{26, "mushroomcowpet", "MushroomCow", "name-shown baby age-locked", 0.15, set()},
			{40, "pigpet", "Pig", "name-shown baby age-locked", 0.15, set()},
			{34, "sheeppet", "Sheep", "name-shown baby age-locked", 0.15, set()},
			{32, "catpet", "Ocelot", "name-shown baby age-locked BLACK_CAT", 0.15, set()},
			{28, "angrywolfpet", "Wolf", "name-shown adult age-locked angry", 0.15, set("flame", "reddust")},
			{30, "angrycatpet", "Ocelot", "name-shown adult age-locked BLACK_CAT", 0.15, set("flame", "reddust")},
		};
		run("join pa");
		LivingEntity last = null;
		// x is the owner's x, and so where the next pet spawns: 0.5 at first, then 8 more each
		// round.
		double x = 0.5;
		for (Object[] t : pets) {
			run("manuaddp pa gadgetsbox." + t[1]);
			String out = choose("pa", PETS, (Integer) t[0]);
			noError(out);
			LivingEntity pet = owned("pa", "Pet");
			assertNotNull(pet, out);
			// label is the type joined to the entity id, so this checks the type.
			assertEquals(t[2] + "#" + pet.getEntityId(), pet.label(), out);
			// The pet spawns on the owner's spot, and describe ends with its traits.
			assertTrue(pet.describe().endsWith(" at " + Show.num(x) + " 64 0.5 " + t[3]), pet.describe());
			assertTrue(out.contains("[pa] sound NOTE_PLING"), out);
			// From the second round on, the new pet replaces the one from the round before, which
			// must be removed and invalid.
			if (last != null) {
				assertTrue(out.contains("remove " + last.label() + "\n"), out);
				assertFalse(last.isValid());
			}
			assertEquals(pet, PlayerSettings.getPlayerPet("pa"));
			// It follows: 8 blocks away, each tick takes it one step of its speed toward the owner.
			run("move pa " + (x + 8) + " 64 0.5");
			// Clears the log so only the next three ticks' particles are checked.
			server.clearOutput();
			out = run("tick 3");
			// Three ticks at the row's speed: a wolf at 0.15 goes from 0.5 to 0.95, and the
			// silverfish at 0.5 goes to 2.0.
			assertEquals(x + 3 * (Double) t[4], pet.getLocation().getX(), 1e-9, out);
			// Only the two angry pets give particles; every other row expects an empty set.
			assertEquals(t[5], found(PARTICLE, out, 2), t[2] + " " + out);
			last = pet;
			x += 8;
		}
		String out = choose("pa", PETS, REMOVE);
		assertTrue(out.contains("remove " + last.label() + "\n"), out);
		assertFalse(PlayerSettings.hasPlayerPet("pa"));
		// Three ticks pass before the log is cleared, so only the six ticks after that are checked
		// for particles left over.
		run("tick 3");
		server.clearOutput();
		assertFalse(run("tick 6").contains("particles"), "the angry cat's particles end with it");
	}

	@Test
	void withoutThePermissionEachMenuOnlyPlaysTheItemBreakSound() {
		run("join pb");
		// Each pair is a main-menu slot and an item slot: two pets, one mount and one effect.
		int[][] clicks = {{PETS, 18}, {PETS, 30}, {MOUNTS, 23}, {EFFECTS, 18}};
		for (int[] c : clicks) {
			run("right pb", "click pb " + c[0]);
			// The whole output must be exactly the sound and the cancel, so nothing spawns and no
			// other message is sent.
			assertEquals("sound ITEM_BREAK at 0.5 64 0.5 volume 1 pitch 1\n[pb] click cancelled\n", run("click pb " + c[1]));
		}
		// Only the player is left in the world.
		assertEquals(1, server.world().getEntities().size());
		assertFalse(run("tick 12").contains("particles"));
	}

	@Test
	void petsTakeNoDamageAndAPlayersPetGoesWhenTheyQuit() {
		run("join pc", "op pc");
		choose("pc", PETS, 24);
		LivingEntity cow = owned("pc", "Pet");
		// The attack on the pet is cancelled, and nothing else is printed.
		assertEquals("damage " + cow.label() + " ENTITY_ATTACK: cancelled\n", run("damage " + cow.getEntityId()));
		String out = run("quit pc");
		// Quitting prints the pet's removal before anything else.
		assertTrue(out.startsWith("remove " + cow.label() + "\n"), out);
		assertFalse(PlayerSettings.hasPlayerPet("pc"));
		noError(out + run("tick 3"));
	}

	@Test
	void mountsMenuSpawnsEachHorseThatFollowsAndWhenRiddenShowsItsThemeUntilPutBack() {
		// slot, node, looks, armour, particles, fake blocks of the theme
		Object[][] horses = {
			{19, "halloweenhorse", "HORSE BLACK NONE", "GOLD_BARDING:0 x1", set("flame", "largesmoke"), set("COAL_BLOCK:0", "JACK_O_LANTERN:0")},
			{21, "mulehorse", "MULE CREAMY NONE chest", "nothing", set("mobSpell", "witchMagic"), set("HAY_BLOCK:0", "WOOD:1")},
			{23, "glacialhorse", "HORSE WHITE NONE", "nothing", set("snowballpoof", "snowshovel"), set("SNOW_BLOCK:0")},
			{25, "infernalhorse", "SKELETON_HORSE CREAMY NONE", "nothing", set("flame", "lava"), set("GLOWSTONE:0", "NETHERRACK:0", "NETHER_BRICK:0")},
			{29, "naturalhorse", "HORSE CREAMY NONE", "IRON_BARDING:0 x1", set("happyVillager", "slime"), set("STAINED_CLAY:13", "STAINED_CLAY:5")},
			{31, "santahorse", "HORSE WHITE NONE", "IRON_BARDING:0 x1", set("fireworksSpark", "reddust"), set("QUARTZ_BLOCK:0", "STAINED_CLAY:14")},
			{33, "zombiehorse", "UNDEAD_HORSE CREAMY NONE", "nothing", set("largesmoke", "mobSpell"), set("DIRT:2", "SOUL_SAND:0")},
		};
		run("join pd");
		double x = 0.5;
		for (Object[] t : horses) {
			run("manuaddp pd gadgetsbox." + t[1]);
			String out = choose("pd", MOUNTS, (Integer) t[0]);
			noError(out);
			LivingEntity horse = owned("pd", "Horse");
			assertNotNull(horse, out);
			// Every horse is an adult, tamed by pd and saddled; only the look and armour change
			// per row.
			assertTrue(horse.describe().endsWith(" name-shown adult tamed owner pd " + t[2] + " saddle SADDLE:0 x1 armour " + t[3]),
					horse.describe());
			assertEquals(horse, PlayerSettings.getPlayerMount("pd"));
			run("move pd " + (x + 8) + " 64 0.5");
			server.clearOutput();
			out = run("tick 3");
			// Three ticks at 0.15 a tick move every horse 0.45 toward the owner.
			assertEquals(x + 0.45, horse.getLocation().getX(), 1e-9, "it follows");
			assertEquals(t[4], found(PARTICLE, out, 2), out);
			// Ridden onto the next block column, the ground round it shows the theme to each player.
			run("interact pd " + horse.getEntityId());
			// The move crosses into the next block column: from x to x + 1.45, so for x 0.5 it
			// goes from block 0 to block 1 at 1.95.
			out = run("move pd " + (x + 1.45) + " 64 0.5");
			assertEquals(t[5], found(FAKE, out, 1), out);
			TreeSet<String> shown = found(FAKE, out, 2);
			// The column just left, block floor(x) at y 63, is among those shown, so the theme
			// covers ground round the horse and not only under it.
			assertTrue(shown.contains((int) Math.floor(x) + " 63 0"), out);
			// No ground is sent for 49 ticks; on tick 50 grass goes back to exactly the positions
			// that were shown.
			assertFalse(run("tick 49").contains("fake block"));
			assertEquals(x + 1.45, horse.getLocation().getX(), 1e-9, "ridden, it stands still");
			out = run("tick 1");
			assertEquals(set("GRASS:0"), found(FAKE, out, 1), "put back after 50 ticks");
			assertEquals(shown, found(FAKE, out, 2));
			out = choose("pd", MOUNTS, REMOVE);
			assertTrue(out.contains("remove " + horse.label() + "\n"), out);
			assertFalse(PlayerSettings.hasPlayerMount("pd"));
			x += 8;
			// The owner moves to where the next round's horse will spawn, and three ticks pass
			// before that round starts.
			run("move pd " + x + " 64 0.5", "tick 3");
		}
	}

	@Test
	void mountsTakeNoDamageAndAPlayersMountGoesWhenTheyQuit() {
		run("join pe", "op pe");
		choose("pe", MOUNTS, 33);
		LivingEntity horse = owned("pe", "Horse");
		assertEquals("damage " + horse.label() + " ENTITY_ATTACK: cancelled\n", run("damage " + horse.getEntityId()));
		String out = run("quit pe");
		assertTrue(out.startsWith("remove " + horse.label() + "\n"), out);
		assertFalse(PlayerSettings.hasPlayerMount("pe"));
		noError(out + run("tick 3"));
	}

	@Test
	void particleEffectsMenuPlaysEachEffectRoundThePlayerUntilReplacedOrRemoved() {
		// slot, node, particles, lines in 20 ticks
		Object[][] effects = {
			{18, "cloud", set("cloud", "dripWater"), 30},
			{20, "enchanted", set("enchantmenttable"), 2},
			{22, "flamering", set("flame"), 20},
			{24, "waterring", set("dripWater"), 10},
			{26, "heartsring", set("heart"), 20},
			{28, "sparksring", set("fireworksSpark"), 20},
			{30, "tornadoeffect", set("fireworksSpark"), 60},
		};
		run("join pf");
		double x = 0.5;
		for (Object[] t : effects) {
			run("manuaddp pf gadgetsbox." + t[1]);
			noError(choose("pf", EFFECTS, (Integer) t[0]));
			// Two ticks let the new effect start before the player moves.
			run("tick 2");
			x += 10;
			// Moving diagonally by 10 each round keeps x equal to z, so particle offsets are
			// measured from (x, 64, x).
			run("move pf " + x + " 64 " + x);
			server.clearOutput();
			String out = run("tick 20");
			assertEquals(t[2], found(PARTICLE, out, 2), t[1] + " " + out);
			// The number of particle lines in 20 ticks reflects each effect's rate, from 2 for
			// enchanted to 60 for the tornado.
			assertEquals((int) (Integer) t[3], count(out, "[pf] particles"), t[1] + " " + out);
			for (Matcher m = PARTICLE.matcher(out); m.find();) {
				double dx = Double.parseDouble(m.group(3)) - x, dy = Double.parseDouble(m.group(4)) - 64;
				double dz = Double.parseDouble(m.group(5)) - x;
				// Every particle must lie within 1.31 blocks sideways and between 1 and 4.6 blocks
				// above the player's feet.
				assertTrue(Math.sqrt(dx * dx + dz * dz) <= 1.31 && dy >= 1 && dy <= 4.6 + 1e-9, "round the player: " + m.group());
			}
		}
		choose("pf", EFFECTS, REMOVE);
		assertFalse(PlayerSettings.hasPlayerParticlesEffects("pf"));
		assertFalse(run("tick 20").contains("particles"));
	}

	@Test
	void stopRemovesEveryOnlinePlayersPetAndMount() {
		run("join pg", "join ph", "op pg", "op ph");
		choose("pg", PETS, 18);
		choose("pg", MOUNTS, 23);
		choose("ph", MOUNTS, 25);
		// Entities are copied into a list before stop so that they can still be checked once
		// stopped.
		List<Entity> all = new ArrayList<Entity>(server.world().getEntities());
		String out = run("stop");
		noError(out);
		for (Entity e : all) {
			assertTrue(e instanceof Player || !e.isValid(), e.describe());
		}
		// One pet and two horses give exactly three removals.
		assertEquals(3, count(out, "remove "), out);
	}

	@Test
	void petFollowStopsBesideTheOwnerJumpsWhenFarIsLeftAloneWhileRiddenAndEndsWhenTheOwnerLeaves() {
		run("join pi", "join pj");
		Player owner = server.player("pi");
		// The cow starts 5 blocks east of the owner, who stands at the spawn.
		Cow cow = server.world().spawn(new Location(server.world(), 5.5, 64, 0.5), Cow.class);
		PetsUtils.PetFollow(owner, cow, 0.2);
		String out = run("tick 1");
		// The first tick pushes the cow at speed 0.2 straight toward the owner, along -x.
		assertTrue(out.contains("velocity " + cow.label() + " -0.2 0 0"), out);
		run("tick 15");
		// After 16 ticks the cow has stopped near x 3.4, about 3 blocks from the owner, with zero
		// velocity.
		assertEquals(3.4, cow.getLocation().getX(), 0.11, "stops within 3 blocks");
		assertEquals(0, cow.getVelocity().lengthSquared());
		// Once the owner is 20 blocks away, the pet is teleported to the owner's spot instead of
		// pushed.
		out = run("move pi 20 64 0.5", "tick 1");
		assertTrue(out.contains("teleport " + cow.label() + " to 20 64 0.5"), out);
		// While pj rides the cow, it is neither teleported nor pushed.
		cow.setPassenger(server.player("pj"));
		out = run("move pi 40 64 0.5", "tick 3");
		assertFalse(out.contains("teleport " + cow.label()) || out.contains("velocity " + cow.label()), out);
		server.player("pj").leaveVehicle();
		// After the owner quits, the follow stops printing anything, but the cow itself stays.
		run("quit pi");
		out = run("tick 3");
		assertFalse(out.contains(cow.label()), "the owner left: " + out);
		assertTrue(cow.isValid());
	}

	@Test
	void damageRulesGoByThePetNameAndTheNodamageTag() {
		run("join pk");
		Location at = new Location(server.world(), 3.5, 64, 3.5);
		Zombie named = server.world().spawn(at, Zombie.class);
		// The name carries no prefix yet ends in "'s Pet", and that is enough for the hit to be
		// cancelled.
		named.setCustomName("someone's Pet");
		Cow plain = server.world().spawn(at, Cow.class);
		Horse untagged = server.world().spawn(at, Horse.class);
		// A mount's name without the nodamage tag is not protected; the tagged horse with no name
		// is.
		untagged.setCustomName("§b§lpk's Horse");
		Horse tagged = server.world().spawn(at, Horse.class);
		tagged.setMetadata("nodamage", new FixedMetadataValue(GadgetsBox.getPlugin(), "nodamage"));
		assertTrue(run("damage " + named.getEntityId()).endsWith(": cancelled\n"));
		assertTrue(run("damage " + plain.getEntityId()).contains("takes 1"));
		assertTrue(run("damage " + untagged.getEntityId()).contains("takes 1"));
		assertTrue(run("damage " + tagged.getEntityId()).endsWith(": cancelled\n"));
	}

	@Test
	void onePlayersRemoveAndQuitLeaveAnothersPetAndMount() {
		run("join pl", "join pm", "op pl", "op pm");
		choose("pl", PETS, 22);
		choose("pl", MOUNTS, 29);
		choose("pm", PETS, 22);
		choose("pm", MOUNTS, 29);
		LivingEntity pet = owned("pl", "Pet"), horse = owned("pl", "Horse");
		LivingEntity otherPet = owned("pm", "Pet"), otherHorse = owned("pm", "Horse");
		// pm removes both of its own, then takes new ones that its quit removes too.
		String out = choose("pm", PETS, REMOVE) + choose("pm", MOUNTS, REMOVE);
		assertTrue(out.contains("remove " + otherPet.label()) && out.contains("remove " + otherHorse.label()), out);
		choose("pm", PETS, 24);
		choose("pm", MOUNTS, 31);
		run("quit pm");
		// Both of pl's entities survive and stay recorded as pl's.
		assertTrue(pet.isValid() && horse.isValid());
		assertEquals(pet, PlayerSettings.getPlayerPet("pl"));
		assertEquals(horse, PlayerSettings.getPlayerMount("pl"));
	}

	@Test
	void theGroundChangesOnlyForARiddenHorseMovingToAnotherBlockColumn() {
		run("join pn", "op pn");
		choose("pn", MOUNTS, 23);
		LivingEntity horse = owned("pn", "Horse");
		// Moving without riding sends no fake ground.
		assertFalse(run("move pn 2.5 64 0.5", "move pn 0.5 64 0.5").contains("fake block"), "not riding");
		run("interact pn " + horse.getEntityId());
		// Turning, jumping and landing inside block column 0, 0 sends nothing.
		assertFalse(run("move pn 0.9 64 0.9 90 0", "move pn 0.9 66 0.9", "move pn 0.9 64 0.9").contains("fake block"), "same column");
		// Wool with data 5 is put at 1 63 1, under the column the horse enters next.
		server.world().getBlockAt(1, 63, 1).setType(org.bukkit.Material.WOOL);
		server.world().getBlockAt(1, 63, 1).setData((byte) 5);
		// Crossing z into column 1 sends the glacial theme's snow.
		assertTrue(run("move pn 0.9 64 1.2").contains("fake block SNOW_BLOCK:0"));
		// After 50 ticks the wool is sent back with its data, not just its type.
		assertTrue(run("tick 50").contains("fake block WOOL:5 at 1 63 1"), "the real blocks keep their data");
	}

	@Test
	void anEffectEndsWhenThePlayerQuitsAndReachesOnlyPlayersWithin64Blocks() {
		// pp stands 60 blocks from po and pq 70, one inside and one outside the 64-block reach.
		run("join po", "join pp", "join pq", "op po", "move pp 60.5 64 0.5", "move pq 70.5 64 0.5");
		choose("po", EFFECTS, 26);
		String out = run("tick 5");
		assertTrue(out.contains("[pp] particles heart"), out);
		assertFalse(out.contains("[pq] particles"), out);
		// One tick after the quit lets the effect stop, and the next ten ticks must show no
		// particles at all.
		run("quit po", "tick 1");
		out = run("tick 10");
		assertFalse(out.contains("particles"), out);
		noError(out);
	}
}
