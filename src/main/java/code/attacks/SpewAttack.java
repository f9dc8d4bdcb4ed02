/*
 * Runs one water-spitting attack for a FlyingSquid: the constructor starts a sync task that calls
 * runLoop every 3 ticks, after a first delay of 1 tick. Each run turns the attacker toward a
 * target, launches one falling water block and spends one unit of the attacker's water. It then
 * moves, slows or resolves every block still held in waters. A block that reaches another squid
 * refills its air and heals it, and one that reaches any other living entity deals drowning
 * damage. cleanup cancels the task, sets the attacker's AttackMode metadata to "N" and removes
 * leftover blocks; it runs when the water runs out or any exception is thrown.
 */
package code.attacks;

import code.FlyingSquid;

import java.util.ArrayList;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Squid;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class SpewAttack {
    private FlyingSquid attacker;
    /**
     * Id of the repeating task, kept so cleanup can cancel it.
     */
    private int taskId;
    /**
     * Water blocks launched and not yet resolved; cleanup empties it and sets it to null.
     */
    private ArrayList<FallingBlock> waters = new ArrayList<>();

    public SpewAttack(FlyingSquid attacker) {
        this.attacker = attacker;
        // The plugin is looked up by name to own the task.
        taskId = this.attacker.getEntity().getServer().getScheduler().scheduleSyncRepeatingTask(this.attacker.getEntity().getServer().getPluginManager().getPlugin("SquidInvasion"), new Runnable() {
            public void run() {
                runLoop();
            }
        }, 1, 3);
    }

    public void runLoop() {
        try {
            Vector direction = null;
            Boolean foundLiving = false;

            for (Entity e : attacker.getEntity().getNearbyEntities(15.0, 30.0, 15.0)) {
                if (e == this.attacker.getEntity()) {
                    continue;
                }
                // A squid that is hurt, or whose air is more than 5 below maximum, wins at once
                // and ends the search, but only while the attacker's last damage cause is null or
                // not ENTITY_ATTACK. Otherwise the first living entity found is aimed at through
                // its eye location. foundLiving keeps later entities from replacing it, though a
                // qualifying squid found later still does.
                if (e instanceof Squid && (((Squid) e).getHealth() < ((Squid) e).getMaxHealth() || ((Squid) e).getRemainingAir() < (((Squid) e).getMaximumAir() - 5)) && (((LivingEntity) attacker.getEntity()).getLastDamageCause() == null || ((LivingEntity) attacker.getEntity()).getLastDamageCause().getCause() != DamageCause.ENTITY_ATTACK)) {
                    direction = e.getLocation().toVector().subtract(attacker.getEntity().getLocation().toVector());
                    break;
                } else if (!foundLiving && e instanceof LivingEntity) {
                    direction = ((LivingEntity) e).getEyeLocation().toVector().subtract(attacker.getEntity().getLocation().toVector());
                    foundLiving = true;
                }
            }

            // With no target in the 15 by 30 by 15 box, nothing is launched this run.
            if (direction == null) {
                return;
            }

            // Teleporting to the same position with a new yaw and pitch turns the attacker toward
            // the target.
            Location look = this.attacker.getEntity().getLocation();
            look.setYaw(getLookAtYaw(direction));
            look.setPitch(getLookAtPitch(direction));
            this.attacker.getEntity().teleport(look);
            ((LivingEntity) this.attacker.getEntity()).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 40, 100));
            FallingBlock fb = this.attacker.getEntity().getWorld().spawnFallingBlock(this.attacker.getEntity().getLocation(), Material.WATER, (byte) 0);
            fb.setDropItem(false);
            fb.setFallDistance(10000);
            // Speed scales with distance: a target 10 blocks away gives an initial speed of 2
            // blocks per tick.
            fb.setVelocity(direction.multiply(0.2));
            attacker.setWaterLeft(attacker.getWaterLeft() - 1);
            waters.add(fb);

            // One water unit is spent per launch, and the attack ends once none are left.
            if (attacker.getWaterLeft() < 1) {
                cleanup();
            }

            if (waters.size() == 0) {
                cleanup();
            }

            // A copy is iterated so that blocks can be removed from waters inside the loop.
            for (FallingBlock f : (ArrayList<FallingBlock>) waters.clone()) {

                // Landed or dead blocks are checked for a lone placed water block before they are
                // removed.
                if (f.isOnGround()) {
                    checkafterPlaced(f);
                    f.remove();
                    waters.remove(f);
                } else if (f.isDead()) {
                    checkafterPlaced(f);
                    f.remove();
                    waters.remove(f);
                } else {
                    Boolean consumed = false;
                    // only the first living entity near the water block is affected
                    for (Entity e : f.getNearbyEntities(1.0, 1.0, 1.0)) {
                        if (!(e instanceof LivingEntity)) {
                            continue;
                        }
                        if (e instanceof Squid) {
                            // If the nearby squid is the attacker itself, the scan stops without
                            // consuming the block, so the block flies on and is slowed this run.
                            if (e == attacker.getEntity()) {
                                break;
                            }
                            ((Squid) e).setRemainingAir(((Squid) e).getMaximumAir());
                            ((LivingEntity) e).setHealth(((Squid) e).getHealth() < ((Squid) e).getMaxHealth() - 3 ? ((Squid) e).getHealth() + 3 : ((Squid) e).getMaxHealth());
                        } else {
                            // The damage is recorded as drowning before the 4 points are dealt.
                            e.setLastDamageCause(new EntityDamageEvent(e, DamageCause.DROWNING, 4));
                            ((LivingEntity) e).damage(4);
                        }
                        e.getLocation().getWorld().playEffect(e.getLocation(), Effect.POTION_BREAK, 0);
                        waters.remove(f);
                        f.remove();
                        consumed = true;
                        break;
                    }
                    if (consumed) {
                        continue;
                    }

                    // An unresolved block keeps 70% of its speed each run, so after three runs it
                    // has 0.343 of it.
                    f.setVelocity(f.getVelocity().multiply(0.7));
                }
            }
        } catch (Exception e) {
            // Any exception ends the whole attack.
            cleanup();
        }
    }

    private void cleanup() {
        if (this.attacker != null) {
            this.attacker.getEntity().getServer().getScheduler().cancelTask(taskId);
            this.attacker.getEntity().setMetadata("AttackMode", new FixedMetadataValue(this.attacker.getEntity().getServer().getPluginManager().getPlugin("SquidInvasion"), "N"));
        }
        try {
            // Errors while removing blocks are ignored, so the list is still cleared afterwards.
            if (waters != null) {
                for (FallingBlock f : waters) f.remove();
            }
        } catch (Exception e) {
        }
        if (waters != null) {
            waters.clear();
        }
        waters = null;
        this.attacker = null;
    }

    public float getLookAtYaw(Vector motion) {
        double dx = motion.getX();
        double dz = motion.getZ();
        return getLookAtYaw(dx, dz);
    }

    public float getLookAtYaw(double dx, double dz) {
        float yaw = 0;

        if (dx != 0) {
            if (dx < 0) {
                yaw = 270;
            } else {
                yaw = 90;
            }
            // For dx=1, dz=1: yaw = 90 - 45 = 45, returned as -135. For dx=0 and dz>=0, yaw stays
            // 0 and -90 is returned.
            yaw -= atan(dz / dx);
        } else if (dz < 0) {
            yaw = 180;
        }

        return -yaw - 90;
    }

    public float getLookAtPitch(Vector motion) {
        double motX = motion.getX();
        double motY = motion.getY();
        double motZ = motion.getZ();

        return getLookAtPitch(motX, motY, motZ);
    }

    public float getLookAtPitch(double motX, double motY, double motZ) {
        // Length of the motion in the XZ plane: (3, y, 4) gives 5.
        double horizontal = Math.sqrt(motX * motX + motZ * motZ);
        return getLookAtPitch(motY, horizontal);
    }

    /**
     * A positive motY gives a negative pitch: motY=1, horizontal=1 gives -45. When horizontal is 0,
     * the ratio is infinite or NaN.
     */
    public float getLookAtPitch(double motY, double horizontal) {
        return -atan(motY / horizontal);
    }

    public float atan(double value) {
        // Converts radians to degrees: atan(1) gives 45.
        return (float) (360f / (2 * Math.PI) * Math.atan(value));
    }

    private void checkafterPlaced(FallingBlock f) {
        // A water block with no water to its north, west, south, east or below is turned to air,
        // so an isolated landed block leaves nothing behind, while water that joins existing water
        // stays.
        if (f.getLocation().getBlock().getType() == Material.WATER && f.getLocation().getBlock().getRelative(BlockFace.NORTH).getType() != Material.WATER && f.getLocation().getBlock().getRelative(BlockFace.WEST).getType() != Material.WATER && f.getLocation().getBlock().getRelative(BlockFace.SOUTH).getType() != Material.WATER && f.getLocation().getBlock().getRelative(BlockFace.EAST).getType() != Material.WATER && f.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.WATER) {
            f.getLocation().getBlock().setType(Material.AIR);
        }
    }
}
