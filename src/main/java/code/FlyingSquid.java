/*
 * Drives one squid entity each time Fly is called by the manager's repeating loop. It randomly
 * switches between landed and flying, steers the entity's velocity toward a target, and through
 * fight chooses or carries out an attack based on its SquidType and current MotionMode. The target
 * may be a Player, another Entity, a block or a Location. target is what it chases right now,
 * while alltarget is the main target that setMotionMode(Nothing) restores. A transporter that
 * reaches its target while idle calls pickup, which turns the gold block into a carried falling
 * block, and dead puts the block back if the squid dies while carrying it.
 */
package code;

import code.attacks.SpewAttack;
import code.attacks.SquidFire;
import code.enums.MotionMode;
import code.enums.SquidType;
import code.utils.FireworkEffectPlayer;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_5_R3.block.CraftBlock;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Squid;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class FlyingSquid {

	
	private Entity entity = null; //The ENTITY
	/**
	 * While true, Fly returns early on every call and leaves the velocity alone; about one squid
	 * in three starts this way.
	 */
	private Boolean Landing = false; //Is the Squid Landing
	private static Random rand = new Random(); //Random
	
	/**
	 * Ground-following base height that updateFlightLevel moves toward the highest block under the
	 * squid.
	 */
	private Integer flightLevel = 64; //Level where should this fly
	/**
	 * Random extra height per squid, from 12 to 35, scaled in Fly to decide when to push the squid
	 * upward above flightLevel.
	 */
	private Integer flightHeight = 12 + rand.nextInt(24); //Height should it fly
	/**
	 * What gettargetDir steers toward now; it is replaced by alltarget whenever the mode returns
	 * to Nothing.
	 */
	private Object target; //Its actual target
	public Object alltarget; //The main target
	
	private MotionMode mm; //Current motion mode
	private SquidType st = SquidType.derpy; //type of the Squid
	
	private Block goldBlock;
	private Block lapisBlock; 
	
	/**
	 * Counts down once per idle fight call; ranged attacks need it below 1 and reset it to 40, and
	 * the lift attack needs it below 10.
	 */
	private Integer rangecooldown = 20; //Th range cooldown
	/**
	 * Block Y of the player when a Lift starts; the player is released once more than 30 above it.
	 */
	private Integer startHeight = 0; //Start height
	/**
	 * Spewers go to fetch water below 18 and stop once above 19; each GettingWater call within 2
	 * blocks of the lapis block adds one.
	 */
	private Integer waterleft = 20; //Ammount of water left
	private FallingBlock fb; //The falling block if the Squid is picked it up
	/**
	 * Fly pulls the block toward the squid on one call and zeroes its velocity on the next, so the
	 * block moves every other call.
	 */
	private int htime = 0; //Alternates between pulling and stopping the falling block
	/**
	 * Counts lift calls; a quarter of it becomes the player's fall distance on release.
	 */
	private int liftdistance = 0; //How long the player has been lifted

	/**
	 * A Squid implementation
	 * @param e [Entity]
	 * @param goldBlock [Owns Gold block]
	 * @param lapisBlock [Own lapis black]
	 * @param st [Squid type]
	 */

	public FlyingSquid(Entity e, Block goldBlock, Block lapisBlock, SquidType st){
		entity = e;
		if (rand.nextInt(3) == 0){Landing = true;}//Random the state
		this.goldBlock = goldBlock;
		this.lapisBlock = lapisBlock;
		// The squid aims at the gold block while it is still gold, otherwise at the lapis block;
		// both fields get the same location so restoring alltarget sends it to the same place.
		if (this.goldBlock.getType() == Material.GOLD_BLOCK){
			target = this.goldBlock.getLocation();
			alltarget = this.goldBlock.getLocation();
		} else {
			target = this.lapisBlock.getLocation();
			alltarget = this.lapisBlock.getLocation();
		}
		// setMotionMode(Nothing) copies alltarget into target, so it must run after alltarget is
		// set.
		this.setMotionMode(MotionMode.Nothing);
		this.st = st;
		((LivingEntity)entity).setCustomName(st.toString());
		((LivingEntity)entity).setCustomNameVisible(true);
	}

	/**
	 * Cheks if the entity is dead!
	 * @return
	 */

	public Boolean isDead(){
		return entity.isDead();
	}

	/**
	 * Makes the squid fly
	 */

	public void Fly(){
			Vector v = entity.getVelocity();
			Location loc = entity.getLocation();
			// A flying squid has a 1 in 400 chance per call to land and a landed one a 1 in 200
			// chance to take off; either change ends this call, and a landed squid skips all
			// steering.
			if (!Landing){
				if (rand.nextInt(400) == 0){
					Landing = true;
					return;
				}
			} else {
				if (rand.nextInt(200) == 0){
					Landing = false;
					TakeOff();
					return;
				}
				return;
			}
			this.updateFlightLevel();
			
			// While carrying, the squid kills itself as soon as the falling block has landed or
			// vanished, clearing the block if it set down as a gold block; otherwise the block is
			// tugged along.
			if (this.mm == MotionMode.Transporting){
				if (fb.isOnGround() || fb.isDead() || !fb.isValid()){
					fb.remove();
					if (fb.getLocation().getBlock().getType() == Material.GOLD_BLOCK){
						fb.getLocation().getBlock().setTypeId(0);
					}
					((LivingEntity)entity).setHealth(0);
					return;
				} else {
					if (htime > 0){
						// The pull is a unit vector from the block toward the squid.
						fb.setVelocity(entity.getLocation().
								toVector().subtract(fb.getLocation().toVector()).normalize().multiply(1));
						htime = 0;
					} else {
						fb.setVelocity(fb.getVelocity().zero());
						htime ++;
					}
				}

			}
			else this.fight();
			
			// The vertical and sideways jitter below is overwritten by d whenever a direction
			// exists and the squid is not slowed.
			Vector d = gettargetDir();
			if (loc.getY() > 120 && v.getY() > 0) v.setY(0);
			if (rand.nextInt(20) == 0 && v.getY() < 0) v.setY(rand.nextDouble() / 3);
			// Example: with flightLevel 64 and flightHeight 20, a squid at y 70 is 6 above, and
			// the threshold is between 5 and 25, so it gets an upward push whenever the random
			// factor exceeds 0.05.
			if (loc.getY() - flightLevel < (flightHeight * rand.nextDouble() + 5)) 
				v.setY(rand.nextDouble() / 3);
			if (rand.nextInt(5) == 0) v.setX(loc.getDirection().getX() / 3);
			if (rand.nextInt(5) == 0) v.setZ(loc.getDirection().getZ() / 3);
			// d is null only when the target resolves to a null location; setVelocity is then
			// skipped and the squid keeps its old velocity.
			if (d == null) {
				entity.getServer().getLogger().info("D = NULL");
				return;
			}
			else {
				// Slowness lets the jitter stand instead of the direct heading.
				if (!((Squid)entity).hasPotionEffect(PotionEffectType.SLOW)){
					v.setX(d.getX());
					v.setZ(d.getZ());
					v.setY(d.getY());
				}
			}
			
			// Resolves the target to a Location the same way gettargetDir does; a plain Location
			// falls through to the cast.
			Location tar;
			if (target instanceof Player){
				tar = ((Player)target).getLocation();
			} else if (target instanceof Entity){
				tar = ((Entity)target).getLocation();
			} else if (target instanceof FallingBlock){
				tar = ((FallingBlock)target).getLocation();
			} else if (target instanceof CraftBlock){
				tar = ((CraftBlock)target).getLocation();
			} else {
				tar = (Location)target;
			}
			
			// Only an idle transporter within 2 blocks on X and Z grabs the block; pickup does
			// nothing once fb exists or the block is no longer gold.
			if (this.isNear(loc, tar, 2) && st == SquidType.transporter && mm == MotionMode.Nothing){
				this.pickup();
				FireworkEffect.Builder feb = FireworkEffect.builder();
				feb.with(FireworkEffect.Type.BURST);
				feb.trail(true);
				feb.withColor(Color.BLUE);
				
				// Failures of the firework effect are swallowed, so the pickup stands either way.
				try {
					(new FireworkEffectPlayer()).playFirework(entity.getWorld(), entity.getLocation(), feb.build());
				} catch (Exception fir){
					
				}

			} else {
				// Far from the target horizontally the squid climbs; more than 50 above it, it
				// sinks.
				if (!this.isNear(loc, tar, 15)) v.setY(rand.nextDouble() / 3);
				if (loc.getY() > (tar.getY() + 50)) v.setY((rand.nextDouble() / 3) * -1);
			}
			entity.setVelocity(v);
			// Fall distance is reset on every call so flight builds up no fall damage.
			entity.setFallDistance(0);
	}

	/**
	 * It checks the states and store/suck the water
	 */

	private void fight(){
		// An AttackMode metadata tag ends any attack and sends the squid back to its main target;
		// the tag is removed using the plugin's instance.
		if (entity.hasMetadata("AttackMode")){
			entity.removeMetadata("AttackMode", entity.getServer().getPluginManager().getPlugin("SquidInvasion"));
			this.setMotionMode(MotionMode.Nothing);
		}
		// In Lift the squid rides the player, and each call pushes the player up at 0.6 until they
		// are more than 30 above startHeight. The player is then dropped, for example with fall
		// distance 10 after 40 lift calls.
		if (mm == MotionMode.Lift && (target instanceof Player)){
			Player p = (Player) target;
			if (p.getPassenger() instanceof Squid && !p.getPassenger().isDead()){
				if (p.getLocation().getY() > (startHeight + 30)){
					p.getPassenger().leaveVehicle();
					p.setPassenger(null);
					p.setFallDistance(liftdistance / 4);
					p.sendMessage(ChatColor.BLUE + "Flush....");
				} else {
					p.setVelocity(new Vector(0, 0.6, 0));
					p.setFallDistance(0);
					liftdistance ++;
					entity.getLocation().setYaw(180);
				}
			} else if (p.getLocation().distance(entity.getLocation()) < 2.0){
				p.setPassenger(entity);
			}
		} else if (mm == MotionMode.Lift){
			this.setMotionMode(MotionMode.Nothing);
		} else if ((target instanceof Player) && (mm == MotionMode.ExplodingAttack) && (entity.getLocation().distance(((Player)target).getLocation()) < 1)) {
			entity.getWorld().createExplosion(entity.getLocation(), 0);
			for (Entity e : entity.getNearbyEntities(3, 3, 3)){
				if (!(e instanceof LivingEntity)) continue;
				if (!(e instanceof Squid)) ((LivingEntity)e).damage(5);
			}
			((Damageable)entity).setHealth(0);
			return;
		}
		else {
			if (mm == MotionMode.Nothing){
				// Spewers low on water head to the lapis block instead of looking for players.
				if (st == SquidType.spewer && waterleft < 18){
					mm = MotionMode.GettingWater;
					target = lapisBlock.getLocation();
					return;
				}
				Player p = null;
				// Takes the first non-creative player found in the box; which one wins depends on
				// the order getNearbyEntities returns.
				for (Entity e : entity.getNearbyEntities(10, 10, 15)){
					if (!(e instanceof Player)) continue;
					if (((Player)e).getGameMode() != GameMode.CREATIVE){
						p = (Player)e;
						break;
					}
				}
				if (p != null && st == SquidType.exploder){
					target = p;
					mm = MotionMode.ExplodingAttack;
				}
				
				// A transporter may start a lift when its cooldown is under 10, a 3 in 30 roll
				// passes and the player is within 20 blocks. The squid is levelled, loses half its
				// health and records the player's block Y.
				if (p != null && rangecooldown < 10 && (new Random()).nextInt(30) < 3 && st == SquidType.transporter && (p.getLocation().distance(entity.getLocation()) < 20)){
					target = p;
					entity.setVelocity(new Vector(0, 0.5, 0));
					Location look = entity.getLocation();
					look.setYaw(0);
					look.setPitch(0);
					entity.teleport(look);
					mm = MotionMode.Lift;
					startHeight = p.getLocation().getBlock().getY();
					((LivingEntity)entity).setHealth(((LivingEntity)entity).getHealth() / 2);
				}
				if (rangecooldown > 0)
					rangecooldown--;
				
				// Once the cooldown is spent, a derpy squid fires and a spewer spews, each on its
				// own 2 in 5 roll; a hit switches the mode and resets the cooldown to 40.
				if (rangecooldown < 1 && p != null){
					int ran = (new Random()).nextInt(5);
					if (ran < 2 && st == SquidType.derpy){
						new SquidFire(entity, p.getLocation());
						mm = MotionMode.SquidFire;
						rangecooldown = 40;
					}
					ran = (new Random()).nextInt(5);
					if (ran < 2 && st == SquidType.spewer){
						new SpewAttack(this);
						mm = MotionMode.Spew;
						rangecooldown = 40;
					}
				}
				return;
			}
			else if (mm == MotionMode.GettingWater){
				if (waterleft > 19){
					entity.getServer().broadcastMessage("Full water(again) " + waterleft);
					this.setMotionMode(MotionMode.Nothing);	
					return;
				} else {
					// target is a Location here, set from lapisBlock when GettingWater began.
					if (entity.getLocation().distance((Location)(target)) < 2.0){
						waterleft = waterleft + 1;
						entity.getWorld().playEffect(entity.getLocation(),Effect.POTION_BREAK, 1);
					}
				}
			}
		} 
	}

	/**
	 * Makes the squid takeoff
	 */

	public void TakeOff(){
		entity.setVelocity(new Vector(0, rand.nextDouble() / 3, 0));
	}

	/**
	 * Update the flight level
	 */

	private void updateFlightLevel(){
		Location loc = entity.getLocation();
		// flightLevel drops by one per call while more than 12 above the highest block, otherwise
		// it snaps to it. For example, 64 over ground at 40 becomes 63, and 64 over ground at 70
		// becomes 70.
		Integer f = loc.getWorld().getHighestBlockYAt(loc);
		if (f > 0){
			if (flightLevel - f > 12){
				flightLevel = flightLevel - 1;
			} else {
				flightLevel = f;
			}
		}
	}

	/**
	 * Gets the needed vector
	 * @return vector
	 */

	public Vector gettargetDir() {
		Location to;
		if (target instanceof Player){
			to = ((Player)target).getLocation();
		} else if (target instanceof Entity){
			to = ((Entity)target).getLocation();
		} else if (target instanceof FallingBlock){
			to = ((FallingBlock)target).getLocation();
		} else if (target instanceof CraftBlock){
			to = ((CraftBlock)target).getLocation();
		} else {
			to = (Location)target;
		}
		if (to == null) return null;
		// The result is the unit direction times a random factor from 0.5 to 1.9, so the speed
		// varies on every call.
		Vector dir = to.toVector().subtract(entity.getLocation().toVector());
		if (dir.length() > 0) dir.normalize(); //A squid on its target, as spawned on the gold block, has no direction
		Integer r = (new Random()).nextInt(15) + 5;
		return dir.multiply(r / 10.0);
	}

	/**
	 * Returns if loc is near to l2 on the X and Z axes
	 * @param loc
	 * @param l2
	 * @param i
	 * @return
	 */
	public boolean isNear(Location loc, Location l2, int i){
		// Both X and Z offsets must be strictly within i, and Y is ignored; with i 2, offsets 1.5
		// and -1.9 are near, but an X offset of exactly 2 is not.
		Boolean near = loc.getX() - l2.getX() < i && loc.getX() - l2.getX() > - i;
		if (near) near = loc.getZ() - l2.getZ() < i && loc.getZ() - l2.getZ() > - i;
		return near;
	}

	/**
	 * Returns the motion mode
	 * @return
	 */

	public MotionMode getMotionMode(){
		return mm;
	}

	/**
	 * Sets the motion mode
	 * @param mmp
	 */

	public void setMotionMode(MotionMode mmp){
		mm = mmp;
		// Returning to Nothing resets target to alltarget, which is how every attack ends up
		// chasing the main target again.
		if (mmp == MotionMode.Nothing){
			target = alltarget;
		}
	}

	/**
	 * Retruns the entity
	 * @return
	 */

	public Entity getEntity(){
		return entity;
	}

	/**
	 * Sets the main target, followed at once while idle
	 * @param t
	 */

	public void setTarget(Object t){
		alltarget = t;
		if (mm == MotionMode.Nothing) target = t;
	}

	/**
	 * Returns the right ammount of water left
	 * @return
	 */

	public Integer getWaterLeft(){
		return waterleft;
	}

	/**
	 * Sets the amount of water left
	 * @param i
	 */

	public void setWaterLeft(Integer i){
		waterleft = i;
	}

	/**
	 * If the squid is dead, then it drops
	 */

	public void dead(){
		// Only a squid killed while carrying matters: the falling block is removed, the gold block
		// restored, and every squid pointed back at it through the manager.
		if (mm == MotionMode.Transporting){
			FireworkEffect.Builder feb = FireworkEffect.builder();
			feb.with(FireworkEffect.Type.BURST);
			feb.trail(true);
			feb.withColor(Color.YELLOW);
			feb.withFade(Color.ORANGE);
			try {
				fb.remove();
				(new FireworkEffectPlayer()).playFirework(entity.getWorld(), entity.getLocation(), feb.build());
			} catch (Exception fir){
				
			}
			goldBlock.setType(Material.GOLD_BLOCK);
			((SquidInvasion)fb.getServer().getPluginManager().getPlugin("SquidInvasion")).Manager.setTarget(goldBlock.getLocation());
		} 
	}

	/**
	 * Manages the pick up mechanism for the golde block
	 */

	private void pickup() {
		if (fb == null && goldBlock.getType() == Material.GOLD_BLOCK){
			//Spawn in the new Falling Block
			fb = entity.getWorld().spawnFallingBlock(goldBlock.getLocation(), Material.GOLD_BLOCK, (byte) 0);
			fb.setDropItem(false);
			fb.setFallDistance(100000f);
			((LivingEntity)entity).setHealth(10);
			((LivingEntity)entity).setRemainingAir(((LivingEntity)entity).getMaximumAir());
			goldBlock.setType(Material.WEB);
			((SquidInvasion)fb.getServer().getPluginManager().getPlugin("SquidInvasion")).Manager.setTarget(fb);
			alltarget = lapisBlock;
			target = lapisBlock;
			mm = MotionMode.Transporting;
			
		}
	}
}
