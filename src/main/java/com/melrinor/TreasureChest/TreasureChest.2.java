package com.melrinor.TreasureChest;
import com.melrinor.GadgetsBox;
import com.melrinor.Utils.Hologram;
import com.melrinor.Utils.ParticleEffect;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/*
 * Builds and animates the treasure chest around a player, then clears it away again.
 */
public class TreasureChest implements Listener {

    /**
     * Material that stood at each block before the build replaced it, keyed by serializeLocation
     * of the block. Ordinal 2 reads these values back to restore the floor, so every put has to
     * run before the setType for the same block. Keys hold only the location, so builds that
     * overlap share entries and the last put for a block wins. In this file every access happens
     * inside sync scheduler tasks, which run on the main server thread.
     */
    private static HashMap<String, Material> blocks = new HashMap<String, Material>();
    /**
     * Keyed by player name; the last step of ordinal 2 removes the player's entry.
     */
    private static HashMap<String, Integer> opened = new HashMap<String, Integer>();
    /**
     * Keyed by serialized location. Ordinal 2 looks up the four open spots in the wall ring and
     * calls destroy on any entry it finds there.
     */
    private static HashMap<String, Hologram> holog = new HashMap<String, Hologram>();
    /**
     * Player names. Ordinal 2 removes the name in its last step, at 90 ticks. The list is public
     * and static, so one list is shared by every player and by other classes.
     */
    public static ArrayList<String> isIn = new ArrayList<String>();
    /**
     * Keyed by the Player object, not by name; ordinal 2 removes the entry at 90 ticks.
     */
    public static HashMap<Player, Vector> plas = new HashMap<Player, Vector>();
    /**
     * Keyed by player name. Ordinal 2 stores null instead of removing the key, so containsKey
     * still returns true for the player afterwards while get returns null.
     */
    public static HashMap<String, Double> tcid = new HashMap<String, Double>();

