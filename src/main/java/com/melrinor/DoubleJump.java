package com.melrinor;

import java.util.HashMap;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.util.Vector;

/**
 * Lets survival and adventure players jump a second time in mid-air. Worlds named in
 * Doublejump.WorldDisable and players in creative mode are skipped, so their flight settings are
 * left alone.
 */
public class DoubleJump implements Listener{

	/**
	 * true means the player has touched the ground and may boost once. false means the boost has
	 * been used. A missing entry means the player has not yet been seen on the ground. Entries are
	 * keyed by Player and removed when the player quits.
	 */
	HashMap<Player, Boolean> cooldown = new HashMap<Player, Boolean>();

	  @EventHandler
	  public void onMove(PlayerMoveEvent e){
		  List<String> wd = GadgetsBox.getPlugin().getConfig().getStringList("Doublejump.WorldDisable");
		  for(String st : wd){
			  // World names are compared ignoring case.
			  if(e.getPlayer().getWorld().getName().equalsIgnoreCase(st))
				  return;
		  }
			  
	    Player p = e.getPlayer();
	    if(p.getGameMode() == GameMode.CREATIVE){
	    	return;
	    }
	    // Flight is only allowed while a boost is available, so the jump key fires onFly instead
	    // of starting real flight.
	    if(cooldown.get(p) != null && cooldown.get(p) == true){
	      p.setAllowFlight(true);
	    }else{
	      p.setAllowFlight(false);
	    }
	    // Landing re-arms the boost. Allow-flight is switched on by the next move event, not in
	    // this one.
	    if(p.isOnGround()){
	      cooldown.put(p, true);
	    }
	    if(cooldown.get(p) != null && cooldown.get(p) == false){
	    }
	  }
	  
	  @EventHandler
	  public void onFly(PlayerToggleFlightEvent e){
		  List<String> wd = GadgetsBox.getPlugin().getConfig().getStringList("Doublejump.WorldDisable");
		  for(String st : wd){
			  if(e.getPlayer().getWorld().getName().equalsIgnoreCase(st))
				  return;
		  }
		  
		Player p = e.getPlayer();
		if(p.getGameMode() == GameMode.CREATIVE){
		    return;
		}
	    // A player never seen on the ground has no entry and gets no boost.
	    if(cooldown.get(p) != null && cooldown.get(p) == true){
	      // Cancelling the flight toggle stops the player from actually flying and turns the key
	      // press into a single launch. For example, facing level ground gives a horizontal speed
	      // of 1.6 and an upward speed of 1.0.
	      e.setCancelled(true);
	      cooldown.put(p, false);
	      p.setVelocity(p.getLocation().getDirection().multiply(1.6).setY(1.0));
	      p.playSound(p.getLocation(), Sound.WITHER_SHOOT,1.0f,1.0f);
	      p.setAllowFlight(false);
	    }
	  }
	  
	  @EventHandler
	  public void onSneak(PlayerToggleSneakEvent e){
		  List<String> wd = GadgetsBox.getPlugin().getConfig().getStringList("Doublejump.WorldDisable");
		  for(String st : wd){
			  if(e.getPlayer().getWorld().getName().equalsIgnoreCase(st))
				  return;
		  }
		  
		  Player p = e.getPlayer();
		  if(p.getGameMode() == GameMode.CREATIVE){
		    	return;
		  }
	      // Sneaking in mid-air after the boost has been used slams the player down with a
	      // vertical speed of -5.
	      if(!p.isOnGround()){
		     if(cooldown.get(p) != null && cooldown.get(p) == false){
		          p.setVelocity(new Vector(0,-5,0));
		      }
	     }
	   }

	  @EventHandler
	  public void onQuit(PlayerQuitEvent e){
		  cooldown.remove(e.getPlayer());
	  }
	  
	  }
