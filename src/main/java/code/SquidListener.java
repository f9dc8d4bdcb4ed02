/*
 * Protects managed squids. Fall damage to any entity the SquidManager tracks is cancelled, and
 * hits on them count only when the attacking player, or the player who shot the projectile, holds
 * a gold item or the Budder bow. Both handlers run at HIGHEST priority and skip events that are
 * already cancelled.
 */
package code;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

public class SquidListener implements Listener {

	private SquidInvasion plugin;

	/**
	 * The listener implementation
	 */

	public SquidListener(SquidInvasion pl){
		plugin = pl;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSquidFallDamage(EntityDamageEvent event)
	{
		if (event.isCancelled()) {
			return;
		}
		if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
			Entity entity = event.getEntity();
			if(!plugin.Manager.isFlying(entity)) {
				return;
			} else {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSquidDamage(EntityDamageByEntityEvent event)
	{
		if (event.isCancelled()) {
			return;
		}
		Entity entity = event.getEntity();
		if(!plugin.Manager.isFlying(entity)) {
			return;
		} else {
			// Other damage, such as from mobs or from projectiles with no player shooter, passes
			// through unchanged.
			if (event.getDamager() instanceof Player){
				if (!isBudder(((Player)(event.getDamager())).getItemInHand())){
					((Player)(event.getDamager())).sendMessage(ChatColor.BLUE + "You can't hurt me with that!");
					event.setCancelled(true);
				}
			} else if (event.getDamager() instanceof Projectile){
				if (((Projectile)(event.getDamager())).getShooter() instanceof Player){
					// For projectiles, the check uses what the shooter holds when the hit lands,
					// not the item that fired it.
					if (!isBudder(((Player)((Projectile)(event.getDamager())).getShooter()).getItemInHand())){
						event.setCancelled(true);
						((Player)((Projectile)(event.getDamager())).getShooter()).sendMessage(ChatColor.BLUE + "You can't hurt me with that!");
					}
				}
			}
			
		}
	}

	/**
	 * If the item is a "BUDDER" item or not
	 * @param is [Input stack]
	 * @return boolean [Output]
	 */

	public boolean isBudder(ItemStack is){
		if (is == null) return false;
		// Any material whose name contains GOLD counts, for example GOLD_SWORD.
		if (is.getType().toString().contains("GOLD")) return true;
		if (is.getItemMeta() == null) return false;
		if (is.getItemMeta().getDisplayName() == null) return false;
		// Otherwise the display name must contain both the gold colour code and the word Budder,
		// as the bow from the bow command does.
		if (is.getItemMeta().getDisplayName().contains(ChatColor.GOLD + "") 
				&& is.getItemMeta().getDisplayName().contains("Budder")){
			return true;
		}
		return false;
	}

}