    /**
     * Schedules one stage of the treasure chest effect for p and returns at once; nothing in the
     * world has changed when the method returns. t must not be null, since t.ordinal() is read
     * first, and an ordinal outside 0 to 4 matches no case, so nothing is scheduled. Delays are in
     * server ticks, 20 per second at full speed, so 10L, 30L, 50L and 70L fall at 0.5, 1.5, 2.5
     * and 3.5 seconds. Ordinals 0, 1, 3 and 4 build the same shape with different materials and
     * particles. The shape is a center block at (0,-1,0) with a second block at (0,-2,0) under it,
     * a ring of 8 floor blocks around the center, an outer floor ring of 16 blocks, and a
     * three-block L at each corner on the player's own level. Ordinal 2 builds nothing and takes
     * that shape down again.
     */
    public static void spawnTreasureChest(Player p, TreasureType t) {
        // Cases follow the declaration order of the TreasureType constants
        switch (t.ordinal()) {
            // Ordinal 0: a redstone-lit center, a netherrack inner ring, a nether brick outer ring
            // and nether fence corners, finished with FLAME particles.
            case 0:
                // Stage 1 at 10 ticks. Each task reads p.getLocation() when it runs, so the
                // offsets are relative to where the player stands at that tick. If the player
                // moves to another block between stages, later layers are built around the new
                // spot.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // The material is recorded before setType. If these two steps were
                        // swapped, blocks would hold REDSTONE_LAMP_ON, and ordinal 2 would put the
                        // lamp back instead of the ground.
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 0)), p.getLocation().add(0, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -2, 0)), p.getLocation().add(0, -2, 0).getBlock()
                                .getType());

                        // The redstone block placed directly beneath powers the lamp, so it stays
                        // lit.
                        p.getLocation().add(0, -1, 0).getBlock().setType(Material.REDSTONE_LAMP_ON);
                        p.getLocation().add(0, -2, 0).getBlock().setType(Material.REDSTONE_BLOCK);

                        // Player.playEffect shows the effect to p only; other players see the
                        // block change but not this STEP_SOUND. It runs after setType, so the
                        // sound and particles belong to the new material.
                        p.playEffect(p.getLocation().add(0, -1, 0), Effect.STEP_SOUND, p.getLocation().add(0, -1, 0).getBlock()
                                .getType());

                    }
                }, 10L);

                // Stage 2 at 30 ticks: the 8 floor blocks around the center, a 3x3 square minus
                // its middle.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // All eight positions are recorded before any of them is changed, so each
                        // put stores the ground material rather than netherrack.
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 0)), p.getLocation().add(1, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 0)), p.getLocation().add(-1, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 1)), p.getLocation().add(0, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, -1)), p.getLocation().add(0, -1, -1).getBlock()
                                .getType());

                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 1)), p.getLocation().add(1, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 1)), p.getLocation().add(-1, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, -1)), p.getLocation().add(1, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, -1)), p.getLocation().add(-1, -1, -1).getBlock()
                                .getType());

                        p.getLocation().add(1, -1, 0).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(-1, -1, 0).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(0, -1, 1).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(0, -1, -1).getBlock().setType(Material.NETHERRACK);

                        p.getLocation().add(1, -1, 1).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(-1, -1, 1).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(1, -1, -1).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(-1, -1, -1).getBlock().setType(Material.NETHERRACK);

                        // Each effect reads the block type after setType, so all eight play the
                        // netherrack sound.
                        p.playEffect(p.getLocation().add(1, -1, 0), Effect.STEP_SOUND, p.getLocation().add(1, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 0), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(0, -1, 1), Effect.STEP_SOUND, p.getLocation().add(0, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(0, -1, -1), Effect.STEP_SOUND, p.getLocation().add(0, -1, -1).getBlock()
                                .getType());

                        p.playEffect(p.getLocation().add(1, -1, 1), Effect.STEP_SOUND, p.getLocation().add(1, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 1), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, -1, -1), Effect.STEP_SOUND, p.getLocation().add(1, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, -1), Effect.STEP_SOUND, p.getLocation().add(-1, -1, -1).getBlock()
                                .getType());

                    }
                }, 30L);

                // Stage 3 at 50 ticks: the outer ring of a 5x5 floor, 25 - 9 = 16 blocks.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // There are twenty puts for sixteen blocks, because the corners (2,-1,2),
                        // (2,-1,-2), (-2,-1,2) and (-2,-1,-2) appear in both an x row and a z row.
                        // A repeated put reads the block before anything in this task has changed
                        // it, so it stores the same material again.
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 0)), p.getLocation().add(2, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -1)), p.getLocation().add(2, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -2)), p.getLocation().add(2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 1)), p.getLocation().add(2, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 2)), p.getLocation().add(2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 0)), p.getLocation().add(-2, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -1)), p.getLocation().add(-2, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -2)), p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 1)), p.getLocation().add(-2, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 2)), p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 2)), p.getLocation().add(0, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 2)), p.getLocation().add(-1, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 2)), p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 2)), p.getLocation().add(1, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 2)), p.getLocation().add(2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, -2)), p.getLocation().add(0, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, -2)), p.getLocation().add(-1, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -2)), p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, -2)), p.getLocation().add(1, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -2)), p.getLocation().add(2, -1, -2).getBlock()
                                .getType());

                        // The sides are placed in the order x = +2, x = -2, z = +2, z = -2, each
                        // followed by its step sounds, so the ring appears one side at a time
                        // within the same tick.
                        p.getLocation().add(2, -1, 0).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(2, -1, -1).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(2, -1, -2).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(2, -1, 1).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(2, -1, 2).getBlock().setType(Material.NETHER_BRICK);

                        p.playEffect(p.getLocation().add(2, -1, 0), Effect.STEP_SOUND, p.getLocation().add(2, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -1), Effect.STEP_SOUND, p.getLocation().add(2, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(2, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 1), Effect.STEP_SOUND, p.getLocation().add(2, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(2, -1, 2).getBlock()
                                .getType());

                        p.getLocation().add(-2, -1, 0).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(-2, -1, -1).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(-2, -1, -2).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(-2, -1, 1).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(-2, -1, 2).getBlock().setType(Material.NETHER_BRICK);

                        p.playEffect(p.getLocation().add(-2, -1, 0), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, -1), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 1), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());

                        // This row and the z = -2 row place the corners again, which leaves
                        // NETHER_BRICK in place and replays their sounds.
                        p.getLocation().add(0, -1, 2).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(-1, -1, 2).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(-2, -1, 2).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(1, -1, 2).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(2, -1, 2).getBlock().setType(Material.NETHER_BRICK);

                        p.playEffect(p.getLocation().add(0, -1, 2), Effect.STEP_SOUND, p.getLocation().add(0, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, -1, 2), Effect.STEP_SOUND, p.getLocation().add(1, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(2, -1, 2).getBlock()
                                .getType());

                        p.getLocation().add(0, -1, -2).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(-1, -1, -2).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(-2, -1, -2).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(1, -1, -2).getBlock().setType(Material.NETHER_BRICK);
                        p.getLocation().add(2, -1, -2).getBlock().setType(Material.NETHER_BRICK);

                        p.playEffect(p.getLocation().add(0, -1, -2), Effect.STEP_SOUND, p.getLocation().add(0, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-1, -1, -2)
                                .getBlock().getType());
                        p.playEffect(p.getLocation().add(-2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -2)
                                .getBlock().getType());
                        p.playEffect(p.getLocation().add(1, -1, -2), Effect.STEP_SOUND, p.getLocation().add(1, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(2, -1, -2).getBlock()
                                .getType());

                    }
                }, 50L);

                // Stage 4 at 70 ticks: the corner walls on the player's own level, then
                // createChest.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                        
                        // There are fifteen puts for twelve distinct blocks, because (1,0,2),
                        // (2,0,2) and (2,0,1) are each recorded twice. The edge midpoints (2,0,0),
                        // (-2,0,0), (0,0,2) and (0,0,-2) are neither recorded nor built on here.
                        // Ordinal 2 clears those four spots to AIR in its last step.
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 1)), p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 2)), p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, 2)), p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, -1)), p.getLocation().add(2, 0, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, -2)), p.getLocation().add(2, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, -2)), p.getLocation().add(1, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, 1)), p.getLocation().add(-2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, 2)), p.getLocation().add(-2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, 0, 2)), p.getLocation().add(-1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, 2)), p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 2)), p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 1)), p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, 0, -2)), p.getLocation().add(-1, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, -2)), p.getLocation().add(-2, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, -1)), p.getLocation().add(-2, 0, -1).getBlock()
                                .getType());

                        // Each corner gets an L of three blocks: the corner itself and its two
                        // neighbours along the edges.
                        p.getLocation().add(2, 0, 1).getBlock().setType(Material.NETHER_FENCE);
                        p.getLocation().add(2, 0, 2).getBlock().setType(Material.NETHER_FENCE);
                        p.getLocation().add(1, 0, 2).getBlock().setType(Material.NETHER_FENCE);

                        p.playEffect(p.getLocation().add(2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(1, 0, 2).getBlock()
                                .getType());

                        p.getLocation().add(2, 0, -1).getBlock().setType(Material.NETHER_FENCE);
                        p.getLocation().add(2, 0, -2).getBlock().setType(Material.NETHER_FENCE);
                        p.getLocation().add(1, 0, -2).getBlock().setType(Material.NETHER_FENCE);

                        p.playEffect(p.getLocation().add(2, 0, -1), Effect.STEP_SOUND, p.getLocation().add(2, 0, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, -2), Effect.STEP_SOUND, p.getLocation().add(2, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, 0, -2), Effect.STEP_SOUND, p.getLocation().add(1, 0, -2).getBlock()
                                .getType());

                        p.getLocation().add(-2, 0, 1).getBlock().setType(Material.NETHER_FENCE);
                        p.getLocation().add(-2, 0, 2).getBlock().setType(Material.NETHER_FENCE);
                        p.getLocation().add(-1, 0, 2).getBlock().setType(Material.NETHER_FENCE);

                        p.playEffect(p.getLocation().add(-2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(-2, 0, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(-2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(-1, 0, 2).getBlock()
                                .getType());

                        // This group repeats the (1,0,2), (2,0,2), (2,0,1) corner. The blocks
                        // already hold NETHER_FENCE, so only their step sounds play a second time.
                        p.getLocation().add(1, 0, 2).getBlock().setType(Material.NETHER_FENCE);
                        p.getLocation().add(2, 0, 2).getBlock().setType(Material.NETHER_FENCE);
                        p.getLocation().add(2, 0, 1).getBlock().setType(Material.NETHER_FENCE);

                        p.playEffect(p.getLocation().add(1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(2, 0, 1).getBlock()
                                .getType());

                        p.getLocation().add(-1, 0, -2).getBlock().setType(Material.NETHER_FENCE);
                        p.getLocation().add(-2, 0, -2).getBlock().setType(Material.NETHER_FENCE);
                        p.getLocation().add(-2, 0, -1).getBlock().setType(Material.NETHER_FENCE);

                        p.playEffect(p.getLocation().add(-1, 0, -2), Effect.STEP_SOUND, p.getLocation().add(-1, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, -2), Effect.STEP_SOUND, p.getLocation().add(-2, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, -1), Effect.STEP_SOUND, p.getLocation().add(-2, 0, -1).getBlock()
                                .getType());

                                p.getLocation().add(2, 20, 0);
                                // Called only after every block of this stage has been placed.
                                // FLAME is specific to ordinal 0.
                                createChest(p, ParticleEffect.ParticleType.FLAME);

                    }
                }, 70L);

                // Without this break, ordinal 0 would fall through and also schedule every stage
                // of ordinal 1.
                break;

            // Ordinal 1: a redstone-lit center, a diamond ore inner ring, a bedrock outer ring and
            // cobblestone wall corners, finished with VILLAGER_HAPPY particles. Among the cases
            // shown, this is the only one that tags blocks with metadata.
            case 1:
                // These squares are computed now, at call time, around the player's current block,
                // with sizes 0 to 3 passed to createSquare.
                ArrayList<Location> s0 = createSquare(p.getLocation().getBlock(), 0);
                ArrayList<Location> s1 = createSquare(p.getLocation().getBlock(), 1);
                ArrayList<Location> s2 = createSquare(p.getLocation().getBlock(), 2);
                ArrayList<Location> s3 = createSquare(p.getLocation().getBlock(), 3);

                // The same four squares, one block higher.
                ArrayList<Location> y0 = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 0);
                ArrayList<Location> y1 = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 1);
                ArrayList<Location> y2 = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 2);
                ArrayList<Location> y3 = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 3);

                // Tags every listed block with "treasurechest". FixedMetadataValue ties the value
                // to the plugin, and removeMetadata only drops values owned by the plugin passed
                // to it, so the removal in ordinal 2 has to pass the same GadgetsBox.getPlugin().
                // Block metadata is kept in memory only and is lost on a server restart.
                for (Location l : s0) {
                    l.getBlock().setMetadata("treasurechest", new FixedMetadataValue(GadgetsBox.getPlugin(), "treasurechest"));
                }
                for (Location l : s1) {
                    l.getBlock().setMetadata("treasurechest", new FixedMetadataValue(GadgetsBox.getPlugin(), "treasurechest"));
                }
                for (Location l : s2) {
                    l.getBlock().setMetadata("treasurechest", new FixedMetadataValue(GadgetsBox.getPlugin(), "treasurechest"));
                }
                for (Location l : s3) {
                    l.getBlock().setMetadata("treasurechest", new FixedMetadataValue(GadgetsBox.getPlugin(), "treasurechest"));
                }

                // The tagging is done before any stage is scheduled, so the blocks are marked for
                // the whole 70 ticks of the build.
                for (Location l : y0) {
                    l.getBlock().setMetadata("treasurechest", new FixedMetadataValue(GadgetsBox.getPlugin(), "treasurechest"));
                }
                for (Location l : y1) {
                    l.getBlock().setMetadata("treasurechest", new FixedMetadataValue(GadgetsBox.getPlugin(), "treasurechest"));
                }
                for (Location l : y2) {
                    l.getBlock().setMetadata("treasurechest", new FixedMetadataValue(GadgetsBox.getPlugin(), "treasurechest"));
                }
                for (Location l : y3) {
                    l.getBlock().setMetadata("treasurechest", new FixedMetadataValue(GadgetsBox.getPlugin(), "treasurechest"));
                }

                // Stage 1 at 10 ticks follows the same rule as ordinal 0: record, then replace,
                // then play the effect.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // The recording must come before the setType below, or ordinal 2 would
                        // restore the lamp and the redstone block.
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 0)), p.getLocation().add(0, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -2, 0)), p.getLocation().add(0, -2, 0).getBlock()
                                .getType());

                        // The redstone block placed directly beneath keeps this lamp lit.
                        p.getLocation().add(0, -1, 0).getBlock().setType(Material.REDSTONE_LAMP_ON);
                        p.getLocation().add(0, -2, 0).getBlock().setType(Material.REDSTONE_BLOCK);

                        // This effect is seen only by p and uses the lamp's material, because it
                        // runs after setType.
                        p.playEffect(p.getLocation().add(0, -1, 0), Effect.STEP_SOUND, p.getLocation().add(0, -1, 0).getBlock().getType());

                    }
                }, 10L);

                // Stage 2 at 30 ticks: the 8 inner floor blocks become DIAMOND_ORE.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // All eight puts run before any of the setType calls, so no put records
                        // DIAMOND_ORE.
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 0)), p.getLocation().add(1, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 0)), p.getLocation().add(-1, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 1)), p.getLocation().add(0, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, -1)), p.getLocation().add(0, -1, -1).getBlock()
                                .getType());

                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 1)), p.getLocation().add(1, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 1)), p.getLocation().add(-1, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, -1)), p.getLocation().add(1, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, -1)), p.getLocation().add(-1, -1, -1).getBlock()
                                .getType());

                        // These are the same positions recorded just above. A position added on
                        // only one side would be either left unrestored or restored from a stale
                        // entry.
                        p.getLocation().add(1, -1, 0).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(-1, -1, 0).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(0, -1, 1).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(0, -1, -1).getBlock().setType(Material.DIAMOND_ORE);

                        p.getLocation().add(1, -1, 1).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(-1, -1, 1).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(1, -1, -1).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(-1, -1, -1).getBlock().setType(Material.DIAMOND_ORE);

                        // These effects run after setType, so they play the diamond ore sound.
                        p.playEffect(p.getLocation().add(1, -1, 0), Effect.STEP_SOUND, p.getLocation().add(1, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 0), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(0, -1, 1), Effect.STEP_SOUND, p.getLocation().add(0, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(0, -1, -1), Effect.STEP_SOUND, p.getLocation().add(0, -1, -1).getBlock()
                                .getType());

                        p.playEffect(p.getLocation().add(1, -1, 1), Effect.STEP_SOUND, p.getLocation().add(1, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 1), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, -1, -1), Effect.STEP_SOUND, p.getLocation().add(1, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, -1), Effect.STEP_SOUND, p.getLocation().add(-1, -1, -1).getBlock()
                                .getType());

                    }
                }, 30L);

                // Stage 3 at 50 ticks: the 16-block outer ring becomes BEDROCK.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // There are twenty puts for sixteen blocks; the four corners are recorded
                        // twice, both times before this task changes them.
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 0)), p.getLocation().add(2, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -1)), p.getLocation().add(2, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -2)), p.getLocation().add(2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 1)), p.getLocation().add(2, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 2)), p.getLocation().add(2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 0)), p.getLocation().add(-2, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -1)), p.getLocation().add(-2, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -2)), p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 1)), p.getLocation().add(-2, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 2)), p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 2)), p.getLocation().add(0, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 2)), p.getLocation().add(-1, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 2)), p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 2)), p.getLocation().add(1, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 2)), p.getLocation().add(2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, -2)), p.getLocation().add(0, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, -2)), p.getLocation().add(-1, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -2)), p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, -2)), p.getLocation().add(1, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -2)), p.getLocation().add(2, -1, -2).getBlock()
                                .getType());

                        // The side x = +2 is placed first. The corners are set again by the z
                        // rows, with the same material.
                        p.getLocation().add(2, -1, 0).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(2, -1, -1).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(2, -1, -2).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(2, -1, 1).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(2, -1, 2).getBlock().setType(Material.BEDROCK);

                        p.playEffect(p.getLocation().add(2, -1, 0), Effect.STEP_SOUND, p.getLocation().add(2, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -1), Effect.STEP_SOUND, p.getLocation().add(2, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(2, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 1), Effect.STEP_SOUND, p.getLocation().add(2, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(2, -1, 2).getBlock()
                                .getType());

                        p.getLocation().add(-2, -1, 0).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(-2, -1, -1).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(-2, -1, -2).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(-2, -1, 1).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(-2, -1, 2).getBlock().setType(Material.BEDROCK);

                        p.playEffect(p.getLocation().add(-2, -1, 0), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, -1), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 1), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());

                        // This z = +2 row repeats (-2,-1,2) and (2,-1,2) from the x rows.
                        p.getLocation().add(0, -1, 2).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(-1, -1, 2).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(-2, -1, 2).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(1, -1, 2).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(2, -1, 2).getBlock().setType(Material.BEDROCK);

                        p.playEffect(p.getLocation().add(0, -1, 2), Effect.STEP_SOUND, p.getLocation().add(0, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, -1, 2), Effect.STEP_SOUND, p.getLocation().add(1, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(2, -1, 2).getBlock()
                                .getType());

                        p.getLocation().add(0, -1, -2).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(-1, -1, -2).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(-2, -1, -2).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(1, -1, -2).getBlock().setType(Material.BEDROCK);
                        p.getLocation().add(2, -1, -2).getBlock().setType(Material.BEDROCK);

                        p.playEffect(p.getLocation().add(0, -1, -2), Effect.STEP_SOUND, p.getLocation().add(0, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-1, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, -1, -2), Effect.STEP_SOUND, p.getLocation().add(1, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(2, -1, -2).getBlock()
                                .getType());

                    }
                }, 50L);

                // Stage 4 at 70 ticks: the COBBLE_WALL corners, then createChest.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                       
                        // Fifteen puts cover twelve distinct blocks. The four edge midpoints stay
                        // unrecorded and open.
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 1)), p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 2)), p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, 2)), p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, -1)), p.getLocation().add(2, 0, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, -2)), p.getLocation().add(2, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, -2)), p.getLocation().add(1, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, 1)), p.getLocation().add(-2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, 2)), p.getLocation().add(-2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, 0, 2)), p.getLocation().add(-1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, 2)), p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 2)), p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 1)), p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, 0, -2)), p.getLocation().add(-1, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, -2)), p.getLocation().add(-2, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, -1)), p.getLocation().add(-2, 0, -1).getBlock()
                                .getType());

                        // Each corner gets a three-block L: the corner itself plus one neighbour
                        // along each edge.
                        p.getLocation().add(2, 0, 1).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(2, 0, 2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(1, 0, 2).getBlock().setType(Material.COBBLE_WALL);

                        p.playEffect(p.getLocation().add(2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(1, 0, 2).getBlock()
                                .getType());

                        p.getLocation().add(2, 0, -1).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(2, 0, -2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(1, 0, -2).getBlock().setType(Material.COBBLE_WALL);

                        p.playEffect(p.getLocation().add(2, 0, -1), Effect.STEP_SOUND, p.getLocation().add(2, 0, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, -2), Effect.STEP_SOUND, p.getLocation().add(2, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, 0, -2), Effect.STEP_SOUND, p.getLocation().add(1, 0, -2).getBlock()
                                .getType());

                        p.getLocation().add(-2, 0, 1).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(-2, 0, 2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(-1, 0, 2).getBlock().setType(Material.COBBLE_WALL);

                        p.playEffect(p.getLocation().add(-2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(-2, 0, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(-2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(-1, 0, 2).getBlock()
                                .getType());

                        // This group repeats the first corner. The blocks already hold
                        // COBBLE_WALL, so only the sounds play again.
                        p.getLocation().add(1, 0, 2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(2, 0, 2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(2, 0, 1).getBlock().setType(Material.COBBLE_WALL);

                        p.playEffect(p.getLocation().add(1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(2, 0, 1).getBlock()
                                .getType());

                        p.getLocation().add(-1, 0, -2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(-2, 0, -2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(-2, 0, -1).getBlock().setType(Material.COBBLE_WALL);

                        p.playEffect(p.getLocation().add(-1, 0, -2), Effect.STEP_SOUND, p.getLocation().add(-1, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, -2), Effect.STEP_SOUND, p.getLocation().add(-2, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, -1), Effect.STEP_SOUND, p.getLocation().add(-2, 0, -1).getBlock()
                                .getType());
                    
                                p.getLocation().add(2, 20, 0);
                                // Called after the last wall block is placed. Ordinal 4 uses the
                                // same VILLAGER_HAPPY particles.
                                createChest(p, ParticleEffect.ParticleType.VILLAGER_HAPPY);

                    }
                }, 70L);

                break;

            // Ordinal 2 places nothing and takes down a build. The tasks are written in the order
            // 70, 50, 30, 10, 90, but they run by delay: walls at 10, outer ring at 30, inner ring
            // at 50, center at 70, and the open spots and player state at 90. That is the build
            // order reversed.
            case 2:
                // The position is captured once, now. Every task below works from locs, so the
                // blocks restored and cleared stay where they are even if the player walks away
                // during the 90 ticks.
                String locs = serializeLocation(p.getLocation());

                // Runs at 70 ticks, after both floor rings are back: restores the center and the
                // block beneath it.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // The lookup only finds an entry when deserializeLocation(locs).add(...)
                        // serializes to the same string that p.getLocation().add(...) gave when
                        // the block was recorded. The restore therefore lines up only if the
                        // player is standing on the same block as during the build.
                        deserializeLocation(locs).add(0, -1, 0).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(0, -1, 0))));
                        deserializeLocation(locs).add(0, -2, 0).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(0, -2, 0))));

                        // This effect comes after setType, so it plays the restored ground's
                        // sound.
                        p.playEffect(deserializeLocation(locs).add(0, -1, 0), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(0, -1, 0).getBlock().getType());

                    }
                }, 70L);

                // Runs at 50 ticks: restores the 8 inner ring blocks from their recorded
                // materials.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // Each block reads its own key, so the order of these eight restores does
                        // not matter.
                        deserializeLocation(locs).add(1, -1, 0).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(1, -1, 0))));
                        deserializeLocation(locs).add(-1, -1, 0).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-1, -1, 0))));
                        deserializeLocation(locs).add(0, -1, 1).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(0, -1, 1))));
                        deserializeLocation(locs).add(0, -1, -1).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(0, -1, -1))));

                        deserializeLocation(locs).add(1, -1, 1).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(1, -1, 1))));
                        deserializeLocation(locs).add(-1, -1, 1).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-1, -1, 1))));
                        deserializeLocation(locs).add(1, -1, -1).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(1, -1, -1))));
                        deserializeLocation(locs).add(-1, -1, -1).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-1, -1, -1))));

                        // These effects run after the restore and show the ground material, not
                        // the chest material.
                        p.playEffect(deserializeLocation(locs).add(1, -1, 0), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(1, -1, 0).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-1, -1, 0), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-1, -1, 0).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(0, -1, 1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(0, -1, 1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(0, -1, -1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(0, -1, -1).getBlock().getType());

                        p.playEffect(deserializeLocation(locs).add(1, -1, 1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(1, -1, 1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-1, -1, 1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-1, -1, 1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(1, -1, -1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(1, -1, -1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-1, -1, -1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-1, -1, -1).getBlock().getType());

                    }
                }, 50L);

                // Runs at 30 ticks: restores the 16-block outer ring. The four corners are
                // restored twice from the same key.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // Side x = +2, then x = -2, z = +2, z = -2, mirroring the order used when
                        // building.
                        deserializeLocation(locs).add(2, -1, 0).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(2, -1, 0))));
                        deserializeLocation(locs).add(2, -1, -1).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(2, -1, -1))));
                        deserializeLocation(locs).add(2, -1, -2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(2, -1, -2))));
                        deserializeLocation(locs).add(2, -1, 1).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(2, -1, 1))));
                        deserializeLocation(locs).add(2, -1, 2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(2, -1, 2))));

                        p.playEffect(deserializeLocation(locs).add(2, -1, 0), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, -1, 0).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, -1, -1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, -1, -1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, -1, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, -1, -2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, -1, 1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, -1, 1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, -1, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, -1, 2).getBlock().getType());

                        deserializeLocation(locs).add(-2, -1, 0).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-2, -1, 0))));
                        deserializeLocation(locs).add(-2, -1, -1).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-2, -1, -1))));
                        deserializeLocation(locs).add(-2, -1, -2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-2, -1, -2))));
                        deserializeLocation(locs).add(-2, -1, 1).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-2, -1, 1))));
                        deserializeLocation(locs).add(-2, -1, 2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-2, -1, 2))));

                        p.playEffect(deserializeLocation(locs).add(-2, -1, 0), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, -1, 0).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-2, -1, -1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, -1, -1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-2, -1, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, -1, -2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-2, -1, 1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, -1, 1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-2, -1, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, -1, 2).getBlock().getType());

                        // This row repeats (-2,-1,2) and (2,-1,2); the second restore writes the
                        // same recorded material.
                        deserializeLocation(locs).add(0, -1, 2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(0, -1, 2))));
                        deserializeLocation(locs).add(-1, -1, 2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-1, -1, 2))));
                        deserializeLocation(locs).add(-2, -1, 2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-2, -1, 2))));
                        deserializeLocation(locs).add(1, -1, 2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(1, -1, 2))));
                        deserializeLocation(locs).add(2, -1, 2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(2, -1, 2))));

                        p.playEffect(deserializeLocation(locs).add(0, -1, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(0, -1, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-1, -1, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-1, -1, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-2, -1, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, -1, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(1, -1, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(1, -1, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, -1, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, -1, 2).getBlock().getType());

                        deserializeLocation(locs).add(0, -1, -2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(0, -1, -2))));
                        deserializeLocation(locs).add(-1, -1, -2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-1, -1, -2))));
                        deserializeLocation(locs).add(-2, -1, -2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(-2, -1, -2))));
                        deserializeLocation(locs).add(1, -1, -2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(1, -1, -2))));
                        deserializeLocation(locs).add(2, -1, -2).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(2, -1, -2))));

                        p.playEffect(deserializeLocation(locs).add(0, -1, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(0, -1, -2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-1, -1, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-1, -1, -2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-2, -1, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, -1, -2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(1, -1, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(1, -1, -2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, -1, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, -1, -2).getBlock().getType());

                    }
                }, 30L);

                // Runs at 10 ticks, the first step of the teardown: clears the corner walls on the
                // player's level. These blocks are set to AIR; blocks is consulted only for the
                // floor layers.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // The effect runs before setType here, so STEP_SOUND carries the wall
                        // material. Moved after the AIR change, it would carry AIR instead.
                        p.playEffect(deserializeLocation(locs).add(2, 0, 1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, 1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(1, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(1, 0, 2).getBlock().getType());

                        // The three blocks of this corner are cleared only after their effects
                        // have been played.
                        deserializeLocation(locs).add(2, 0, 1).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(2, 0, 2).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(1, 0, 2).getBlock().setType(Material.AIR);

                        p.playEffect(deserializeLocation(locs).add(2, 0, -1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, -1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, 0, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, -2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(1, 0, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(1, 0, -2).getBlock().getType());

                        deserializeLocation(locs).add(2, 0, -1).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(2, 0, -2).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(1, 0, -2).getBlock().setType(Material.AIR);

                        p.playEffect(deserializeLocation(locs).add(-2, 0, 1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, 0, 1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-2, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, 0, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-1, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-1, 0, 2).getBlock().getType());

                        deserializeLocation(locs).add(-2, 0, 1).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(-2, 0, 2).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(-1, 0, 2).getBlock().setType(Material.AIR);

                        // This repeats the first corner. Those blocks were already set to AIR
                        // above, so these three effects carry AIR.
                        p.playEffect(deserializeLocation(locs).add(1, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(1, 0, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, 0, 1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, 1).getBlock().getType());

                        deserializeLocation(locs).add(1, 0, 2).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(2, 0, 2).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(2, 0, 1).getBlock().setType(Material.AIR);

                        // The last corner at (-1,0,-2), (-2,0,-2), (-2,0,-1) follows the same
                        // order as the others: effect first, then AIR.
                        p.playEffect(deserializeLocation(locs).add(-1, 0, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-1, 0, -2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-2, 0, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, 0, -2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-2, 0, -1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, 0, -1).getBlock().getType());

                        deserializeLocation(locs).add(-1, 0, -2).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(-2, 0, -2).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(-2, 0, -1).getBlock().setType(Material.AIR);

                    }
                }, 10L);

                // Runs at 90 ticks, after the whole floor is back: clears the four open spots in
                // the wall ring and resets the player's entries.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(),
                        new Runnable() {
                    @Override
                    public void run() {

                        // The effects run before the spots are cleared, so they use whatever block
                        // stands there at this moment.
                        p.playEffect(deserializeLocation(locs).add(0, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(0, 0, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, 0, 0), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, 0).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-2, 0, 0), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, 0, 0).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(0, 0, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(0, 0, -2).getBlock().getType());

                        // Every entity within a radius argument of 1 around each spot is removed.
                        // A Bat also has its passenger removed before the Bat itself.
                        for (Entity en : getNearbyEntities(deserializeLocation(locs).add(0, 0, 2), 1)) {
                            if (en instanceof Bat) {
                                en.getPassenger().remove();
                            }
                            en.remove();
                        }
                        for (Entity en : getNearbyEntities(deserializeLocation(locs).add(2, 0, 0), 1)) {
                            if (en instanceof Bat) {
                                en.getPassenger().remove();
                            }
                            en.remove();
                        }
                        for (Entity en : getNearbyEntities(deserializeLocation(locs).add(-2, 0, 0), 1)) {
                            if (en instanceof Bat) {
                                en.getPassenger().remove();
                            }
                            en.remove();
                        }
                        for (Entity en : getNearbyEntities(deserializeLocation(locs).add(0, 0, -2), 1)) {
                            if (en instanceof Bat) {
                                en.getPassenger().remove();
                            }
                            en.remove();
                        }

                        // get returns null for a spot with no entry, and the check skips destroy
                        // in that case.
                        if (holog.get(serializeLocation(deserializeLocation(locs).add(0, 0, 2))) != null) {
                            holog.get(serializeLocation(deserializeLocation(locs).add(0, 0, 2))).destroy();
                        }
                        if (holog.get(serializeLocation(deserializeLocation(locs).add(2, 0, 0))) != null) {
                            holog.get(serializeLocation(deserializeLocation(locs).add(2, 0, 0))).destroy();
                        }
                        if (holog.get(serializeLocation(deserializeLocation(locs).add(-2, 0, 0))) != null) {
                            holog.get(serializeLocation(deserializeLocation(locs).add(-2, 0, 0))).destroy();
                        }
                        if (holog.get(serializeLocation(deserializeLocation(locs).add(0, 0, -2))) != null) {
                            holog.get(serializeLocation(deserializeLocation(locs).add(0, 0, -2))).destroy();
                        }

                        // These four spots are set to AIR. Nothing was recorded for them in
                        // blocks, so there is no earlier material to restore here.
                        deserializeLocation(locs).add(0, 0, 2).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(2, 0, 0).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(-2, 0, 0).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(0, 0, -2).getBlock().setType(Material.AIR);
                        // ArrayList.remove(Object) drops only the first matching name. If the same
                        // name was added twice, one copy stays.
                        isIn.remove(p.getName());
                       
                        // Removes the JUMP effect from p at the end of the teardown.
                        p.removePotionEffect(PotionEffectType.JUMP);
                        // The key is the Player object itself, so this removal matches only the
                        // entry stored for this same object.
                        plas.remove(p);
                        // Storing null keeps the key, so code that checks containsKey still sees
                        // the player.
                        tcid.put(p.getName(), null);
                        // Keyed by name, like isIn and tcid.
                        opened.remove(p.getName());

                        // These squares are taken around the player's position when this task
                        // runs, not around locs. They match the blocks tagged by ordinal 1 only if
                        // the player is on the same block as when that call ran.
                        ArrayList<Location> s0c = createSquare(p.getLocation().getBlock(), 0);
                        ArrayList<Location> s1c = createSquare(p.getLocation().getBlock(), 1);
                        ArrayList<Location> s2c = createSquare(p.getLocation().getBlock(), 2);
                        ArrayList<Location> s3c = createSquare(p.getLocation().getBlock(), 3);

                        ArrayList<Location> y0c = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 0);
                        ArrayList<Location> y1c = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 1);
                        ArrayList<Location> y2c = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 2);
                        ArrayList<Location> y3c = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 3);

                        // removeMetadata is called with the same plugin that set the value in
                        // ordinal 1; called with a different plugin, it would leave the tag in
                        // place.
                        for (Location l : s0c) {
                            l.getBlock().removeMetadata("treasurechest", GadgetsBox.getPlugin());
                        }
                        for (Location l : s1c) {
                            l.getBlock().removeMetadata("treasurechest", GadgetsBox.getPlugin());
                        }
                        for (Location l : s2c) {
                            l.getBlock().removeMetadata("treasurechest", GadgetsBox.getPlugin());
                        }
                        for (Location l : s3c) {
                            l.getBlock().removeMetadata("treasurechest", GadgetsBox.getPlugin());
                        }

                        for (Location l : y0c) {
                            l.getBlock().removeMetadata("treasurechest", GadgetsBox.getPlugin());
                        }
                        for (Location l : y1c) {
                            l.getBlock().removeMetadata("treasurechest", GadgetsBox.getPlugin());
                        }
                        for (Location l : y2c) {
                            l.getBlock().removeMetadata("treasurechest", GadgetsBox.getPlugin());
                        }
                        for (Location l : y3c) {
                            l.getBlock().removeMetadata("treasurechest", GadgetsBox.getPlugin());
                        }

                    }
                }, 90L);

                // Without this break, ordinal 2 would fall through and also schedule a full build
                // for ordinal 3.
                break;

            // Ordinal 3: a redstone-lit center, a furnace inner ring, a coal block outer ring and
            // iron fence corners, finished with SMOKE_LARGE particles.
            case 3:
                // Stage 1 at 10 ticks: the same center and redstone block as the other builds,
                // recorded before they are replaced.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                       
                        // The recording must come before setType, or the teardown would restore
                        // the lamp and the redstone block.
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 0)), p.getLocation().add(0, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -2, 0)), p.getLocation().add(0, -2, 0).getBlock()
                                .getType());

                        p.getLocation().add(0, -1, 0).getBlock().setType(Material.REDSTONE_LAMP_ON);
                        p.getLocation().add(0, -2, 0).getBlock().setType(Material.REDSTONE_BLOCK);

                        p.playEffect(p.getLocation().add(0, -1, 0), Effect.STEP_SOUND, p.getLocation().add(0, -1, 0).getBlock().getType());

                    }
                }, 10L);

                // Stage 2 at 30 ticks: the 8 inner floor blocks become FURNACE.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 0)), p.getLocation().add(1, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 0)), p.getLocation().add(-1, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 1)), p.getLocation().add(0, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, -1)), p.getLocation().add(0, -1, -1).getBlock()
                                .getType());

                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 1)), p.getLocation().add(1, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 1)), p.getLocation().add(-1, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, -1)), p.getLocation().add(1, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, -1)), p.getLocation().add(-1, -1, -1).getBlock()
                                .getType());

                        // The setType calls come only after all eight puts, so every recorded
                        // value is the ground that was there before.
                        p.getLocation().add(1, -1, 0).getBlock().setType(Material.FURNACE);
                        p.getLocation().add(-1, -1, 0).getBlock().setType(Material.FURNACE);
                        p.getLocation().add(0, -1, 1).getBlock().setType(Material.FURNACE);
                        p.getLocation().add(0, -1, -1).getBlock().setType(Material.FURNACE);

                        p.getLocation().add(1, -1, 1).getBlock().setType(Material.FURNACE);
                        p.getLocation().add(-1, -1, 1).getBlock().setType(Material.FURNACE);
                        p.getLocation().add(1, -1, -1).getBlock().setType(Material.FURNACE);
                        p.getLocation().add(-1, -1, -1).getBlock().setType(Material.FURNACE);

                        p.playEffect(p.getLocation().add(1, -1, 0), Effect.STEP_SOUND, p.getLocation().add(1, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 0), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(0, -1, 1), Effect.STEP_SOUND, p.getLocation().add(0, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(0, -1, -1), Effect.STEP_SOUND, p.getLocation().add(0, -1, -1).getBlock()
                                .getType());

                        p.playEffect(p.getLocation().add(1, -1, 1), Effect.STEP_SOUND, p.getLocation().add(1, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 1), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, -1, -1), Effect.STEP_SOUND, p.getLocation().add(1, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, -1), Effect.STEP_SOUND, p.getLocation().add(-1, -1, -1).getBlock()
                                .getType());

                    }
                }, 30L);

                // Stage 3 at 50 ticks: the 16-block outer ring becomes COAL_BLOCK. There are
                // twenty puts because the four corners are listed twice.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // The corner puts are repeated before any change in this task, so the
                        // repeats store the same material.
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 0)), p.getLocation().add(2, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -1)), p.getLocation().add(2, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -2)), p.getLocation().add(2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 1)), p.getLocation().add(2, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 2)), p.getLocation().add(2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 0)), p.getLocation().add(-2, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -1)), p.getLocation().add(-2, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -2)), p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 1)), p.getLocation().add(-2, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 2)), p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 2)), p.getLocation().add(0, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 2)), p.getLocation().add(-1, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 2)), p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 2)), p.getLocation().add(1, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 2)), p.getLocation().add(2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, -2)), p.getLocation().add(0, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, -2)), p.getLocation().add(-1, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -2)), p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, -2)), p.getLocation().add(1, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -2)), p.getLocation().add(2, -1, -2).getBlock()
                                .getType());

                        // Sides are placed in the order x = +2, x = -2, z = +2, z = -2; corners
                        // receive COAL_BLOCK twice.
                        p.getLocation().add(2, -1, 0).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(2, -1, -1).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(2, -1, -2).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(2, -1, 1).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(2, -1, 2).getBlock().setType(Material.COAL_BLOCK);

                        p.playEffect(p.getLocation().add(2, -1, 0), Effect.STEP_SOUND, p.getLocation().add(2, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -1), Effect.STEP_SOUND, p.getLocation().add(2, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(2, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 1), Effect.STEP_SOUND, p.getLocation().add(2, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(2, -1, 2).getBlock()
                                .getType());

                        p.getLocation().add(-2, -1, 0).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(-2, -1, -1).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(-2, -1, -2).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(-2, -1, 1).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(-2, -1, 2).getBlock().setType(Material.COAL_BLOCK);

                        p.playEffect(p.getLocation().add(-2, -1, 0), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, -1), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 1), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());

                        p.getLocation().add(0, -1, 2).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(-1, -1, 2).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(-2, -1, 2).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(1, -1, 2).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(2, -1, 2).getBlock().setType(Material.COAL_BLOCK);

                        p.playEffect(p.getLocation().add(0, -1, 2), Effect.STEP_SOUND, p.getLocation().add(0, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, -1, 2), Effect.STEP_SOUND, p.getLocation().add(1, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(2, -1, 2).getBlock()
                                .getType());

                        p.getLocation().add(0, -1, -2).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(-1, -1, -2).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(-2, -1, -2).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(1, -1, -2).getBlock().setType(Material.COAL_BLOCK);
                        p.getLocation().add(2, -1, -2).getBlock().setType(Material.COAL_BLOCK);

                        p.playEffect(p.getLocation().add(0, -1, -2), Effect.STEP_SOUND, p.getLocation().add(0, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-1, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, -1, -2), Effect.STEP_SOUND, p.getLocation().add(1, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(2, -1, -2).getBlock()
                                .getType());

                    }
                }, 50L);

                // Stage 4 at 70 ticks: the IRON_FENCE corners, then createChest.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // Fifteen puts cover twelve distinct blocks, with (1,0,2), (2,0,2) and
                        // (2,0,1) recorded twice. The edge midpoints are left open.
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 1)), p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 2)), p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, 2)), p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, -1)), p.getLocation().add(2, 0, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, -2)), p.getLocation().add(2, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, -2)), p.getLocation().add(1, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, 1)), p.getLocation().add(-2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, 2)), p.getLocation().add(-2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, 0, 2)), p.getLocation().add(-1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, 2)), p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 2)), p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 1)), p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, 0, -2)), p.getLocation().add(-1, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, -2)), p.getLocation().add(-2, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, -1)), p.getLocation().add(-2, 0, -1).getBlock()
                                .getType());

                        // Each corner gets an L of three blocks.
                        p.getLocation().add(2, 0, 1).getBlock().setType(Material.IRON_FENCE);
                        p.getLocation().add(2, 0, 2).getBlock().setType(Material.IRON_FENCE);
                        p.getLocation().add(1, 0, 2).getBlock().setType(Material.IRON_FENCE);

                        p.playEffect(p.getLocation().add(2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(1, 0, 2).getBlock()
                                .getType());

                        p.getLocation().add(2, 0, -1).getBlock().setType(Material.IRON_FENCE);
                        p.getLocation().add(2, 0, -2).getBlock().setType(Material.IRON_FENCE);
                        p.getLocation().add(1, 0, -2).getBlock().setType(Material.IRON_FENCE);

                        p.playEffect(p.getLocation().add(2, 0, -1), Effect.STEP_SOUND, p.getLocation().add(2, 0, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, -2), Effect.STEP_SOUND, p.getLocation().add(2, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, 0, -2), Effect.STEP_SOUND, p.getLocation().add(1, 0, -2).getBlock()
                                .getType());

                        p.getLocation().add(-2, 0, 1).getBlock().setType(Material.IRON_FENCE);
                        p.getLocation().add(-2, 0, 2).getBlock().setType(Material.IRON_FENCE);
                        p.getLocation().add(-1, 0, 2).getBlock().setType(Material.IRON_FENCE);

                        p.playEffect(p.getLocation().add(-2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(-2, 0, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(-2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(-1, 0, 2).getBlock()
                                .getType());

                        // This group repeats the first corner, which already holds IRON_FENCE, so
                        // only the sounds replay.
                        p.getLocation().add(1, 0, 2).getBlock().setType(Material.IRON_FENCE);
                        p.getLocation().add(2, 0, 2).getBlock().setType(Material.IRON_FENCE);
                        p.getLocation().add(2, 0, 1).getBlock().setType(Material.IRON_FENCE);

                        p.playEffect(p.getLocation().add(1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(2, 0, 1).getBlock()
                                .getType());

                        p.getLocation().add(-1, 0, -2).getBlock().setType(Material.IRON_FENCE);
                        p.getLocation().add(-2, 0, -2).getBlock().setType(Material.IRON_FENCE);
                        p.getLocation().add(-2, 0, -1).getBlock().setType(Material.IRON_FENCE);

                        p.playEffect(p.getLocation().add(-1, 0, -2), Effect.STEP_SOUND, p.getLocation().add(-1, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, -2), Effect.STEP_SOUND, p.getLocation().add(-2, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, -1), Effect.STEP_SOUND, p.getLocation().add(-2, 0, -1).getBlock()
                                .getType());

                                p.getLocation().add(2, 20, 0);
                                // Called after the last fence block is placed. SMOKE_LARGE is
                                // specific to ordinal 3.
                                createChest(p, ParticleEffect.ParticleType.SMOKE_LARGE);

                    }
                }, 70L);

                break;

            // Ordinal 4: a redstone-lit center, an end stone inner ring, an obsidian outer ring
            // and cobblestone wall corners, finished with VILLAGER_HAPPY particles.
            case 4:
                // Stage 1 at 10 ticks: the center lamp and the redstone block beneath it, recorded
                // before they are replaced.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 0)), p.getLocation().add(0, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -2, 0)), p.getLocation().add(0, -2, 0).getBlock()
                                .getType());

                        p.getLocation().add(0, -1, 0).getBlock().setType(Material.REDSTONE_LAMP_ON);
                        p.getLocation().add(0, -2, 0).getBlock().setType(Material.REDSTONE_BLOCK);

                        p.playEffect(p.getLocation().add(0, -1, 0), Effect.STEP_SOUND, p.getLocation().add(0, -1, 0).getBlock()
                                .getType());

                    }
                }, 10L);

                // Stage 2 at 30 ticks: the 8 inner floor blocks become ENDER_STONE.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 0)), p.getLocation().add(1, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 0)), p.getLocation().add(-1, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 1)), p.getLocation().add(0, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, -1)), p.getLocation().add(0, -1, -1).getBlock()
                                .getType());

                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 1)), p.getLocation().add(1, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 1)), p.getLocation().add(-1, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, -1)), p.getLocation().add(1, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, -1)), p.getLocation().add(-1, -1, -1).getBlock()
                                .getType());

                        // All eight positions were recorded above before this first setType, so no
                        // ENDER_STONE ends up in blocks.
                        p.getLocation().add(1, -1, 0).getBlock().setType(Material.ENDER_STONE);
                        p.getLocation().add(-1, -1, 0).getBlock().setType(Material.ENDER_STONE);
                        p.getLocation().add(0, -1, 1).getBlock().setType(Material.ENDER_STONE);
                        p.getLocation().add(0, -1, -1).getBlock().setType(Material.ENDER_STONE);

                        p.getLocation().add(1, -1, 1).getBlock().setType(Material.ENDER_STONE);
                        p.getLocation().add(-1, -1, 1).getBlock().setType(Material.ENDER_STONE);
                        p.getLocation().add(1, -1, -1).getBlock().setType(Material.ENDER_STONE);
                        p.getLocation().add(-1, -1, -1).getBlock().setType(Material.ENDER_STONE);

                        p.playEffect(p.getLocation().add(1, -1, 0), Effect.STEP_SOUND, p.getLocation().add(1, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 0), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(0, -1, 1), Effect.STEP_SOUND, p.getLocation().add(0, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(0, -1, -1), Effect.STEP_SOUND, p.getLocation().add(0, -1, -1).getBlock()
                                .getType());

                        p.playEffect(p.getLocation().add(1, -1, 1), Effect.STEP_SOUND, p.getLocation().add(1, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 1), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, -1, -1), Effect.STEP_SOUND, p.getLocation().add(1, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, -1), Effect.STEP_SOUND, p.getLocation().add(-1, -1, -1).getBlock()
                                .getType());

                    }
                }, 30L);

                // Stage 3 at 50 ticks: the 16-block outer ring becomes OBSIDIAN.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        // There are twenty puts for sixteen blocks, because each corner is
                        // recorded twice. Both puts for a corner run before the corner changes.
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 0)), p.getLocation().add(2, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -1)), p.getLocation().add(2, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -2)), p.getLocation().add(2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 1)), p.getLocation().add(2, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 2)), p.getLocation().add(2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 0)), p.getLocation().add(-2, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -1)), p.getLocation().add(-2, -1, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -2)), p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 1)), p.getLocation().add(-2, -1, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 2)), p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 2)), p.getLocation().add(0, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, 2)), p.getLocation().add(-1, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, 2)), p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, 2)), p.getLocation().add(1, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, 2)), p.getLocation().add(2, -1, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, -2)), p.getLocation().add(0, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, -1, -2)), p.getLocation().add(-1, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, -1, -2)), p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, -1, -2)), p.getLocation().add(1, -1, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, -1, -2)), p.getLocation().add(2, -1, -2).getBlock()
                                .getType());

                        // Sides are placed in the order x = +2, x = -2, z = +2, z = -2; each
                        // corner is set twice with OBSIDIAN.
                        p.getLocation().add(2, -1, 0).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(2, -1, -1).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(2, -1, -2).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(2, -1, 1).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(2, -1, 2).getBlock().setType(Material.OBSIDIAN);

                        p.playEffect(p.getLocation().add(2, -1, 0), Effect.STEP_SOUND, p.getLocation().add(2, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -1), Effect.STEP_SOUND, p.getLocation().add(2, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(2, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 1), Effect.STEP_SOUND, p.getLocation().add(2, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(2, -1, 2).getBlock()
                                .getType());

                        p.getLocation().add(-2, -1, 0).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(-2, -1, -1).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(-2, -1, -2).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(-2, -1, 1).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(-2, -1, 2).getBlock().setType(Material.OBSIDIAN);

                        p.playEffect(p.getLocation().add(-2, -1, 0), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 0).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, -1), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 1), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());

                        p.getLocation().add(0, -1, 2).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(-1, -1, 2).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(-2, -1, 2).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(1, -1, 2).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(2, -1, 2).getBlock().setType(Material.OBSIDIAN);

                        p.playEffect(p.getLocation().add(0, -1, 2), Effect.STEP_SOUND, p.getLocation().add(0, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-1, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, -1, 2), Effect.STEP_SOUND, p.getLocation().add(1, -1, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, 2), Effect.STEP_SOUND, p.getLocation().add(2, -1, 2).getBlock()
                                .getType());

                        p.getLocation().add(0, -1, -2).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(-1, -1, -2).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(-2, -1, -2).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(1, -1, -2).getBlock().setType(Material.OBSIDIAN);
                        p.getLocation().add(2, -1, -2).getBlock().setType(Material.OBSIDIAN);

                        p.playEffect(p.getLocation().add(0, -1, -2), Effect.STEP_SOUND, p.getLocation().add(0, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-1, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(-2, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, -1, -2), Effect.STEP_SOUND, p.getLocation().add(1, -1, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, -1, -2), Effect.STEP_SOUND, p.getLocation().add(2, -1, -2).getBlock()
                                .getType());

                    }
                }, 50L);

                // Stage 4 at 70 ticks: the COBBLE_WALL corners, then createChest.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                         
                        // Fifteen puts cover twelve distinct blocks. The edge midpoints at
                        // (±2,0,0) and (0,0,±2) stay unrecorded and open.
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 1)), p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 2)), p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, 2)), p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, -1)), p.getLocation().add(2, 0, -1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, -2)), p.getLocation().add(2, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, -2)), p.getLocation().add(1, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, 1)), p.getLocation().add(-2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, 2)), p.getLocation().add(-2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, 0, 2)), p.getLocation().add(-1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(1, 0, 2)), p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 2)), p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(2, 0, 1)), p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-1, 0, -2)), p.getLocation().add(-1, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, -2)), p.getLocation().add(-2, 0, -2).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(-2, 0, -1)), p.getLocation().add(-2, 0, -1).getBlock()
                                .getType());

                        p.getLocation().add(2, 0, 1).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(2, 0, 2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(1, 0, 2).getBlock().setType(Material.COBBLE_WALL);

                        p.playEffect(p.getLocation().add(2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(2, 0, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(1, 0, 2).getBlock()
                                .getType());

                        p.getLocation().add(2, 0, -1).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(2, 0, -2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(1, 0, -2).getBlock().setType(Material.COBBLE_WALL);

                        p.playEffect(p.getLocation().add(2, 0, -1), Effect.STEP_SOUND, p.getLocation().add(2, 0, -1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, -2), Effect.STEP_SOUND, p.getLocation().add(2, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(1, 0, -2), Effect.STEP_SOUND, p.getLocation().add(1, 0, -2).getBlock()
                                .getType());

                        p.getLocation().add(-2, 0, 1).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(-2, 0, 2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(-1, 0, 2).getBlock().setType(Material.COBBLE_WALL);

                        p.playEffect(p.getLocation().add(-2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(-2, 0, 1).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(-2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(-1, 0, 2).getBlock()
                                .getType());

                        // This group repeats the first corner, which already holds COBBLE_WALL, so
                        // only the step sounds play again.
                        p.getLocation().add(1, 0, 2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(2, 0, 2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(2, 0, 1).getBlock().setType(Material.COBBLE_WALL);

                        p.playEffect(p.getLocation().add(1, 0, 2), Effect.STEP_SOUND, p.getLocation().add(1, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 2), Effect.STEP_SOUND, p.getLocation().add(2, 0, 2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(2, 0, 1), Effect.STEP_SOUND, p.getLocation().add(2, 0, 1).getBlock()
                                .getType());

                        p.getLocation().add(-1, 0, -2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(-2, 0, -2).getBlock().setType(Material.COBBLE_WALL);
                        p.getLocation().add(-2, 0, -1).getBlock().setType(Material.COBBLE_WALL);

                        p.playEffect(p.getLocation().add(-1, 0, -2), Effect.STEP_SOUND, p.getLocation().add(-1, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, -2), Effect.STEP_SOUND, p.getLocation().add(-2, 0, -2).getBlock()
                                .getType());
                        p.playEffect(p.getLocation().add(-2, 0, -1), Effect.STEP_SOUND, p.getLocation().add(-2, 0, -1).getBlock()
                                .getType());

                                p.getLocation().add(2, 20, 0);
                                // Called after every wall block is placed. The particles are the
                                // same as in ordinal 1.
                                createChest(p, ParticleEffect.ParticleType.VILLAGER_HAPPY);

                    }
                }, 70L);

                break;
        }
    }

   
}
