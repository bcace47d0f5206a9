/*
 * Lists the rewards a treasure chest can hand out, each constant tying together the item shown for
 * it, a coloured name template, a tier and a permission node. The name doubles as the reward's
 * identity: isSame compares names, and several constants share a material (TNT, blaze powder,
 * leather armour pieces), so the item alone does not tell them apart. Counted rewards carry "%c%"
 * in their name and the permission "non". One-off rewards carry a fixed name and a node of the
 * form gadgetsbox. followed by a lower-case word.
 */
package com.melrinor.TreasureChest;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Every reward a treasure chest can give: its item, its name and the tier in which ChestRewards
 * draws it. A name carries the words that TreasureChest.giveprize matches, with "%c%" where the
 * amount drawn is filled in (and "%l%" for the tier's colour on coins). permission is the
 * permission node that giveprize grants and the menus check; counted rewards have "non".
 */
public enum GadgetsType {

	/**
	 * Coins is the only name with the "%l%" marker, placed right before the amount, so both are
	 * filled in side by side ahead of " Coins".
	 */
	Coins(new ItemStack(Material.DIAMOND), ChatColor.GREEN + "%l%%c% Coins", RewardChest.Normal, "non"),
	/**
	 * From here to Flamethrower every reward is counted, Normal tier and green, with the amount
	 * replacing "%c%" at the front of the name.
	 */
	FireWorks(new ItemStack(Material.FIREWORK), ChatColor.GREEN + "%c% FireWorks", RewardChest.Normal, "non"),
	TNT(new ItemStack(Material.TNT), ChatColor.GREEN + "%c% TNT", RewardChest.Normal, "non"),
	WaterBomb(new ItemStack(Material.POTION), ChatColor.GREEN + "%c% WaterBomb", RewardChest.Normal, "non"),
	Melon(new ItemStack(Material.MELON_BLOCK), ChatColor.GREEN + "%c% Melon Launcher", RewardChest.Normal, "non"),
	PaintBallGunAmmo(new ItemStack(Material.GOLD_BARDING), ChatColor.GREEN + "%c% PaintBall Gun Ammo", RewardChest.Normal, "non"),
	BatBlast(new ItemStack(Material.IRON_BARDING), ChatColor.GREEN + "%c% Bat Blaster", RewardChest.Normal, "non"),
	Pee(new ItemStack(Material.GOLD_BLOCK), ChatColor.GREEN + "%c% Pee", RewardChest.Normal, "non"),
	Flamethrower(new ItemStack(Material.DIAMOND_BARDING), ChatColor.GREEN + "%c% Flamethrower", RewardChest.Normal, "non"),
	/**
	 * CoinPartyBomb and TreasureKey are the only counted rewards outside Normal: both are Rare,
	 * and their names are gold like every other Rare one.
	 */
	CoinPartyBomb(new ItemStack(Material.DIAMOND_BLOCK), ChatColor.GOLD + "%c% Coin Party Bomb", RewardChest.Rare, "non"),
	TreasureKey(new ItemStack(Material.TRIPWIRE_HOOK), ChatColor.GOLD + "%c% Treasure Key", RewardChest.Rare, "non"),
	/**
	 * Tornado and Trampoline use the web and hopper that the gadget listeners filter held items
	 * by; here they are one-off rewards with a permission node instead of a count.
	 */
	Tornado(new ItemStack(Material.WEB), ChatColor.GOLD + "Tornado", RewardChest.Rare, "gadgetsbox.tornado"),
	Trampoline(new ItemStack(Material.HOPPER), ChatColor.GOLD + "Trampoline", RewardChest.Rare, "gadgetsbox.trampoline"),
	/**
	 * The third ItemStack argument is the data value that picks the item's variant; it is part of
	 * the item, not an amount.
	 */
	Cloud(new ItemStack(Material.INK_SACK, 1, (short) 15), ChatColor.GOLD + "Cloud", RewardChest.Rare, "gadgetsbox.cloud"),
	FlameRing(new ItemStack(Material.BLAZE_POWDER), ChatColor.GOLD + "Flame Ring", RewardChest.Rare, "gadgetsbox.flamering"),
	WaterRing(new ItemStack(Material.WATER_BUCKET), ChatColor.GOLD + "Water Ring", RewardChest.Rare, "gadgetsbox.waterring"),
	HeartsRing(new ItemStack(Material.REDSTONE), ChatColor.GOLD + "Hearts Ring", RewardChest.Rare, "gadgetsbox.heartsring"),
	SparksRing(new ItemStack(Material.NETHER_STAR), ChatColor.GOLD + "Sparks Ring", RewardChest.Rare, "gadgetsbox.sparksring"),
	TornadoEffect(new ItemStack(Material.FEATHER), ChatColor.GOLD + "Tornado Effect", RewardChest.Rare, "gadgetsbox.tornadoeffect"),
	/**
	 * The empty string is needed because ChatColor values cannot be added to each other; it turns
	 * the expression into string concatenation. Every Legendary name here is red and bold.
	 */
	Enchanted(new ItemStack(Material.ENCHANTMENT_TABLE), ChatColor.RED + "" + ChatColor.BOLD + "Enchanted", RewardChest.Legendary, "gadgetsbox.enchanted"),
	SkeletonMorph(new ItemStack(Material.BONE), ChatColor.GOLD + "Skeleton Morph", RewardChest.Rare, "gadgetsbox.skeletonmorph"),
	VillagerMorph(new ItemStack(Material.EMERALD), ChatColor.GOLD + "Villager Morph", RewardChest.Rare, "gadgetsbox.villagermorph"),
	BlazeMorph(new ItemStack(Material.BLAZE_ROD), ChatColor.GOLD + "Blaze Morph", RewardChest.Rare, "gadgetsbox.blazemorph"),
	EndermanMorph(new ItemStack(Material.ENDER_PEARL), ChatColor.GOLD + "Enderman Morph", RewardChest.Rare, "gadgetsbox.endermanmorph"),
	WitchMorph(new ItemStack(Material.BREWING_STAND_ITEM), ChatColor.GOLD + "Witch Morph", RewardChest.Rare, "gadgetsbox.witchmorph"),
	ZombieMorph(new ItemStack(Material.SKULL_ITEM, 1, (short) 2), ChatColor.GOLD + "Zombie Morph", RewardChest.Rare, "gadgetsbox.zombiemorph"),
	PigmanMorph(new ItemStack(Material.GOLD_NUGGET), ChatColor.GOLD + "Pigman Morph", RewardChest.Rare, "gadgetsbox.pigmanmorph"),
	PigMorph(new ItemStack(Material.PORK), ChatColor.GOLD + "Pig Morph", RewardChest.Rare, "gadgetsbox.pigmorph"),
	/**
	 * CreeperMorph uses the same TNT material as the counted TNT reward; only the name, "Creeper
	 * Morph" with no "%c%", separates them.
	 */
	CreeperMorph(new ItemStack(Material.TNT), ChatColor.GOLD + "Creeper Morph", RewardChest.Rare, "gadgetsbox.creepermorph"),
	HalloweenHelmet(new ItemStack(Material.JACK_O_LANTERN), ChatColor.GOLD + "Halloween Helmet", RewardChest.Rare, "gadgetsbox.halloweenhelmet"),
	/**
	 * Halloween, Santa and Disco pieces reuse the leather armour materials, so each material
	 * appears up to three times; the name and permission make each piece distinct.
	 */
	HalloweenChestPlate(new ItemStack(Material.LEATHER_CHESTPLATE), ChatColor.GOLD + "Halloween Chestplate", RewardChest.Rare, "gadgetsbox.halloweenchestplate"),
	HalloweenLeggings(new ItemStack(Material.LEATHER_LEGGINGS), ChatColor.GOLD + "Halloween Leggings", RewardChest.Rare, "gadgetsbox.halloweenleggings"),
	HalloweenBoots(new ItemStack(Material.LEATHER_BOOTS), ChatColor.GOLD + "Halloween Boots", RewardChest.Rare, "gadgetsbox.halloweenboots"),
	SantaHelmet(new ItemStack(Material.LEATHER_HELMET), ChatColor.GOLD + "Santa Helmet", RewardChest.Rare, "gadgetsbox.santahelmet"),
	SantaChestPlate(new ItemStack(Material.LEATHER_CHESTPLATE), ChatColor.GOLD + "Santa Chestplate", RewardChest.Rare, "gadgetsbox.santachestplate"),
	SantaLeggings(new ItemStack(Material.LEATHER_LEGGINGS), ChatColor.GOLD + "Santa Leggings", RewardChest.Rare, "gadgetsbox.santaleggings"),
	SantaBoots(new ItemStack(Material.LEATHER_BOOTS), ChatColor.GOLD + "Santa Boots", RewardChest.Rare, "gadgetsbox.santaboots"),
	DiscoHelmet(new ItemStack(Material.LEATHER_HELMET), ChatColor.RED + "" + ChatColor.BOLD + "Disco Helmet", RewardChest.Legendary, "gadgetsbox.discohelmet"),
	DiscoChestPlate(new ItemStack(Material.LEATHER_CHESTPLATE), ChatColor.RED + "" + ChatColor.BOLD + "Disco Chestplate", RewardChest.Legendary, "gadgetsbox.discochestplate"),
	DiscoLeggings(new ItemStack(Material.LEATHER_LEGGINGS), ChatColor.RED + "" + ChatColor.BOLD + "Disco Leggings", RewardChest.Legendary, "gadgetsbox.discoleggings"),
	DiscoBoots(new ItemStack(Material.LEATHER_BOOTS), ChatColor.RED + "" + ChatColor.BOLD + "Disco Boots", RewardChest.Legendary, "gadgetsbox.discoboots"),
	MuleHorse(new ItemStack(Material.HAY_BLOCK), ChatColor.GOLD + "Mule Horse", RewardChest.Rare, "gadgetsbox.mulehorse"),
	/**
	 * InfernalHorse shares blaze powder with FlameRing but differs in tier, Legendary against
	 * Rare.
	 */
	InfernalHorse(new ItemStack(Material.BLAZE_POWDER), ChatColor.RED + "" + ChatColor.BOLD + "Infernal Horse", RewardChest.Legendary, "gadgetsbox.infernalhorse"),
	GlacialHorse(new ItemStack(Material.SNOW_BALL), ChatColor.RED + "" + ChatColor.BOLD + "Glacial Horse", RewardChest.Legendary, "gadgetsbox.glacialhorse"),
	ZombieHorse(new ItemStack(Material.ROTTEN_FLESH), ChatColor.RED + "" + ChatColor.BOLD + "Zombie Horse", RewardChest.Legendary, "gadgetsbox.zombiehorse"),
	SantaHorse(new ItemStack(Material.RED_MUSHROOM), ChatColor.RED + "" + ChatColor.BOLD + "Santa Horse", RewardChest.Legendary, "gadgetsbox.santahorse"),
	HalloweenHorse(new ItemStack(Material.SKULL_ITEM, 1, (short) 1), ChatColor.RED + "" + ChatColor.BOLD + "Halloween Horse", RewardChest.Legendary, "gadgetsbox.halloweenhorse"),
	NaturalHorse(new ItemStack(Material.WATER_LILY), ChatColor.RED + "" + ChatColor.BOLD + "Natural Horse", RewardChest.Legendary, "gadgetsbox.naturalhorse"),
	/**
	 * Pets are all Uncommon with aqua names, each a spawn egg whose data value selects the
	 * variant.
	 */
	DogPet(new ItemStack(Material.MONSTER_EGG, 1, (short) 95), ChatColor.AQUA + "Dog Pet", RewardChest.Uncommon, "gadgetsbox.dogpet"),
	MousePet(new ItemStack(Material.MONSTER_EGG, 1, (short) 60), ChatColor.AQUA + "Mouse Pet", RewardChest.Uncommon, "gadgetsbox.mousepet"),
	ChickenPet(new ItemStack(Material.MONSTER_EGG, 1, (short) 93), ChatColor.AQUA + "Chicken Pet", RewardChest.Uncommon, "gadgetsbox.chickenpet"),
	CowPet(new ItemStack(Material.MONSTER_EGG, 1, (short) 92), ChatColor.AQUA + "Cow Pet", RewardChest.Uncommon, "gadgetsbox.cowpet"),
	MushroomCowPet(new ItemStack(Material.MONSTER_EGG, 1, (short) 96), ChatColor.AQUA + "MushroomCow Pet", RewardChest.Uncommon, "gadgetsbox.mushroomcowpet"),
	AngryWolfPet(new ItemStack(Material.MONSTER_EGG, 1, (short) 52), ChatColor.AQUA + "AngryWolf Pet", RewardChest.Uncommon, "gadgetsbox.angrywolfpet"),
	CatPet(new ItemStack(Material.MONSTER_EGG, 1, (short) 51), ChatColor.AQUA + "Cat Pet", RewardChest.Uncommon, "gadgetsbox.catpet"),
	AngeryCatPet(new ItemStack(Material.MONSTER_EGG, 1, (short) 56), ChatColor.AQUA + "AngeryCat Pet", RewardChest.Uncommon, "gadgetsbox.angrycatpet"),
	SheepPet(new ItemStack(Material.MONSTER_EGG, 1, (short) 91), ChatColor.AQUA + "Sheep Pet", RewardChest.Uncommon, "gadgetsbox.sheeppet"),
	PigPet(new ItemStack(Material.MONSTER_EGG, 1, (short) 90), ChatColor.AQUA + "Pig Pet", RewardChest.Uncommon, "gadgetsbox.pigpet"),
	/**
	 * The music discs close the list, all Uncommon and aqua like the pets.
	 */
	CatDisc(new ItemStack(Material.GREEN_RECORD), ChatColor.AQUA + "Cat Disc", RewardChest.Uncommon, "gadgetsbox.catdisc"),
	ChripDisc(new ItemStack(Material.RECORD_4), ChatColor.AQUA + "Chrip Disc", RewardChest.Uncommon, "gadgetsbox.chripdisc"),
	MellohiDisc(new ItemStack(Material.RECORD_7), ChatColor.AQUA + "Mellohi Disc", RewardChest.Uncommon, "gadgetsbox.mellohidisc"),
	StalDisc(new ItemStack(Material.RECORD_8), ChatColor.AQUA + "Stal Disc", RewardChest.Uncommon, "gadgetsbox.staldisc"),
	WaitDisc(new ItemStack(Material.RECORD_12), ChatColor.AQUA + "Wait Disc", RewardChest.Uncommon, "gadgetsbox.waitdisc"),
	StradDisc(new ItemStack(Material.RECORD_9), ChatColor.AQUA + "Strad Disc", RewardChest.Uncommon, "gadgetsbox.straddisc"),
	Disc13(new ItemStack(Material.GOLD_RECORD), ChatColor.AQUA + "13 Disc", RewardChest.Uncommon, "gadgetsbox.13disc"),
	BlocksDisc(new ItemStack(Material.RECORD_3), ChatColor.AQUA + "Blocks Disc", RewardChest.Uncommon, "gadgetsbox.blocksdisc"),
	FarDisc(new ItemStack(Material.RECORD_5), ChatColor.AQUA + "Far Disc", RewardChest.Uncommon, "gadgetsbox.fardisc"),
	WardDisc(new ItemStack(Material.RECORD_10), ChatColor.AQUA + "Ward Disc", RewardChest.Uncommon, "gadgetsbox.warddisc"),
	Disc11(new ItemStack(Material.RECORD_11), ChatColor.AQUA + "11 Disc", RewardChest.Uncommon, "gadgetsbox.11disc"),
	MallDisc(new ItemStack(Material.RECORD_6), ChatColor.AQUA + "Mall Disc", RewardChest.Uncommon, "gadgetsbox.malldisc");

	/**
	 * These fields are public and mutable: TreasureChest rewrites them when a reward turns into
	 * coins or is rerolled, and ChestRewards sets the tier of Coins. Readers should not cache a
	 * value and assume it stays current.
	 */
	public ItemStack mat;
	/**
	 * A template, not final text: "%c%" and, for Coins, "%l%" are replaced before display, and the
	 * whole string, colour codes included, is what isSame compares.
	 */
	public String name;
	/**
	 * The tier here agrees with the name's colour in every constant: green Normal, aqua Uncommon,
	 * gold Rare, bold red Legendary.
	 */
	public RewardChest tier;
	/**
	 * "non" stands for no node on every counted reward; each of the others holds a node of its
	 * own.
	 */
	public String permission;

	/**
	 * Runs once per constant when the class loads and stores the arguments as given, so each
	 * constant keeps one ItemStack instance that every reader shares, and any change to it is seen
	 * everywhere.
	 */
	GadgetsType(ItemStack mat, String name, RewardChest tier, String permission) {
		this.mat = mat;
		this.name = name;
		this.tier = tier;
		this.permission = permission;
	}

	/**
	 * Two rewards are the same when they carry the same name, whichever constant holds it.
	 */
	public boolean isSame(GadgetsType g) {
		// Compares the current names, so a name rewritten at run time changes the result; a null
		// argument or a null name throws NullPointerException. For example, Tornado against itself
		// is true, while Tornado against TornadoEffect is false, since "Tornado" and "Tornado
		// Effect" differ as whole strings.
		return name.equals(g.name);
	}
}
