/*
 * Moves a point one block per run from the attacker's position toward a fixed target, drawing a
 * blue, trailing ball firework at each position. The moves run on a sync task that repeats every 3
 * ticks after a first delay of 1 tick. When the point comes within 2 blocks of the target, damage
 * is dealt and AttackMode is reset to "N".
 */
package code.attacks;

import code.utils.FireworkEffectPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

/**
 * Firework projectile that moves toward its target and damages nearby players on arrival.
 */
public class SquidFire {
	private Entity attacker;
	private Location target, location;

	private int taskId;

	public SquidFire(Entity attacker, Location target) {
		this.attacker = attacker;
		this.target = target;
		this.location = attacker.getLocation();

		taskId = this.attacker.getServer().getScheduler()
				.scheduleSyncRepeatingTask(this.attacker.getServer().getPluginManager().getPlugin("SquidInvasion"), new Runnable() {
					public void run() {
						runLoop();
					}
				}, 1, 3);
	}

	public void runLoop() {
		FireworkEffectPlayer fplayer = new FireworkEffectPlayer();
		try {
			fplayer.playFirework(this.location.getWorld(), this.location, buildit(Color.BLUE, FireworkEffect.Type.BALL).build());
		} catch (Exception e) {
			// When the firework fails, the point does not move this run.
			return;
		}

		// Within 2 blocks the task ends. Online players in the same world within 3 blocks take 4
		// damage, credited to the attacker.
		if (this.location.distance(target) < 2) {
			this.attacker.getServer().getScheduler().cancelTask(taskId);
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (p.getWorld().equals(this.location.getWorld()) && p.getLocation().distance(this.location) < 3) {
					p.damage(4, this.attacker);
				}
			}
			this.attacker.setMetadata("AttackMode",
					new FixedMetadataValue(this.attacker.getServer().getPluginManager().getPlugin("SquidInvasion"), "N"));
		}
		// A target 5.5 blocks away is reached on the fifth run, at distances 5.5, 4.5, 3.5, 2.5
		// and then 1.5.
		this.location = getNewLocation(this.location, target);
	}

	public Location getNewLocation(Location from, Location to) {
		Vector dir = to.toVector().subtract(from.toVector()).normalize();
		// Cloning leaves from unchanged, and the normalized step is one block long.
		return from.clone().add(dir);
	}

	private FireworkEffect.Builder buildit(Color color, FireworkEffect.Type type) {
		FireworkEffect.Builder feb = FireworkEffect.builder();
		feb.with(type);
		feb.trail(true);
		feb.withColor(color);
		return feb;
	}
}
