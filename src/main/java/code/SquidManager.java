/*
 * Maps each spawned entity to its FlyingSquid and drives them all from one repeating task every 3
 * ticks: dead squids get their dead() cleanup and are dropped, and the rest fly. It also holds the
 * main target shared by all squids. That target starts as the gold block passed to the first
 * addEntity and changes through setTarget when the gold block is picked up or restored. isFlying
 * tells the listener which entities to protect.
 */
package code;

import code.enums.MotionMode;
import code.enums.SquidType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class SquidManager {
	
	private SquidInvasion plugin;
	
	private HashMap<Entity, FlyingSquid> Entities = new HashMap<Entity, FlyingSquid>();
	
	private Object alltarget;
	
	/**
	 * SquidManager implementation
	 * @param instance [Main plugin class]
	 */

	public SquidManager(SquidInvasion instance){
		plugin = instance;
		
		//Run the flight loop every 3 ticks
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			public void run(){
				SquidManager.this.runLoop();
			}
		}, 1L, 3L);
	}
	
	/**
	 * Check every entity controlled by the plugin and fly it or delete it
	 */

	public void runLoop(){
		// Removing through the iterator lets dead squids be dropped during the loop without a
		// ConcurrentModificationException.
		Iterator<FlyingSquid> itr = Entities.values().iterator();
		while(itr.hasNext()){
			FlyingSquid flyer = itr.next();
            if(flyer.isDead()) {
            	// dead runs while the squid is still mapped, so its retargeting through setTarget
            	// reaches it along with the others.
            	flyer.dead();
                itr.remove();
            }
            else{
            	flyer.Fly();
        	}
        }
	}
	
	/**
	 * Adds a squid to the system
	 * @param entity
	 * @param gblock
	 * @param lblock
	 */

	public void addEntity(Entity entity, Block gblock, Block lblock){
		// The shared target is set only once here, so later squids follow whatever target is
		// current, such as the falling block while it is carried.
		if (alltarget == null) alltarget = gblock;
		if(!isFlying(entity)) {
			FlyingSquid flyer = new FlyingSquid(entity, gblock, lblock, randomST());
			Entities.put(entity, flyer);
			flyer.TakeOff();
			// Replaces the location the constructor chose with the shared target; it applies at
			// once because a new squid's mode is Nothing.
			flyer.setTarget(alltarget);
		}
	}
	
	/**
	 * Removes an entity from the system
	 * @param entity
	 */

	public void removeEntity(Entity entity) {
		if (isFlying(entity)) {
			Entities.remove(entity);
		}
	}
	
	/**
	 * gets motion mode
	 * @param entity
	 * @return
	 */

	public MotionMode getMotionMode(Entity entity){
		if (isFlying(entity)) {
			return Entities.get(entity).getMotionMode();
		}
		return null;
	}

	/**
	 * Sets the current motion mode
	 * @param entity
	 * @param am
	 */

	public void setMotionMode(Entity entity, MotionMode am){
		if (isFlying(entity)) {
			Entities.get(entity).setMotionMode(am);
		}
	}
	
	/**
	 * Returns true if this entity is controlled by the plugin
	 * @param entity
	 * @return
	 */

	public Boolean isFlying(Entity entity) {
		if (Entities.containsKey(entity)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Kill all the squids flying!
	 */

	public void killAll(){
		// Entities are removed from the world and the map cleared without calling dead, so
		// Mode.Stop restores the gold block itself.
		for (Entity e : Entities.keySet()){
			if (e == null) continue;
			e.remove();
		}
		Entities.clear();
	}

	/**
	 * Sets the main targets
	 * @param t
	 */

	public void setTarget(Object t){
		alltarget = t;
		for (FlyingSquid sq : Entities.values()){
			if (sq == null) continue;
			sq.setTarget(t);
		}
	}
	
	/**
	 * Random ST
	 * @return
	 */

	private SquidType randomST(){
		// i runs from 1 to 20: 1–5 give spewer (25%), 6–11 transporter (30%), 12–14 exploder (15%)
		// and 15–20 derpy (30%).
		Integer i = (new Random()).nextInt(20) + 1;
		if (i < 6) return SquidType.spewer;
		if (i < 12) return SquidType.transporter;
		if (i < 15) return SquidType.exploder;
		return SquidType.derpy;
	}
}
