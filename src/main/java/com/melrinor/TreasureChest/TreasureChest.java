package com.melrinor.TreasureChest;
import com.melrinor.GadgetsBox;
import com.melrinor.Utils.Hologram;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

import net.minecraft.server.v1_7_R4.PacketPlayOutBlockAction;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class TreasureChest implements Listener {

	private static HashMap<String,Material> blocks = new HashMap<String,Material>();
	public static HashMap<String,ArrayList<GadgetsType>> items = new HashMap<String,ArrayList<GadgetsType>>();
	private static HashMap<String,Integer> opened = new HashMap<String,Integer>();
	private static HashMap<String,Hologram> holog = new HashMap<String,Hologram>();
	private static HashMap<String,ArrayList<String>> chest = new HashMap<String,ArrayList<String>>();
	public static ArrayList<String> isIn = new ArrayList<String>();
	public static HashMap<Player,Vector> plas = new HashMap<Player,Vector>();
	public static HashMap<String, Double> tcid = new HashMap<>();
	
	@EventHandler
	public void PlayerMove(PlayerMoveEvent event){
		if(!isIn.contains(event.getPlayer().getName()))return;
		Player p = event.getPlayer();
		Location q = event.getFrom();
		Location w = event.getTo();
		// Only a change of block position counts as movement, so turning the head is still
		// allowed. Crossing into another block snaps the player back to the previous location,
		// which keeps them inside their current block for the whole session.
		if (p instanceof Player)
	    {
	      double a = q.getBlockX();
	      double aa = w.getBlockX();
	      double b = q.getBlockY();
	      double bb = w.getBlockY();
	      double c = q.getBlockZ();
	      double cc = w.getBlockZ();
	      if ((a != aa) || (b != bb) || (c != cc)) {
	    	 event.setTo(q);
	      }
	    }
	}
	@EventHandler
	public void EW(PlayerInteractEvent e){
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK)return;
		if(e.getPlayer().getItemInHand().getType() != Material.IRON_BLOCK)return;
		e.setCancelled(true);
		// A new session starts only from the ground, and only when the surrounding area passes
		// canBuild.
		if(e.getPlayer().isOnGround()){
			if(canBuild(e.getPlayer())){
				e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.JUMP,1000000,128));
				// The player is registered in isIn before teleporting, so the move listener
				// freezes them from this point on.
				tcid.put(e.getPlayer().getName(), Math.random());
				isIn.add(e.getPlayer().getName());
				// The player is centred on their block so the chests are placed around a fixed
				// point.
				e.getPlayer().teleport(new Location(e.getPlayer().getWorld(),e.getPlayer().getLocation().getBlockX()+0.5,e.getPlayer().getLocation().getBlockY(),e.getPlayer().getLocation().getBlockZ()+0.5));
				Random r = new Random();
				// Each of the four values 0..3 selects exactly one treasure type.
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
	public static Entity[] getNearbyEntities(final Location l, final int radius) {
		// A radius under 16 still scans one chunk in every direction, so radius 1 covers a 3x3
		// chunk area. For example, radius 40 gives (40 - 8) / 16 = 2, a 5x5 area.
		final int chunkRadius = (radius < 16) ? 1 : ((radius - radius % 16) / 16);
		final HashSet<Entity> radiusEntities = new HashSet<Entity>();
		for (int chX = 0 - chunkRadius; chX <= chunkRadius; chX++) {
			for (int chZ = 0 - chunkRadius; chZ <= chunkRadius; chZ++) {
				
				final int x = (int) l.getX();
				final int y = (int) l.getY();
				final int z = (int) l.getZ();
				for (final Entity e : new Location(l.getWorld(), x + (chX * 16), y, z + (chZ * 16)).getChunk()
						.getEntities()) {
					// Entities standing in the same block as the centre are left out.
					if (e.getLocation().distance(l) <= radius && e.getLocation().getBlock() != l.getBlock()) {
						radiusEntities.add(e);
					}
				}
			}
		}
		return radiusEntities.toArray(new Entity[radiusEntities.size()]);
	}
	@EventHandler
	public void Chest(PlayerInteractEvent e){
		if(e.getAction() != Action.RIGHT_CLICK_BLOCK)return;
		if(e.getClickedBlock().getType() != Material.CHEST)return;
		if(!isIn.contains(e.getPlayer().getName()))return;
		// A bat within one block means this chest has already been opened (the bat is spawned at
		// the chest on the first open), so later clicks are cancelled.
		Entity[] ent = getNearbyEntities(e.getClickedBlock().getLocation(),1);
		for(Entity en : ent){
			if(en instanceof Bat){
				e.setCancelled(true);
				return;
			}
		}
		if(chest.get(e.getPlayer().getName()) == null)return;
		boolean con = false;
		for(String s : chest.get(e.getPlayer().getName())){
			if(s.equalsIgnoreCase(serializeLocation(e.getClickedBlock().getLocation()))){
				con = true;
			}
		}
		if(!con)return;
		final Block b = e.getClickedBlock();
		final Location l = b.getLocation();
		final Player pl = e.getPlayer();
		e.setCancelled(true);
		// Send the chest lid open animation to every online player
		try
        {
          Method method = CraftBlock.class.getDeclaredMethod("getNMSBlock");
          method.setAccessible(true);
          net.minecraft.server.v1_7_R4.Block block = (net.minecraft.server.v1_7_R4.Block)method.invoke(b);
          for (Player p : Bukkit.getServer().getOnlinePlayers()) {
            ((CraftPlayer)p).getHandle().playerConnection.sendPacket(new PacketPlayOutBlockAction(l.getBlockX(), l.getBlockY(), l.getBlockZ(), block, 1, 54));
          }
          	b.getLocation().getWorld().playSound(b.getLocation(), Sound.CHEST_OPEN, 10, 1);
        }
        catch (Exception ec)
        {
          ec.printStackTrace();
        }
		ArrayList<String> st = chest.get(e.getPlayer().getName());
		// The chest is dropped from the player's list, so the check above rejects any further
		// click on it.
		st.remove(serializeLocation(e.getClickedBlock().getLocation()));
		chest.put(e.getPlayer().getName(), st);
		if(opened.get(e.getPlayer().getName()) == null)opened.put(e.getPlayer().getName(), 1);else
			opened.put(e.getPlayer().getName(), opened.get(e.getPlayer().getName())+1);
		Bat bt = CrazyBat.spawn(e.getClickedBlock().getLocation().add(0.5, 0.5, 0.5));
		bt.setCustomNameVisible(false);
		PotionEffect effect = new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0);
		bt.addPotionEffect(effect);
		// The reward is chosen 20 ticks after the open. The hologram and the prize are handled a
		// further 20 ticks later.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable(){

			@Override
			public void run() {
				GadgetsType g = ChestRewards.RandomGadgets(ChestRewards.randomReward());
				
				boolean d = false;
				if(items.get(pl.getName()) != null){
					ArrayList<GadgetsType> bd = new ArrayList<GadgetsType>();
					bd.addAll(items.get(pl.getName()));
					for(GadgetsType kf : bd){
						if(g.isSame(kf))d = true;
					}
				}
				// On a duplicate, up to three rerolls are made, each pass checking against the
				// whole list. The result can still be a duplicate after the third pass. Only mat,
				// rc and name are copied from the reroll.
				if(d){
					GadgetsType ggh = ChestRewards.RandomGadgets(ChestRewards.randomReward());
					ArrayList<GadgetsType> bd = new ArrayList<GadgetsType>();
					bd.addAll(items.get(pl.getName()));
					for(GadgetsType kf : bd){
						if(ggh.isSame(kf))ggh = ChestRewards.RandomGadgets(ChestRewards.randomReward());
					}

					for(GadgetsType kf : bd){
						if(ggh.isSame(kf))ggh = ChestRewards.RandomGadgets(ChestRewards.randomReward());
					}						

					for(GadgetsType kf : bd){
						if(ggh.isSame(kf))ggh = ChestRewards.RandomGadgets(ChestRewards.randomReward());
					}
					g.mat = ggh.mat;
					g.rc = ggh.rc;
					g.name = ggh.name;
				}
				// A non-Normal reward whose permission the player already holds is turned into a
				// coin reward, unless the player is op. The "%c%" and "%l%" placeholders are
				// filled in later.
				if(g.rc != RewardChest.Normal)
					if(pl.hasPermission(g.per))
						if(!pl.isOp()){
					g.mat = new ItemStack(Material.DIAMOND);
					g.name = ChatColor.GREEN+"%l%%c% Coins";
					g.per = "non";
				}
			final ItemStack gmat = g.mat;
			newSecu(gmat);
				Bat bt = null;
				// The bat spawned at the chest is found again here so the dropped item can ride
				// it.
				Entity[] ent = getNearbyEntities(e.getClickedBlock().getLocation(),1);
				for(Entity en : ent){
					if(en instanceof Bat){
						bt = (Bat) en;
					}
				}
				if(items.get(pl.getName()) != null){
					ArrayList<GadgetsType> j = items.get(pl.getName());
					j.add(g);
					items.put(pl.getName(), j);
				}else{
					ArrayList<GadgetsType> j = new ArrayList<GadgetsType>();
					j.add(g);
					items.put(pl.getName(), j);
				}
				
				if(g.rc == RewardChest.Rare)pl.playSound(pl.getLocation(), Sound.WITHER_SPAWN, 100, 20);
				if(g.rc == RewardChest.Legendary)pl.playSound(pl.getLocation(), Sound.ENDERDRAGON_DEATH, 100, 20);
				// The item is dropped 30 blocks above the chest and is then made a passenger of
				// the bat.
				Item fb = pl.getWorld().dropItem(b.getLocation().add(0D,30D,0D), gmat);
				fb.setMetadata("takeable", new FixedMetadataValue(GadgetsBox.getPlugin(), "takeable"));
				bt.setPassenger(fb);
				if(g.rc == RewardChest.Normal)NoarmalEffects(b.getLocation().add(0.5,1.1,0.5));
				if(g.rc == RewardChest.Uncommon)UncommonEffects(b.getLocation().add(0.5,1.1,0.5));
				if(g.rc == RewardChest.Rare)RareEffects(b.getLocation().add(0.5,1.1,0.5));
				if(g.rc == RewardChest.Legendary)LegendaryEffects(b.getLocation().add(0.5,1.1,0.5));
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(GadgetsBox.getPlugin(), new Runnable(){
					
					@Override
					public void run() {
						Hologram ho = null;
						// Only coin rewards (diamond) get a random amount with the rarity colour.
						// Other rewards pass false and have only "%c%" replaced.
						if(g.mat.getType() == Material.DIAMOND){
							int x = RandomNumber(g.rc,true);
							ho = new Hologram(g.name.replace("%c%", x+"").replace("%l%", color(g.rc))+"");
							ho.show(b.getLocation().add(0.5,0,0.5));
							giveprize(pl,g.name,x);
							if(g.rc == RewardChest.Rare)Bukkit.getServer().broadcastMessage(ChatColor.BLUE+"GadgetBox> "+ChatColor.YELLOW+pl.getName()+ChatColor.DARK_GRAY+" found "+g.name.replace("%c%", x+"").replace("%l%", color(g.rc))+"");
							if(g.rc == RewardChest.Legendary)Bukkit.getServer().broadcastMessage(ChatColor.BLUE+"GadgetBox> "+ChatColor.YELLOW+pl.getName()+ChatColor.DARK_GRAY+" found "+g.name.replace("%c%", x+"").replace("%l%", color(g.rc))+"");
						}else{
							int x = RandomNumber(g.rc,false);
							ho = new Hologram(g.name.replace("%c%", x+""));
							ho.show(b.getLocation().add(0.5,0,0.5));
							giveprize(pl,g.name,x);
							if(g.rc == RewardChest.Rare)Bukkit.getServer().broadcastMessage(ChatColor.BLUE+"GadgetBox> "+ChatColor.YELLOW+pl.getName()+ChatColor.DARK_GRAY+" found "+g.name.replace("%c%", x+""));
							if(g.rc == RewardChest.Legendary)Bukkit.getServer().broadcastMessage(ChatColor.BLUE+"GadgetBox> "+ChatColor.YELLOW+pl.getName()+ChatColor.DARK_GRAY+" found "+g.name.replace("%c%", x+""));

						}
						holog.put(serializeLocation(b.getLocation()), ho);
						// Four chests make up one session. After the fourth reward the counter is
						// reset, the session's reward list is cleared, and the Reverse chest
						// spawns 40 ticks later.
						if(opened.get(e.getPlayer().getName()) == 4){

							opened.put(e.getPlayer().getName(), 0);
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
	
}
