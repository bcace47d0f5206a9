/*
 * Runs a treasure-chest session for a player. Right-clicking a block while holding an iron block,
 * on a clear 7 × 7 patch, fixes the player at a block centre and raises a timed arena of blocks
 * around them, with four chests placed on its mid-sides. Each chest the player opens spawns an
 * invisible bat carrying a floating prize, picks and pays out a reward, and shows a hologram. The
 * fourth opening schedules a teardown that restores the recorded blocks and clears the session.
 * The static maps, keyed by player name or by serialized block location, carry state between the
 * event handlers and the many delayed scheduler tasks. Every step relies on the player staying in
 * the same block while those tasks run.
 */
package com.melrinor.TreasureChest;
import com.melrinor.Configruration;
import com.melrinor.GadgetsBox;
import com.melrinor.Utils.Hologram;
import com.melrinor.Utils.ParticleEffect;
import com.melrinor.Utils.PrticlesShapes;
import com.melrinor.Utils.VelocityUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

import net.minecraft.server.v1_7_R4.PacketPlayOutBlockAction;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.block.CraftBlock;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/*
 * Builds and animates the treasure chest around a player, then clears it away again.
 */
public class TreasureChest implements Listener {

	/**
	 * Original material of each block the arena overwrote, keyed by serializeLocation. The map is
	 * static and shared by every player, so two arenas that touch the same block share one entry.
	 * Build steps write an entry before changing the block, and the restore case reads it to put
	 * the block back.
	 */
	private static HashMap<String,Material> blocks = new HashMap<String,Material>();
	/**
	 * Rewards already handed out in the current session, per player name. Chest's reward task
	 * reads this list to spot duplicates and appends each final reward to it. The entry is dropped
	 * just before the teardown, so the next session starts with no history.
	 */
	public static HashMap<String,ArrayList<GadgetsType>> items = new HashMap<String,ArrayList<GadgetsType>>();
	/**
	 * How many chests the player has opened this session. Chest increments it on each accepted
	 * click. When the hologram task reads 4, it resets the value to 0 and schedules the teardown,
	 * and the teardown then removes the entry.
	 */
	private static HashMap<String,Integer> opened = new HashMap<String,Integer>();
	/**
	 * Reward hologram for each chest block, keyed by serializeLocation of the chest. The teardown
	 * finds and destroys each one from the arena centre plus an offset.
	 */
	private static HashMap<String,Hologram> holograms = new HashMap<String,Hologram>();
	/**
	 * Keys of the chests this player may still open. createChest fills the list with the four
	 * mid-side spots, and Chest removes a key when that chest is opened, which stops the same
	 * chest paying out twice.
	 */
	private static HashMap<String,ArrayList<String>> chest = new HashMap<String,ArrayList<String>>();
	/**
	 * Names of players inside a running session. PlayerMove, Chest, PlayerEnterTreasure and each
	 * delayed chest spawn in createChest check it. The teardown removes the name, which also makes
	 * chest spawns still pending do nothing.
	 */
	public static ArrayList<String> isIn = new ArrayList<String>();
	/**
	 * Keyed by the Player object rather than by name. The teardown removes the player's entry.
	 */
	public static HashMap<Player,Vector> playerVectors = new HashMap<Player,Vector>();
	/**
	 * Set to a fresh random double when a session starts, and set to null (keeping the key) at
	 * teardown.
	 */
	public static HashMap<String, Double> sessionIds = new HashMap<>();
	
