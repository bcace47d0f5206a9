// Part of the stand-in for the Minecraft server: the materials the plug-in names, with their 1.7.10 ids.
package org.bukkit;

/**
 * Only the materials listed here exist in this stub, so getMaterial gives null for any other id
 * that Bukkit would resolve.
 */
public enum Material {
    AIR(0, false), GRASS(2), DIRT(3), WOOD(5), BEDROCK(7), STATIONARY_WATER(9, false), WEB(30, false), WOOL(35), RED_MUSHROOM(40, false),
    GOLD_BLOCK(41), IRON_BLOCK(42), TNT(46), OBSIDIAN(49), CHEST(54), DIAMOND_ORE(56), DIAMOND_BLOCK(57),
    FURNACE(61), SNOW_BLOCK(80), JUKEBOX(84), NETHERRACK(87), SOUL_SAND(88), GLOWSTONE(89), JACK_O_LANTERN(91),
    IRON_FENCE(101), MELON_BLOCK(103), WATER_LILY(111, false), NETHER_BRICK(112), NETHER_FENCE(113),
    ENCHANTMENT_TABLE(116), ENDER_STONE(121), REDSTONE_LAMP_ON(124), TRIPWIRE_HOOK(131, false), EMERALD_BLOCK(133),
    COBBLE_WALL(139), TRAPPED_CHEST(146), REDSTONE_BLOCK(152), HOPPER(154), QUARTZ_BLOCK(155), STAINED_CLAY(159),
    HAY_BLOCK(170), COAL_BLOCK(173),
    BOW(261), DIAMOND(264), FEATHER(288), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300),
    LEATHER_BOOTS(301), IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), DIAMOND_CHESTPLATE(311),
    DIAMOND_BOOTS(313), PORK(319), WATER_BUCKET(326), SADDLE(329), REDSTONE(331), SNOW_BALL(332), LEATHER(334), MELON(360),
    INK_SACK(351), BONE(352), BED(355), ROTTEN_FLESH(367), ENDER_PEARL(368), BLAZE_ROD(369), GOLD_NUGGET(371),
    POTION(373), BLAZE_POWDER(377), BREWING_STAND_ITEM(379), MONSTER_EGG(383), EMERALD(388), SKULL_ITEM(397),
    NETHER_STAR(399), FIREWORK(401), IRON_BARDING(417), GOLD_BARDING(418), DIAMOND_BARDING(419),
    GOLD_RECORD(2256), GREEN_RECORD(2257), RECORD_3(2258), RECORD_4(2259), RECORD_5(2260), RECORD_6(2261),
    RECORD_7(2262), RECORD_8(2263), RECORD_9(2264), RECORD_10(2265), RECORD_11(2266), RECORD_12(2267);

    private final int id;
    private final boolean solid;

    Material(int id) {
        // Solidity here is derived rather than listed as in Bukkit: any block id from 1 to 255
        // counts as solid unless its constant passes false, and any item id does not.
        this(id, id > 0 && id < 256);
    }

    Material(int id, boolean solid) {
        this.id = id;
        this.solid = solid;
    }

    public int getId() {
        return id;
    }

    /** A block that items, projectiles and players stand on or hit. */
    public boolean isSolid() {
        return solid;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
