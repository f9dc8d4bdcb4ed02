/*
 * Shows a firework effect by spawning a firework entity at the location. Its meta is fetched,
 * changed and set back, because changes to the fetched meta reach the firework only through
 * setFireworkMeta.
 */
package code.utils;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Shows a firework effect at once
 */

public class FireworkEffectPlayer {

	/**
	 * Spawns a firework of power 0 holding the effect, so that it bursts straight away
	 * @param world [World]
	 * @param loc [Where]
	 * @param fe [The effect]
	 */

	public void playFirework(World world, Location loc, FireworkEffect fe){
		Firework fw = world.spawn(loc, Firework.class);
		FireworkMeta fm = fw.getFireworkMeta();
		fm.addEffect(fe);
		fm.setPower(0);
		fw.setFireworkMeta(fm);
	}
}