	/**
	 * Keeps a session player in the block they stand in. Only whole-block coordinates are
	 * compared, so turning the head or shifting within the block is allowed. Crossing into another
	 * block, for example from block x 10 to 11, resets the target to the event's from location.
	 * The build and teardown tasks read p.getLocation() at run time, so they depend on this to
	 * keep every step centred on the same block.
	 */
	@EventHandler
	public void PlayerMove(PlayerMoveEvent event){
		// Players outside a session move freely. The name check comes first, so most move events
		// stop after one list lookup.
		if(!isIn.contains(event.getPlayer().getName()))return;
		Player p = event.getPlayer();
		Location from = event.getFrom();
		Location to = event.getTo();
		if (p instanceof Player)
	    {
	      double fromX = from.getBlockX();
	      double toX = to.getBlockX();
	      double fromY = from.getBlockY();
	      double toY = to.getBlockY();
	      double fromZ = from.getBlockZ();
	      double toZ = to.getBlockZ();
	      // A change on any single axis counts, including stepping down or being lifted by one
	      // block.
	      if ((fromX != toX) || (fromY != toY) || (fromZ != toZ)) {
	    	 event.setTo(from);
	      }
	    }
	}
	/**
	 * Starts a session when a player right-clicks a block while holding an iron block. The event
	 * is cancelled before any other check, so the held block is not placed even when the session
	 * is refused. A player who is off the ground gets no session and no message. A player on the
	 * ground whose 7 × 7 area is blocked gets the red warning.
	 */
	@EventHandler
	public void startTreasure(PlayerInteractEvent e){
		// Only clicks on a block count; right-clicking air with the iron block does nothing here.
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK)return;
		if(e.getPlayer().getItemInHand().getType() != Material.IRON_BLOCK)return;
		e.setCancelled(true);
		// isOnGround is tested before canBuild, so a click made in mid-air is ignored without a
		// message.
		if(e.getPlayer().isOnGround()){
			if(canBuild(e.getPlayer())){
				// Adds a jump effect lasting 1,000,000 ticks at amplifier 128. It stays until the
				// teardown removes it.
				e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.JUMP,1000000,128));
				sessionIds.put(e.getPlayer().getName(), Math.random());
				// The name goes into isIn before the teleport and the build. From this point
				// PlayerMove holds the player in place and Chest accepts their clicks.
				isIn.add(e.getPlayer().getName());
				// Moves the player to the centre of their block at the same height. The new
				// Location carries no yaw or pitch, so the player is also turned to the default
				// facing. Standing at x.5 and z.5 matters later: createChest adds 2 and
				// serializeLocation floors, so each chest lands exactly two blocks from the
				// player's block. For example, x 10.5 + 2 = 12.5 floors to block 12.
				e.getPlayer().teleport(new Location(e.getPlayer().getWorld(),e.getPlayer().getLocation().getBlockX()+0.5,e.getPlayer().getLocation().getBlockY(),e.getPlayer().getLocation().getBlockZ()+0.5));
				Random r = new Random();
				// nextInt(4) yields 0 to 3, each with one chance in four, and each value picks
				// exactly one theme: 0 End, 1 Coal, 2 Diamond, 3 Hell.
				int rand = r.nextInt(4);
				if(rand == 1){
					spawnTreasureChest(e.getPlayer(),TreasureType.Coal);
				}
				if(rand == 2){
					spawnTreasureChest(e.getPlayer(),TreasureType.Diamond);
				}
				if(rand == 3){
					spawnTreasureChest(e.getPlayer(),TreasureType.Hell);
				}
				if(rand == 0){
					spawnTreasureChest(e.getPlayer(),TreasureType.End);
				}
			}else{
				e.getPlayer().sendMessage(ChatColor.RED+"You Must Clear Your Area");
			}
		}
	}
	/**
	 * Collects entities within radius blocks of l by scanning a square of chunks around it.
	 * chunkRadius is 1 for any radius under 16; otherwise it is the radius divided by 16, rounded
	 * down. For example, radius 40 gives (40 − 8) / 16 = 2, so 5 × 5 chunks are scanned. Each
	 * chunk is reached by stepping 16 blocks at a time from l's truncated coordinates, and the
	 * exact distance test then filters the entities found. The HashSet drops any entity met twice,
	 * and the returned array has no set order.
	 */
	public static Entity[] getNearbyEntities(final Location l, final int radius) {
		// Radius 1, as used by Chest and the teardown, gives 1 here, so 3 × 3 = 9 chunks are
		// visited.
		final int chunkRadius = (radius < 16) ? 1 : ((radius - radius % 16) / 16);
		final HashSet<Entity> radiusEntities = new HashSet<Entity>();
		for (int chX = 0 - chunkRadius; chX <= chunkRadius; chX++) {
			for (int chZ = 0 - chunkRadius; chZ <= chunkRadius; chZ++) {
				
				// The cast truncates toward zero, for example −3.7 becomes −3. This only chooses
				// which chunks to visit; the distance test below uses l's exact coordinates.
				final int x = (int) l.getX();
				final int y = (int) l.getY();
				final int z = (int) l.getZ();
				for (final Entity e : new Location(l.getWorld(), x + (chX * 16), y, z + (chZ * 16)).getChunk()
						.getEntities()) {
					// The block test compares Block objects by identity, and getBlock gives a new one each
					// time, so no entity is left out: Chest relies on finding the bat in its chest's block.
					if (e.getLocation().distance(l) <= radius && e.getLocation().getBlock() != l.getBlock()) {
						radiusEntities.add(e);
					}
				}
			}
		}
		return radiusEntities.toArray(new Entity[radiusEntities.size()]);
	}
	/**
	 * Handles a right-click on one of the session's chests. It ignores blocks that are not chests,
	 * players outside a session, and chests missing from the player's list. A chest with a bat
	 * within 1 block of its corner is treated as already opened, and the click is cancelled. For
	 * an accepted chest it plays the lid animation, takes the chest off the list, counts the
	 * opening and spawns an invisible bat. It then runs two chained 20-tick tasks: the first picks
	 * and drops the reward, the second shows the hologram, pays out and, on the fourth chest,
	 * starts the teardown.
	 */
	@EventHandler
	public void Chest(PlayerInteractEvent e){
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK)return;
		// The action check above guarantees a clicked block, so getClickedBlock is read without a
		// null test.
		if(e.getClickedBlock().getType() != Material.CHEST)return;
		if(!isIn.contains(e.getPlayer().getName()))return;
		// The bat spawned below sits at the block centre, √0.75 ≈ 0.87 from the block's corner,
		// which is inside this radius of 1. So once a chest has been opened, later clicks on it
		// are cancelled here and the normal chest inventory stays shut. This test runs before the
		// list test, which on its own would return without cancelling.
		Entity[] ent = getNearbyEntities(e.getClickedBlock().getLocation(),1);
		for(Entity en : ent){
			if(en instanceof Bat){
				e.setCancelled(true);
				return;
			}
		}
		// With no list, createChest has not yet run for this player, so nothing can be opened.
		if(chest.get(e.getPlayer().getName()) == null)return;
		boolean listed = false;
		// The clicked block's key is rebuilt for every entry and compared with each listed key.
		// The loop does not stop at the first match, but the result is the same.
		for(String s : chest.get(e.getPlayer().getName())){
			if(s.equalsIgnoreCase(serializeLocation(e.getClickedBlock().getLocation()))){
				listed = true;
			}
		}
		if(!listed)return;
		final Block b = e.getClickedBlock();
		final Location l = b.getLocation();
		final Player pl = e.getPlayer();
		// Cancelling stops the chest's own inventory from opening; the lid is animated by a packet
		// instead.
		e.setCancelled(true);
		// Send the chest lid open animation to every online player
		try
        {
          // getNMSBlock is a declared CraftBlock method reached by reflection and made accessible
          // before invoke. The server-side block it returns is what the block-action packet
          // constructor takes.
          Method method = CraftBlock.class.getDeclaredMethod("getNMSBlock");
          method.setAccessible(true);
          net.minecraft.server.v1_7_R4.Block block = (net.minecraft.server.v1_7_R4.Block)method.invoke(b);
          // The packet goes to every online player in any world, while the sound plays in the
          // chest's world. If reflection or a send throws, the stack trace is printed, the sound
          // may be skipped, and the method still goes on to count the opening.
          for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            ((CraftPlayer)p).getHandle().playerConnection.sendPacket(new PacketPlayOutBlockAction(l.getBlockX(), l.getBlockY(), l.getBlockZ(), block, 1, 54));
          }
          	b.getLocation().getWorld().playSound(b.getLocation(), Sound.CHEST_OPEN, 10, 1);
        }
        catch (Exception ec)
        {
          ec.printStackTrace();
        }
		// Removing the key here, before any delay, is what makes a second click on this chest fail
		// the listed test. The list is the same object held in the map, so the put only stores it
		// back.
		ArrayList<String> st = chest.get(e.getPlayer().getName());
		st.remove(serializeLocation(e.getClickedBlock().getLocation()));
		chest.put(e.getPlayer().getName(), st);
		// A missing count starts at 1, so the first opened chest gives 1 and the fourth gives 4,
		// the value the hologram task checks for.
		if(opened.get(e.getPlayer().getName()) == null)opened.put(e.getPlayer().getName(), 1);else
			opened.put(e.getPlayer().getName(), opened.get(e.getPlayer().getName())+1);
		// The bat is placed at the chest's centre, which is the block corner plus 0.5 on each
		// axis. A hidden name and invisibility for Integer.MAX_VALUE ticks leave only the prize it
		// will carry in view.
		Bat bt = CrazyBat.spawn(e.getClickedBlock().getLocation().add(0.5, 0.5, 0.5));
		bt.setCustomNameVisible(false);
		bt.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0));
		// The reward is chosen 20 ticks after the lid opens. The task captures b, pl and the
		// handler's event e, and reads e again for the clicked block and the player's name.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable(){

			@Override
			public void run() {
				// g is the reward record. Later steps may overwrite its mat, tier, name and
				// permission before it is stored and paid out.
				GadgetsType g = ChestRewards.RandomGadgets(ChestRewards.randomReward());
				
				// A reward counts as a duplicate when isSame holds against any reward already
				// given in this session. With no history yet, nothing can be a duplicate.
				boolean duplicate = false;
				if(items.get(pl.getName()) != null){
					ArrayList<GadgetsType> given = new ArrayList<GadgetsType>();
					given.addAll(items.get(pl.getName()));
					for(GadgetsType earlier : given){
						if(g.isSame(earlier))duplicate = true;
					}
				}
				// On a duplicate, up to three rerolls are made, each pass checking against the
				// whole list. The result can still be a duplicate after the third pass. Only mat,
				// tier, name and permission are copied from the reroll.
				if(duplicate){
					GadgetsType reroll = ChestRewards.RandomGadgets(ChestRewards.randomReward());
					ArrayList<GadgetsType> given = new ArrayList<GadgetsType>();
					given.addAll(items.get(pl.getName()));
					for(GadgetsType earlier : given){
						if(reroll.isSame(earlier))reroll = ChestRewards.RandomGadgets(ChestRewards.randomReward());
					}

					for(GadgetsType earlier : given){
						if(reroll.isSame(earlier))reroll = ChestRewards.RandomGadgets(ChestRewards.randomReward());
					}						

					for(GadgetsType earlier : given){
						if(reroll.isSame(earlier))reroll = ChestRewards.RandomGadgets(ChestRewards.randomReward());
					}
					g.mat = reroll.mat;
					g.tier = reroll.tier;
					g.name = reroll.name;
					g.permission = reroll.permission;
				}
				// A reward above Normal tier whose permission the player already holds is turned
				// into a coin reward, unless the player is an operator. The tier is kept, so it
				// still decides the coin range, text colour, sound, broadcast and firework. For
				// example, an owned Rare gadget becomes a diamond named with %l% and %c%, later
				// filled with the gold colour and a number from 1000 to 2499.
				if(g.tier != RewardChest.Normal)
					if(pl.hasPermission(g.permission))
						if(!pl.isOp()){
					g.mat = new ItemStack(Material.DIAMOND);
					g.name = ChatColor.GREEN+"%l%%c% Coins";
					g.permission = "non";
				}
			// gmat is the same ItemStack object as g.mat, so the meta makeUnique sets is seen
			// through both references.
			final ItemStack gmat = g.mat;
			// A random display name and lore make this stack unlike any other, so the dropped
			// prize does not merge with an identical item lying nearby.
			makeUnique(gmat);
				Bat bt = null;
				// The bat is looked up again by position rather than kept from the outer method.
				// If several bats are within 1 block of the chest corner, the last one in the
				// array is used.
				Entity[] ent = getNearbyEntities(e.getClickedBlock().getLocation(),1);
				for(Entity en : ent){
					if(en instanceof Bat){
						bt = (Bat) en;
					}
				}
				// Appends the final reward, after any reroll or coin swap, so later openings test
				// for duplicates against what was actually given.
				if(items.get(pl.getName()) != null){
					ArrayList<GadgetsType> j = items.get(pl.getName());
					j.add(g);
					items.put(pl.getName(), j);
				}else{
					ArrayList<GadgetsType> j = new ArrayList<GadgetsType>();
					j.add(g);
					items.put(pl.getName(), j);
				}
				
				// Rare and Legendary finds play a sound to the opener only, at volume 100 and
				// pitch 20.
				if(g.tier == RewardChest.Rare)pl.playSound(pl.getLocation(), Sound.WITHER_SPAWN, 100, 20);
				if(g.tier == RewardChest.Legendary)pl.playSound(pl.getLocation(), Sound.ENDERDRAGON_DEATH, 100, 20);
				// The prize is dropped 30 blocks above the chest and then set as the bat's
				// passenger, which places it on the bat at the chest. The "takeable" metadata
				// marks it. The pickup handler in this class only acts on "partycoin", so it
				// leaves prizes alone.
				Item prize = pl.getWorld().dropItem(b.getLocation().add(0D,30D,0D), gmat);
				prize.setMetadata("takeable", new FixedMetadataValue(GadgetsBox.getPlugin(), "takeable"));
				bt.setPassenger(prize);
				// Exactly one tier effect runs, at the top centre of the chest (corner + 0.5, 1.1,
				// 0.5). A tier outside the four runs none.
				if(g.tier == RewardChest.Normal)NoarmalEffects(b.getLocation().add(0.5,1.1,0.5));
				if(g.tier == RewardChest.Uncommon)UncommonEffects(b.getLocation().add(0.5,1.1,0.5));
				if(g.tier == RewardChest.Rare)RareEffects(b.getLocation().add(0.5,1.1,0.5));
				if(g.tier == RewardChest.Legendary)LegendaryEffects(b.getLocation().add(0.5,1.1,0.5));
				// The hologram and payout follow 20 ticks after the drop, 40 ticks after the
				// click.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable(){
					
					@Override
					public void run() {
						Hologram ho = null;
						// A DIAMOND material marks a coin reward, whether it came from the reward
						// table or from the owned-permission swap above. The amount comes from the
						// coin ranges of RandomNumber, and %l% is replaced by the tier colour. For
						// example, Normal draws 120 to 449, so "%l%%c% Coins" could read as green
						// "200 Coins".
						if(g.mat.getType() == Material.DIAMOND){
							int x = RandomNumber(g.tier,true);
							ho = new Hologram(g.name.replace("%c%", x+"").replace("%l%", color(g.tier))+"");
							ho.show(b.getLocation().add(0.5,0,0.5));
							// giveprize receives the raw name, placeholders and all, and matches
							// it by substring. The amount passed is the same x shown on the
							// hologram.
							giveprize(pl,g.name,x);
							// Rare and Legendary finds are announced to the whole server, with the
							// name filled in the same way as the hologram.
							if(g.tier == RewardChest.Rare)Bukkit.getServer().broadcastMessage(ChatColor.BLUE+"GadgetBox> "+ChatColor.YELLOW+pl.getName()+ChatColor.DARK_GRAY+" found "+g.name.replace("%c%", x+"").replace("%l%", color(g.tier))+"");
							if(g.tier == RewardChest.Legendary)Bukkit.getServer().broadcastMessage(ChatColor.BLUE+"GadgetBox> "+ChatColor.YELLOW+pl.getName()+ChatColor.DARK_GRAY+" found "+g.name.replace("%c%", x+"").replace("%l%", color(g.tier))+"");
						}else{
							// Other rewards draw from the non-coin range. Only Normal differs,
							// giving 32 to 119; every other tier uses the same range either way.
							// Only %c% is replaced in this branch.
							int x = RandomNumber(g.tier,false);
							ho = new Hologram(g.name.replace("%c%", x+""));
							ho.show(b.getLocation().add(0.5,0,0.5));
							giveprize(pl,g.name,x);
							if(g.tier == RewardChest.Rare)Bukkit.getServer().broadcastMessage(ChatColor.BLUE+"GadgetBox> "+ChatColor.YELLOW+pl.getName()+ChatColor.DARK_GRAY+" found "+g.name.replace("%c%", x+""));
							if(g.tier == RewardChest.Legendary)Bukkit.getServer().broadcastMessage(ChatColor.BLUE+"GadgetBox> "+ChatColor.YELLOW+pl.getName()+ChatColor.DARK_GRAY+" found "+g.name.replace("%c%", x+""));

						}
						// The hologram is keyed by the chest block, so the teardown can reach it
						// from the arena centre plus the chest's offset.
						holograms.put(serializeLocation(b.getLocation()), ho);
						// opened was raised in the outer handler 40 ticks earlier, so the fourth
						// chest's task reads 4. The Integer is unboxed for the comparison with the
						// int 4, so this is a numeric test.
						if(opened.get(e.getPlayer().getName()) == 4){

							// The count is reset to 0 before scheduling, so a later read in the
							// same session cannot start a second teardown.
							opened.put(e.getPlayer().getName(), 0);
							// After 40 more ticks the reward history is cleared and the teardown
							// runs around the player's current location. PlayerMove has kept that
							// location in the arena's centre block.
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable(){
								
								@Override
								public void run() {
									items.remove(e.getPlayer().getName());
									spawnTreasureChest(e.getPlayer(),TreasureType.Reverse);
								}
							}, 40);
						}
					}
				},20);
			}
		}, 20);
	}
	

    /**
     * Builds or removes an arena around p using staggered delayed tasks on the main thread. Cases
     * 0, 1, 3 and 4 build the same shape in different materials: at 10 ticks a lamp over a
     * redstone block beneath the player, at 30 the eight blocks around it one level down, at 50
     * the 16-block ring two out, and at 70 twelve foot-level posts in L shapes at the corners,
     * followed by createChest with a theme particle. Case 2 undoes this in reverse order, ending
     * with the chests at 90. Each build step records a block's material in blocks before changing
     * it.
     */
    public static void spawnTreasureChest(Player p, TreasureType t) {
        // Cases follow the declaration order of the TreasureType constants
        switch (t.ordinal()) {
            // Nether theme: netherrack inner ring, nether-brick outer ring, nether-brick-fence
            // posts, and flame particles for the chest spirals.
            case 0:
                // The redstone block goes under the lamp so it powers the lamp and keeps it lit.
                // Both original types are recorded before either setType; recording afterward
                // would store the new materials.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 0)), p.getLocation().add(0, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -2, 0)), p.getLocation().add(0, -2, 0).getBlock()
                                .getType());

                        p.getLocation().add(0, -1, 0).getBlock().setType(Material.REDSTONE_LAMP_ON);
                        p.getLocation().add(0, -2, 0).getBlock().setType(Material.REDSTONE_BLOCK);

                        // The step-sound effect runs after setType, so it shows the new material.
                        // Player.playEffect sends it to p alone.
                        p.playEffect(p.getLocation().add(0, -1, 0), Effect.STEP_SOUND, p.getLocation().add(0, -1, 0).getBlock()
                                .getType());

                    }
                }, 10L);

                // Ring of radius 1 one level down: the four sides and four corners around the
                // centre column. All eight originals are recorded before the first block changes.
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

                        p.getLocation().add(1, -1, 0).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(-1, -1, 0).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(0, -1, 1).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(0, -1, -1).getBlock().setType(Material.NETHERRACK);

                        p.getLocation().add(1, -1, 1).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(-1, -1, 1).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(1, -1, -1).getBlock().setType(Material.NETHERRACK);
                        p.getLocation().add(-1, -1, -1).getBlock().setType(Material.NETHERRACK);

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

                // Ring of radius 2 one level down. The lists name 20 offsets but only 16 spots,
                // because each corner such as (2, −1, 2) appears on both a side and an end row.
                // Every put runs before any setType, so a repeated put stores the same original
                // type.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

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

                        // Each five-block edge is placed and then gets its five step sounds. The
                        // corners are set twice and end up with the same material.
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

                // Posts at foot level, three per corner in an L, for example (2,0,1), (2,0,2) and
                // (1,0,2): twelve spots in all. This leaves (±2,0,0) and (0,0,±2) open for the
                // chests that createChest places. Some offsets are recorded and set twice; the
                // second pass records and places the same values.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                        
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
                                // createChest runs inside this 70-tick task, so its own 40- to
                                // 160-tick delays count from here. The chests appear 110, 150, 190
                                // and 230 ticks after the build was called.
                                createChest(p, ParticleEffect.ParticleType.FLAME);

                    }
                }, 70L);

                // The switch only schedules tasks. The method returns at once, and the arena
                // appears over the next 70 ticks.
                break;

            // Same shape in diamond ore, bedrock and cobblestone walls. Only this case tags blocks
            // with "treasurechest" metadata, and it does so immediately, before any delayed task
            // runs.
            case 1:
                // Rings 0 to 3 cover a 7 × 7 patch (1 + 8 + 16 + 24 = 49 spots) at the player's
                // foot level, and the y lists cover the same patch one block higher. canBuild
                // refuses a new session on any tagged spot, and the teardown clears the same two
                // layers.
                ArrayList<Location> s0 = createSquare(p.getLocation().getBlock(), 0);
                ArrayList<Location> s1 = createSquare(p.getLocation().getBlock(), 1);
                ArrayList<Location> s2 = createSquare(p.getLocation().getBlock(), 2);
                ArrayList<Location> s3 = createSquare(p.getLocation().getBlock(), 3);

                ArrayList<Location> y0 = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 0);
                ArrayList<Location> y1 = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 1);
                ArrayList<Location> y2 = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 2);
                ArrayList<Location> y3 = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 3);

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

                // Runs 10 ticks after the tagging above, so the metadata is in place before any
                // block changes. It places the same centre column as the other builds.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 0)), p.getLocation().add(0, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -2, 0)), p.getLocation().add(0, -2, 0).getBlock()
                                .getType());

                        p.getLocation().add(0, -1, 0).getBlock().setType(Material.REDSTONE_LAMP_ON);
                        p.getLocation().add(0, -2, 0).getBlock().setType(Material.REDSTONE_BLOCK);

                        p.playEffect(p.getLocation().add(0, -1, 0), Effect.STEP_SOUND, p.getLocation().add(0, -1, 0).getBlock().getType());

                    }
                }, 10L);

                // Diamond ore forms the ring of eight. The centre column, already recorded in the
                // previous step, is not touched again.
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

                        p.getLocation().add(1, -1, 0).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(-1, -1, 0).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(0, -1, 1).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(0, -1, -1).getBlock().setType(Material.DIAMOND_ORE);

                        p.getLocation().add(1, -1, 1).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(-1, -1, 1).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(1, -1, -1).getBlock().setType(Material.DIAMOND_ORE);
                        p.getLocation().add(-1, -1, -1).getBlock().setType(Material.DIAMOND_ORE);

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

                // Bedrock forms the outer floor ring. The teardown restores these spots from
                // blocks, so it never needs to know which material was placed.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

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

                // Cobblestone-wall posts at the twelve corner spots, then the chest sequence with
                // happy-villager particles.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                       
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
                                createChest(p, ParticleEffect.ParticleType.VILLAGER_HAPPY);

                    }
                }, 70L);

                break;

            // Tears down the arena around locs, which is captured now rather than in each task, so
            // every step uses the same centre. Steps run in reverse of the build: posts to air at
            // 10 ticks, the radius-2 ring at 30, the radius-1 ring at 50, the centre column at 70,
            // and finally the chests, entities, holograms and session state at 90.
            case 2:
                // locs is a block key, and deserializeLocation turns it back into the block's
                // corner. For example, a player at (10.5, 64, 5.5) gives the key x 10, z 5, which
                // comes back as (10, 64, 5). Offsets then serialize to the keys the build
                // recorded: 10 + 1 = 11 here, just as floor(10.5 + 1) = 11 there.
                String locs = serializeLocation(p.getLocation());

                // Restores the two blocks of the centre column from blocks. The step sound is
                // played after the restore, so it shows the original material.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        deserializeLocation(locs).add(0, -1, 0).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(0, -1, 0))));
                        deserializeLocation(locs).add(0, -2, 0).getBlock()
                                .setType(blocks.get(serializeLocation(deserializeLocation(locs).add(0, -2, 0))));

                        p.playEffect(deserializeLocation(locs).add(0, -1, 0), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(0, -1, 0).getBlock().getType());

                    }
                }, 70L);

                // Restores the radius-1 ring one level down, each spot from its own recorded type.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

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

                // Restores the radius-2 ring. Corner spots appear in two rows and are restored
                // twice from the same entry.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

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

                // Removes the posts first. Each step sound is played before its block turns to
                // air, so it shows the post material. Posts are set to AIR rather than read from
                // blocks, because canBuild required the whole foot-level 7 × 7 patch to be empty
                // when the session began.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

                        p.playEffect(deserializeLocation(locs).add(2, 0, 1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, 1).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(1, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(1, 0, 2).getBlock().getType());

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

                        p.playEffect(deserializeLocation(locs).add(1, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(1, 0, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, 0, 1), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, 1).getBlock().getType());

                        deserializeLocation(locs).add(1, 0, 2).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(2, 0, 2).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(2, 0, 1).getBlock().setType(Material.AIR);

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

                // Clears the four chest spots last. Step sounds use the chest material, then come
                // entity removal, hologram removal, the chest blocks turning to air, and the end
                // of the session state.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(),
                        new Runnable() {
                    @Override
                    public void run() {

                        p.playEffect(deserializeLocation(locs).add(0, 0, 2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(0, 0, 2).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(2, 0, 0), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(2, 0, 0).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(-2, 0, 0), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(-2, 0, 0).getBlock().getType());
                        p.playEffect(deserializeLocation(locs).add(0, 0, -2), Effect.STEP_SOUND,
                                deserializeLocation(locs).add(0, 0, -2).getBlock().getType());

                        // Every entity within a radius argument of 1 around each spot is removed.
                        // A Bat also has its passenger, if any, removed before the Bat itself.
                        for (Entity en : getNearbyEntities(deserializeLocation(locs).add(0, 0, 2), 1)) {
                            if (en instanceof Bat && en.getPassenger() != null) {
                                en.getPassenger().remove();
                            }
                            en.remove();
                        }
                        for (Entity en : getNearbyEntities(deserializeLocation(locs).add(2, 0, 0), 1)) {
                            if (en instanceof Bat && en.getPassenger() != null) {
                                en.getPassenger().remove();
                            }
                            en.remove();
                        }
                        for (Entity en : getNearbyEntities(deserializeLocation(locs).add(-2, 0, 0), 1)) {
                            if (en instanceof Bat && en.getPassenger() != null) {
                                en.getPassenger().remove();
                            }
                            en.remove();
                        }
                        for (Entity en : getNearbyEntities(deserializeLocation(locs).add(0, 0, -2), 1)) {
                            if (en instanceof Bat && en.getPassenger() != null) {
                                en.getPassenger().remove();
                            }
                            en.remove();
                        }

                        // Hologram keys are chest block keys: the centre corner plus (0,0,2)
                        // serializes to the same key Chest stored for that chest. A chest that was
                        // never opened has no hologram, and the null check skips it.
                        if (holograms.get(serializeLocation(deserializeLocation(locs).add(0, 0, 2))) != null) {
                            holograms.get(serializeLocation(deserializeLocation(locs).add(0, 0, 2))).destroy();
                        }
                        if (holograms.get(serializeLocation(deserializeLocation(locs).add(2, 0, 0))) != null) {
                            holograms.get(serializeLocation(deserializeLocation(locs).add(2, 0, 0))).destroy();
                        }
                        if (holograms.get(serializeLocation(deserializeLocation(locs).add(-2, 0, 0))) != null) {
                            holograms.get(serializeLocation(deserializeLocation(locs).add(-2, 0, 0))).destroy();
                        }
                        if (holograms.get(serializeLocation(deserializeLocation(locs).add(0, 0, -2))) != null) {
                            holograms.get(serializeLocation(deserializeLocation(locs).add(0, 0, -2))).destroy();
                        }

                        // The chest spots lie inside the foot-level patch canBuild found empty, so
                        // they are returned to air rather than read from blocks.
                        deserializeLocation(locs).add(0, 0, 2).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(2, 0, 0).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(-2, 0, 0).getBlock().setType(Material.AIR);
                        deserializeLocation(locs).add(0, 0, -2).getBlock().setType(Material.AIR);
                        // Removing the name ends the session. PlayerMove lets the player walk
                        // again, Chest ignores their clicks, and any chest spawn still pending in
                        // createChest returns without acting.
                        isIn.remove(p.getName());
                       
                        // Ends the long jump effect the session added.
                        p.removePotionEffect(PotionEffectType.JUMP);
                        playerVectors.remove(p);
                        // The key stays in sessionIds with a null value rather than being removed.
                        sessionIds.put(p.getName(), null);
                        // Keyed by name, like isIn and sessionIds.
                        opened.remove(p.getName());

                        // The metadata layers are rebuilt around the player's location now, not
                        // from locs. PlayerMove held the player in the centre block until the isIn
                        // removal in this same task, so the two match. This runs after whichever
                        // build was used, whether or not that build tagged blocks.
                        ArrayList<Location> s0c = createSquare(p.getLocation().getBlock(), 0);
                        ArrayList<Location> s1c = createSquare(p.getLocation().getBlock(), 1);
                        ArrayList<Location> s2c = createSquare(p.getLocation().getBlock(), 2);
                        ArrayList<Location> s3c = createSquare(p.getLocation().getBlock(), 3);

                        ArrayList<Location> y0c = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 0);
                        ArrayList<Location> y1c = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 1);
                        ArrayList<Location> y2c = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 2);
                        ArrayList<Location> y3c = createSquare(p.getLocation().add(0, 1, 0).getBlock(), 3);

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

                // All teardown tasks are queued now from the same captured centre, and the method
                // returns before any of them runs.
                break;

            // Furnaces, coal blocks and iron bars in the same shape, with large smoke for the
            // chest spirals.
            case 3:
                // The centre column is the same lamp-over-redstone pair in all four builds.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                       
                        blocks.put(serializeLocation(p.getLocation().add(0, -1, 0)), p.getLocation().add(0, -1, 0).getBlock()
                                .getType());
                        blocks.put(serializeLocation(p.getLocation().add(0, -2, 0)), p.getLocation().add(0, -2, 0).getBlock()
                                .getType());

                        p.getLocation().add(0, -1, 0).getBlock().setType(Material.REDSTONE_LAMP_ON);
                        p.getLocation().add(0, -2, 0).getBlock().setType(Material.REDSTONE_BLOCK);

                        p.playEffect(p.getLocation().add(0, -1, 0), Effect.STEP_SOUND, p.getLocation().add(0, -1, 0).getBlock().getType());

                    }
                }, 10L);

                // Furnaces form the ring of eight around the column, one level down.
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

                // Coal blocks form the outer floor ring; each original is recorded before any
                // block in this step changes.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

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

                // Iron bars take the twelve post spots, and createChest gets the large-smoke
                // particle.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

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
                                createChest(p, ParticleEffect.ParticleType.SMOKE_LARGE);

                    }
                }, 70L);

                break;

            // Ender stone, obsidian and cobblestone walls. It uses the same happy-villager
            // particle as case 1 but sets no metadata.
            case 4:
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

                // Ender stone forms the ring of eight around the column.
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

                // Obsidian forms the outer floor ring, two blocks out on every side.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {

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

                // Cobblestone-wall posts at the twelve corner spots, then the chest sequence.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                         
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
                                createChest(p, ParticleEffect.ParticleType.VILLAGER_HAPPY);

                    }
                }, 70L);

                break;
        }
    }

   

	/**
	 * Turns a picked-up diamond item tagged "partycoin" into 4 money instead of an inventory item.
	 * The tag, not the material alone, decides: other diamonds, including coin prizes tagged
	 * "takeable", are not handled here. The item entity is removed, so no one else can collect it.
	 */
	@EventHandler
	public void pickup(PlayerPickupItemEvent e) {
		if (e.getItem().getItemStack().getType() == Material.DIAMOND && e.getItem().hasMetadata("partycoin")) {
			e.setCancelled(true);
	
			e.getItem().remove();
			Configruration.GivePlayerMoney(e.getPlayer(), 4);
			
			e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ORB_PICKUP, 10, 6);
		}
	}
	
	
	 /**
	  * On every move of any player, finds other players within 3 blocks, as VelocityUtils reports
	  * them, who are in a session. For each one it passes the mover and that player's location to
	  * VelocityUtils.PushEntity. The mover is skipped if it appears in its own list. Head turns
	  * fire this too, since no block check comes first, and a mover who is in a session is treated
	  * like anyone else.
	  */
	 @EventHandler
         public void PlayerEnterTreasure(PlayerMoveEvent e) {
         Player p = e.getPlayer();
         for(Entity victim : VelocityUtils.getNearbyEntities(p.getLocation(), 3)) {
                 if(victim instanceof Player) {
                         Player pt = (Player) victim;
                         if(p.equals(pt)) {
                                 continue;
                         }
                         if (isIn.contains(pt.getName())) {

                             VelocityUtils.PushEntity(p, pt.getLocation());

                          }
                 }
         }
 }
	
	public static String serializeLocation(Location l){
    	 String s = "";
    	 s+="@w;"+l.getWorld().getName();
    	 s+=":@x;"+l.getBlockX();
    	 s+=":@y;"+l.getBlockY();
    	 s+=":@z;"+l.getBlockZ();	 
    	 return s;
     }
     
     /**
      * Parses a key made by serializeLocation back into the block's corner. It starts from the
      * first loaded world at 0, 0, 0, so a missing part keeps that default. Each part is split on
      * ';' and matched by its tag, ignoring case. The round trip holds only for world names
      * without ':' or ';', which would split the key in the wrong place.
      */
     public static Location deserializeLocation(String s){
    	 Location l = new Location(Bukkit.getWorlds().get(0),0,0,0);
    	 String[] att = s.split(":");
    	 for(String attribute : att){
    		 String[] split = attribute.split(";");
    		 if(split[0].equalsIgnoreCase("@w"))
    			 l.setWorld(Bukkit.getWorld(split[1]));
    		 if(split[0].equalsIgnoreCase("@x"))
    			 l.setX(Double.parseDouble(split[1]));
    		 if(split[0].equalsIgnoreCase("@y"))
    			 l.setY(Double.parseDouble(split[1]));
    		 if(split[0].equalsIgnoreCase("@z"))
    			 l.setZ(Double.parseDouble(split[1]));
		}
    	 return l;
     }
         
 /**
  * Gives the stack a random display name and a one-line random lore made from Math.random() text,
  * so it differs from every other stack. The meta is read, changed and written back with
  * setItemMeta, which is what applies it to the stack.
  */
 private void makeUnique(ItemStack item){
 		ItemMeta meta = item.getItemMeta();
 		ArrayList<String> lore = new ArrayList<String>();
 		meta.setDisplayName(Math.random()+"");
 		lore.clear();
 		lore.add(Math.random()+"");
 		meta.setLore(lore);
 	    item.setItemMeta(meta);
 }	
	/**
	 * Registers four chest spots two blocks from p on ±x and ±z, then spawns the chests one at a
	 * time. The player's location is read once here, and all four spots derive from it. The keys
	 * go into chest before any chest exists, so Chest accepts clicks on these four blocks alone.
	 * Each delayed task returns at once if the session has ended.
	 */
	public static void createChest(final Player p, final ParticleEffect.ParticleType particle) {		
		Location l = p.getLocation();
		// Exact coordinates are kept. With the player at a block centre, x + 2 stays at .5 and
		// floors to the block two over.
		final Location loc2 = new Location(p.getWorld(), l.getX() + 2, l.getY(), l.getZ());
		final Location loc3 = new Location(p.getWorld(), l.getX(), l.getY(), l.getZ() + 2);
		final Location loc4 = new Location(p.getWorld(), l.getX(), l.getY(), l.getZ() - 2);
		final Location loc5 = new Location(p.getWorld(), l.getX() - 2, l.getY(), l.getZ());
		
		String l2 = serializeLocation(loc2);
		String l3 = serializeLocation(loc3);
		String l4 = serializeLocation(loc4);
		String l5 = serializeLocation(loc5);
		
		ArrayList<String> st = new ArrayList<String>();
		st.add(l2);
		st.add(l3);
		st.add(l4);
		st.add(l5);
		// Replaces any earlier list for this player, so spots left from a previous arena no longer
		// count.
		chest.put(p.getName(),st);
		// play a spiral at the first spot, then place each chest in turn, two seconds apart, each
		// playing the next spot's spiral
		PrticlesShapes.playSpiral(loc2, p, particle);
		// All four tasks are scheduled now, at 40, 80, 120 and 160 ticks, so their spacing does
		// not depend on one finishing before the next. Each ChestSpawn object is run directly
		// inside its task rather than scheduled again.
		Bukkit.getServer().getScheduler()
				.runTaskLater(GadgetsBox.getPlugin(), new BukkitRunnable() {
					@Override
					public void run() {
						// The session check runs when the task fires, so a teardown that came
						// first leaves this chest unspawned.
						if(!isIn.contains(p.getName()))return;
						new ChestSpawnFirst(loc2, loc3, p, particle).run();
					}
					
				}, 40);
		Bukkit.getServer().getScheduler()
		.runTaskLater(GadgetsBox.getPlugin(), new BukkitRunnable() {
			@Override
			public void run() {
				if(!isIn.contains(p.getName()))return;
				new ChestSpawnSecond(loc3, loc4, p, particle).run();
			}
			
		}, 80);
		
		Bukkit.getServer().getScheduler()
		.runTaskLater(GadgetsBox.getPlugin(), new BukkitRunnable() {
			@Override
			public void run() {
				if(!isIn.contains(p.getName()))return;
				new ChestSpawnThird(loc4, loc5, p, particle).run();
			}
			
		}, 120);
		
		// Runs 40 ticks after the last spiral, and only at the -x spot, where the last chest goes.
		Bukkit.getServer().getScheduler()
		.runTaskLater(GadgetsBox.getPlugin(), new BukkitRunnable() {
			@Override
			public void run() {
				if(!isIn.contains(p.getName()))return;
				new ChestSpawnFourth(loc5).run();
				PrticlesShapes.PlaySphapeV2(loc5);
			}
			
		}, 160);
		
	}
	
	
	
	
	
	/**
	 * Draws a reward amount from a tier's range. nextInt(High − Low) + Low gives Low up to High −
	 * 1. Normal gives 32 to 119, or 120 to 449 for coins. Uncommon gives 300 to 899, Rare 1000 to
	 * 2499 and Legendary 8000 to 14999, whatever the coins flag. Any other tier, including null,
	 * gets the fixed value 58. A new Random is created on every call.
	 */
	public int RandomNumber(RewardChest rewardChest, boolean coins){

	   
	    if(rewardChest == RewardChest.Normal){
	     if (!coins) {
	    	
	    	 Random r = new Random();
		 	    int Low = 32;
		 	    int High = 120;
			 	
		 	   return r.nextInt(High-Low) + Low;
	     } else {
	    	 Random r = new Random();
		 	    int Low = 120;
		 	    int High = 450;
			 	
		 	   return r.nextInt(High-Low) + Low;
	     }
	     	    
	    }else if (rewardChest == RewardChest.Uncommon) {
	    	 Random r = new Random();
		 	    int Low = 300;
		 	    int High = 900;
			 	
		 	   return r.nextInt(High-Low) + Low;
	    } else if (rewardChest == RewardChest.Rare) {
	    	Random r = new Random();
		 	    int Low = 1000;
		 	    int High = 2500;
			 	
		 	   return r.nextInt(High-Low) + Low;
	    } else if (rewardChest == RewardChest.Legendary) {
	    	Random r = new Random();
		 	    int Low = 8000;
		 	    int High = 15000;
			 	
		 	   return r.nextInt(High-Low) + Low;
	    }
	  return 58;
	    
	   
	}
	
	/**
	 * Returns the chat colour prefix that replaces %l% in coin names: bold red for Legendary,
	 * green for Normal, aqua for Uncommon and gold for Rare. Any other tier gets an empty string,
	 * which leaves the text's earlier colour in force.
	 */
	public String color(RewardChest rewardChest) {
		if (rewardChest == RewardChest.Legendary) {
			return ChatColor.RED + "" + ChatColor.BOLD ;
		} else if (rewardChest == RewardChest.Normal) {
			return ChatColor.GREEN + "";
		} else if (rewardChest == RewardChest.Uncommon) {
			return ChatColor.AQUA + "";
		} else if (rewardChest == RewardChest.Rare) {
			return ChatColor.GOLD + "";
		}
		return "";
	}
	
	// true only if every block in the rings of radius 0 to 3 around the player is empty and not a treasure chest
	public static boolean canBuild(Player p){
		// Together the four rings cover every spot of the 7 × 7 patch at the player's foot level;
		// no level above or below is checked. isEmpty holds only for air, so grass, water or any
		// other block fails. The first failing spot returns false.
		ArrayList<Location> square0 = createSquare(p.getLocation().getBlock(), 0);
		ArrayList<Location> square1 = createSquare(p.getLocation().getBlock(), 1);
		ArrayList<Location> square2 = createSquare(p.getLocation().getBlock(), 2);
		ArrayList<Location> square3 = createSquare(p.getLocation().getBlock(), 3);
		for(Location loc0 : square0){
			if(loc0.getBlock().isEmpty() == false) return false;
			if(loc0.getBlock().hasMetadata("treasurechest")) return false;
		}
		for(Location loc1 : square1){
			if(loc1.getBlock().isEmpty() == false) return false;
			if(loc1.getBlock().hasMetadata("treasurechest")) return false;
		}
		for(Location loc2 : square2){
			if(loc2.getBlock().isEmpty() == false) return false;
			if(loc2.getBlock().hasMetadata("treasurechest")) return false;
		}
		for(Location loc3 : square3){
			if(loc3.getBlock().isEmpty() == false) return false;
			if(loc3.getBlock().hasMetadata("treasurechest")) return false;
		}
		
		return true;
	}
	
	/**
	 * Returns the outline of a square of side 2 × radius + 1 centred on center, at center's
	 * height. A spot is kept when x or z lies on ±radius, so radius 0 gives the centre alone, 1
	 * gives 8 spots, 2 gives 16 and 3 gives 24. Spots are listed by x and then by z, starting from
	 * −radius.
	 */
	private static ArrayList<Location> createSquare(Block center, int radius) {
	    ArrayList<Location> locs = new ArrayList<Location>();
	    for (int x = -radius; x <= radius; x++) {
	      for (int z = -radius; z <= radius; z++) {
	        if ((x == -radius) || (x == radius) || (z == -radius) || (z == radius)) {
	          Block block = center.getWorld().getBlockAt(center.getX() + x, center.getY(), center.getZ() + z);
	          locs.add(block.getLocation());
	        }
	      }
	    }
	    
	    return locs;
	}
	
	/**
	 * Pays out a reward by testing its name for substrings, in the order below, with no else
	 * between the tests, so one name can trigger several grants. For example, "Tornado Effect"
	 * also contains "Tornado" and receives both permissions. Counted rewards such as coins, ammo
	 * and keys use amount; permission rewards ignore it. A name matching no test grants nothing.
	 */
	public void giveprize(Player p, String g, int amount){		
		
		// Coin names end in "Coins". "Coin Party Bomb" does not contain that word, so it is
		// matched only by its own test below.
		if(g.contains("Coins"))
			Configruration.GivePlayerMoney(p, amount);
		
		if(g.contains("FireWorks"))
			Configruration.givePlayerFireworks(p, amount);
		
		if(g.contains("Paint"))
			Configruration.givePlayerPaintBallGunAmmo(p, amount);
		
		if(g.contains("Melon"))
			Configruration.givePlayerMelon(p, amount);
		
		// Any name containing "Bat" matches here, whatever else it contains.
		if(g.contains("Bat"))
			Configruration.givePlayerBatBlastAmmo(p, amount);
		
		if(g.contains("TNT"))
			Configruration.givePlayerTnt(p, amount);
		
		if(g.contains("Pee"))
			Configruration.GivePlayerPee(p, amount);
		
		if(g.contains("Flamethrower"))
			Configruration.GivePlayerFlamethrower(p, amount);
		
		if(g.contains("WaterBomb"))
			Configruration.givePlayerWaterBomb(p, amount);
		
		if(g.contains("Coin Party Bomb"))
			Configruration.givePlayerCoinPartyBomb(p, amount);
		
		if(g.contains("Tornado"))
			Configruration.givePermission(p, "gadgetsbox.tornado");
		
		if(g.contains("Tornado Effect"))
			Configruration.givePermission(p, "gadgetsbox.tornadoeffect");
		
		if(g.contains("Trampoline"))
			Configruration.givePermission(p, "gadgetsbox.trampoline");
		
		if(g.contains("Halloween Horse"))
			Configruration.givePermission(p, "gadgetsbox.halloweenhorse");
		
		if(g.contains("Mule Horse"))
			Configruration.givePermission(p, "gadgetsbox.mulehorse");
		
		if(g.contains("Glacial Horse"))
			Configruration.givePermission(p, "gadgetsbox.glacialhorse");
		
		if(g.contains("Infernal Horse"))
			Configruration.givePermission(p, "gadgetsbox.infernalhorse");
		
		if(g.contains("Natural Horse"))
			Configruration.givePermission(p, "gadgetsbox.naturalhorse");
		
		if(g.contains("Santa Horse"))
			Configruration.givePermission(p, "gadgetsbox.santahorse");
		
		if(g.contains("Zombie Horse"))
			Configruration.givePermission(p, "gadgetsbox.zombiehorse");
		
		if(g.contains("Skeleton Morph"))
			Configruration.givePermission(p, "gadgetsbox.skeletonmorph");
		
		if(g.contains("Villager Morph"))
			Configruration.givePermission(p, "gadgetsbox.villagermorph");
		
		if(g.contains("Blaze Morph"))
			Configruration.givePermission(p, "gadgetsbox.blazemorph");
		
		if(g.contains("Enderman Morph"))
			Configruration.givePermission(p, "gadgetsbox.endermanmorph");
		
		if(g.contains("Witch Morph"))
			Configruration.givePermission(p, "gadgetsbox.witchmorph");
		
		if(g.contains("Zombie Morph"))
			Configruration.givePermission(p, "gadgetsbox.zombiemorph");
		
		if(g.contains("Pigman Morph"))
			Configruration.givePermission(p, "gadgetsbox.pigmanmorph");
		
		// "Pig Pet" is tested here and again further down, so a pig pet calls givePermission twice
		// with the same node.
		if(g.contains("Pig Pet"))
			Configruration.givePermission(p, "gadgetsbox.pigpet");
		
		if(g.contains("Creeper Morph"))
			Configruration.givePermission(p, "gadgetsbox.creepermorph");
		
		// The early return skips every later test. This matters because "AngeryCat Pet" also
		// contains "Cat Pet", which is tested further down.
		if(g.contains("AngeryCat Pet")) {
			Configruration.givePermission(p, "gadgetsbox.angrycatpet");
			return;
		}
		
		// Returns as well, so no test after this one runs for the wolf pet.
		if(g.contains("AngryWolf Pet")) {
			Configruration.givePermission(p, "gadgetsbox.angrywolfpet");
			return;
		}
		
		if(g.contains("Blocks Disc"))
			Configruration.givePermission(p, "gadgetsbox.blocksdisc");
		
		if(g.contains("Cat Disc"))
			Configruration.givePermission(p, "gadgetsbox.catdisc");
		
		if(g.contains("Cat Pet"))
			Configruration.givePermission(p, "gadgetsbox.catpet");
		
		if(g.contains("Pig Pet"))
			Configruration.givePermission(p, "gadgetsbox.pigpet");
		
		if(g.contains("Chicken Pet"))
			Configruration.givePermission(p, "gadgetsbox.chickenpet");
		
		if(g.contains("Chrip Disc"))
			Configruration.givePermission(p, "gadgetsbox.chripdisc");
		
		if(g.contains("Cloud"))
			Configruration.givePermission(p, "gadgetsbox.cloud");
		
		if(g.contains("11 Disc"))
			Configruration.givePermission(p, "gadgetsbox.11disc");
		
		if(g.contains("13 Disc"))
			Configruration.givePermission(p, "gadgetsbox.13disc");
		
		if(g.contains("Disco Boots"))
			Configruration.givePermission(p, "gadgetsbox.discoboots");
		
		if(g.contains("Disco Chestplate"))
			Configruration.givePermission(p, "gadgetsbox.discochestplate");
		
		if(g.contains("Disco Helmet"))
			Configruration.givePermission(p, "gadgetsbox.discohelmet");
		
		if(g.contains("Disco Leggings"))
			Configruration.givePermission(p, "gadgetsbox.discoleggings");
		
		if(g.contains("Dog Pet"))
			Configruration.givePermission(p, "gadgetsbox.dogpet");
		
		if(g.contains("Enchanted"))
			Configruration.givePermission(p, "gadgetsbox.enchanted");
		
		if(g.contains("Fancy Boots"))
			Configruration.givePermission(p, "gadgetsbox.fancyboots");
		
		if(g.contains("Fancy Chestplate"))
			Configruration.givePermission(p, "gadgetsbox.fancychestplate");
		
		if(g.contains("Fancy Helmet"))
			Configruration.givePermission(p, "gadgetsbox.fancyhelmet");
		
		if(g.contains("Fancy Leggings"))
			Configruration.givePermission(p, "gadgetsbox.fancyleggings");
		
		if(g.contains("Sparks Ring"))
			Configruration.givePermission(p, "gadgetsbox.sparksring");
		
		if(g.contains("Far Disc"))
			Configruration.givePermission(p, "gadgetsbox.fardisc");
		
		if(g.contains("Flame Ring"))
			Configruration.givePermission(p, "gadgetsbox.flamering");
		
		if(g.contains("Halloween Boots"))
			Configruration.givePermission(p, "gadgetsbox.halloweenboots");
		
		if(g.contains("Halloween Chestplate"))
			Configruration.givePermission(p, "gadgetsbox.halloweenchestplate");
		
		if(g.contains("Halloween Helmet"))
			Configruration.givePermission(p, "gadgetsbox.halloweenhelmet");
		
		if(g.contains("Halloween Leggings"))
			Configruration.givePermission(p, "gadgetsbox.halloweenleggings");
		
		if(g.contains("Hearts Ring"))
			Configruration.givePermission(p, "gadgetsbox.heartsring");
		
		if(g.contains("Mall Disc"))
			Configruration.givePermission(p, "gadgetsbox.malldisc");
		
		if(g.contains("Mellohi Disc"))
			Configruration.givePermission(p, "gadgetsbox.mellohidisc");
		
		if(g.contains("Mouse Pet"))
			Configruration.givePermission(p, "gadgetsbox.mousepet");
		
		// Returning here keeps "MushroomCow Pet" from reaching the later "Cow Pet" test, which its
		// name contains.
		if(g.contains("MushroomCow Pet")) {
			Configruration.givePermission(p, "gadgetsbox.mushroomcowpet");
			return;
		}
		
		if(g.contains("Pig Morph"))
			Configruration.givePermission(p, "gadgetsbox.pigmorph");
		
		if(g.contains("Water Ring"))
			Configruration.givePermission(p, "gadgetsbox.waterring");
		
		if(g.contains("Ward Disc"))
			Configruration.givePermission(p, "gadgetsbox.warddisc");
		
		// Returns too, so a cow pet name skips the disc, key and Santa tests that follow.
		if(g.contains("Cow Pet")) {
			Configruration.givePermission(p, "gadgetsbox.cowpet");
			return;
		}
		
		if(g.contains("Wait Disc"))
			Configruration.givePermission(p, "gadgetsbox.waitdisc");
		
		// Treasure keys are counted, so amount is passed on.
		if(g.contains("Treasure Key"))
			Configruration.givePlayerTreasureKey(p, amount);
		
		if(g.contains("Strad Disc"))
			Configruration.givePermission(p, "gadgetsbox.straddisc");
		
		if(g.contains("Stal Disc"))
			Configruration.givePermission(p, "gadgetsbox.staldisc");
		
		if(g.contains("Santa Boots"))
			Configruration.givePermission(p, "gadgetsbox.santaboots");
		
		if(g.contains("Santa Leggings"))
			Configruration.givePermission(p, "gadgetsbox.santaleggings");
		
		if(g.contains("Sheep Pet"))
			Configruration.givePermission(p, "gadgetsbox.sheeppet");
		
		if(g.contains("Santa Helmet"))
			Configruration.givePermission(p, "gadgetsbox.santahelmet");
		
		if(g.contains("Santa Chestplate"))
			Configruration.givePermission(p, "gadgetsbox.santachestplate");
		
	}
	
	

	  

	/**
	 * Plays a launch sound at volume 10 at loc, then spawns a ball firework with a trail and no
	 * flicker, in green plus a second colour given as BGR components.
	 */
	public void NoarmalEffects(Location loc) {
		 loc.getWorld().playSound(loc,Sound.FIREWORK_LAUNCH,10,1);
		 CustomEntityFirework.spawn(loc, FireworkEffect.builder().flicker(false).trail(true).with(Type.BALL).withColor(Color.GREEN).withColor(Color.fromBGR(13, 88, 1)).build());
	}
	
	/**
	 * Same as the Normal effect but with aqua as the first colour; the second colour is unchanged.
	 */
	public void UncommonEffects(Location loc) {
		 loc.getWorld().playSound(loc,Sound.FIREWORK_LAUNCH,10,1);
		 CustomEntityFirework.spawn(loc, FireworkEffect.builder().flicker(false).trail(true).with(Type.BALL).withColor(Color.AQUA).withColor(Color.fromBGR(13, 88, 1)).build());
	}
	
	/**
	 * Yellow, with a second colour given as BGR components, and the same sound and firework shape
	 * as the lower tiers.
	 */
	public void RareEffects(Location loc) {
		loc.getWorld().playSound(loc,Sound.FIREWORK_LAUNCH,10,1);
		 CustomEntityFirework.spawn(loc, FireworkEffect.builder().flicker(false).trail(true).with(Type.BALL).withColor(Color.YELLOW).withColor(Color.fromBGR(0, 213, 255)).build());
	}
	
	/**
	 * The only tier with a particle burst: a large explosion is sent at loc before the sound and a
	 * red-and-black firework.
	 */
	public void LegendaryEffects(Location loc) {
		new ParticleEffect(ParticleEffect.ParticleType.EXPLOSION_LARGE, 0,16,0).sendToLocation(loc);
		loc.getWorld().playSound(loc,Sound.FIREWORK_LAUNCH,10,1);
		 CustomEntityFirework.spawn(loc, FireworkEffect.builder().flicker(false).trail(true).with(Type.BALL).withColor(Color.RED).withColor(Color.BLACK).build());
	}
	
	/**
	 * Clears the drop list on every player death, in or out of a session, so nothing is dropped.
	 */
	@EventHandler
	public void death(PlayerDeathEvent e) {
		e.getDrops().clear();
	}
}
