/*
 * Counts each player's recent hits on endermen and, once the count passes Config.threshold, either
 * pulls the enderman to the player or moves the player next to the enderman. Every hit adds one to
 * the player's entry in hitCounter and schedules a task that takes one away Config.delay ticks
 * later, so the count is the number of hits within the last delay ticks. Which teleport happens
 * depends on LocationUtil's check of the player's location. Debug output goes to both the player
 * and the console.
 */
package online.zalnonex.lethalsendermentp;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class DamageListener implements Listener {
	private Main plugin;
	/**
	 * Keyed by player UUID; entries are never removed, so a player whose hits have all expired
	 * keeps an entry of 0.
	 */
	private HashMap<UUID, Integer> hitCounter;

	public DamageListener(Main instance) {
		this.hitCounter = new HashMap<UUID, Integer>();
		this.plugin = instance;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onHit(EntityDamageByEntityEvent e) {

		if (isEnderman(e.getEntity()) && isPlayer(e.getDamager())) {

			Player player = ((Player) e.getDamager());
			Enderman enderman = ((Enderman) e.getEntity());
			// Players with the bypass permission are not counted at all.
			if (player.hasPermission(Main.perm_Bypass)) {
				return;
			}
			// Update player counter
			if (hasHitsAlready(player)) {
				// Player already has a hit record
				incrementHits(player);

			} else {
				// Player hits an enderman for the first time
				addHit(player);
			}

			// Scheduling one decrement for every increment keeps the count from drifting; with a
			// delay of 200, a hit at tick 0 stops counting at tick 200.
			ScheduleDecrementTimer(player);

			// If current hits greater than max hits allowed, teleport
			if (hasHitThreshold(player)) {
				if (LocationUtil.isEndermanSafeLocation(player.getLocation())) {
					// The enderman can be brought to the player right away
					enderman.teleport(player);
					if (Config.debug) {
						SendPlayerMessage(player,
								"\u00A77Over threshold, teleporting enderman to " + player.getName() + " (no solid block on top of you detected)");
					}
				} else {
					// Solid block above the player: move the player to a safe spot near the enderman one tick later
					new BukkitRunnable() {
						@Override
						public void run() {
							// Runs one tick after the hit; if LocationUtil returns the player's
							// own location, that is taken to mean there is no safe destination,
							// and nobody moves.
							Location tpLoc = LocationUtil.getSafePlayerTPLoc(player.getLocation(), enderman.getLocation());
							if(player.getLocation().equals(tpLoc)) {

								if (Config.debug) {
									SendPlayerMessage(player, "\u00A77Over threshold, but could not teleport " + player.getName() +" to enderman (no safe destination)");
								}
							} else	{
								// This is a safe location to teleport
								player.teleport(tpLoc);
								if (Config.debug) {
									SendPlayerMessage(player, "\u00A77Over threshold, teleporting " + player.getName() +" to enderman (solid block on top of player)");
								}
							}
						}
					}.runTaskLater(this.plugin, 1);
				}
			}
		}
	}

	private static boolean isPlayer(Entity entity) {
		if (entity instanceof Player) {
			return true;
		}
		return false;
	}

	private static boolean isEnderman(Entity entity) {
		if (entity.getType() == EntityType.ENDERMAN) {
			return true;
		}
		return false;
	}

	private boolean hasHitsAlready(Player p) {
		return this.hitCounter.containsKey(p.getUniqueId());
	}

	private boolean hasHitThreshold(Player p) {
		// The comparison is strictly greater: with a threshold of 1, the first hit gives 1 and
		// does nothing, and a second hit inside the delay window gives 2 and triggers a teleport.
		if (this.hitCounter.get(p.getUniqueId()) > Config.threshold) {
			return true;
		}
		return false;
	}

	private void addHit(Player p) {
		this.hitCounter.put(p.getUniqueId(), 1);
		if (Config.debug) {
			MsgIncrementFor(p);
		}
	}

	private void incrementHits(Player p) {
		UUID uuid = p.getUniqueId();
		int hits = this.hitCounter.get(uuid);
		this.hitCounter.put(uuid, hits + 1);
		if (Config.debug) {
			MsgIncrementFor(p);
		}
	}

	void decrementHits(Player p) {
		UUID uuid = p.getUniqueId();
		int hits = this.hitCounter.get(uuid);
		this.hitCounter.put(uuid, hits - 1);
		if (Config.debug) {
			MsgDecrementFor(p);
		}
	}

	private void MsgIncrementFor(Player p) {
		// The message shows the count before this change, so going from 2 to 3 prints "2 hits +1".
		int hits = this.hitCounter.get(p.getUniqueId()) - 1;
		SendPlayerMessage(p, "\u00A76" + hits + " hits " + "\u00a7a+1");
	}

	private void MsgDecrementFor(Player p) {
		int hits = this.hitCounter.get(p.getUniqueId()) + 1;
		SendPlayerMessage(p, "\u00A76" + hits + " hits " + "\u00A7c-1");
	}

	private static void SendPlayerMessage(Player p, String msg) {
		p.sendMessage(Main.LOGO + msg);
		Bukkit.getConsoleSender().sendMessage(Main.NAME + p.getName() + "\u00A7f " + msg);
	}

	
	private void ScheduleDecrementTimer(Player p) {
		plugin.scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
			// Runs after Config.delay ticks
			@Override
			public void run() {
				decrementHits(p);
			}

		}, Config.delay);
	}

}
