/*
 * Runs an invasion round. Start loads the gold and lapis block locations saved by the setgold and
 * setlapis commands and schedules spawnbyLoop on the server thread; each run spawns a squid near
 * the gold block and registers it with the SquidManager. Stop cancels the task, removes every
 * managed squid and restores the gold block, but does nothing if the blocks were never loaded.
 */
package code;

import code.utils.FileUtils;

import java.io.File;
import java.util.Random;

import net.minecraft.server.v1_5_R3.EntityCreature;
import net.minecraft.server.v1_5_R3.PathEntity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftCreature;
import org.bukkit.entity.Squid;

public class Mode {


	public Block gblock;
	public Block lblock;
	public SquidInvasion plugin;
	private int tid;
	private boolean running;

	public Mode(SquidInvasion pl){
		plugin = pl;
	}

	public void Start(){
		
		try {
			// Any exception while loading either file, or a null block, aborts with a log line and
			// schedules nothing.
			gblock = FileUtils.loadLocationfromFile(new File("plugins/SquidInvasion/GBlock.loc"), plugin).getBlock();
			lblock = FileUtils.loadLocationfromFile(new File("plugins/SquidInvasion/LBlock.loc"), plugin).getBlock();
			if (gblock == null || lblock == null) throw new Exception();
		} catch (Exception e){
			plugin.log.info("Can't start squid invasion!");
			return;
		}
		
		// First run after 1 tick, then every 60 ticks.
		tid = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			public void run(){
				Mode.this.spawnbyLoop();
			}
		}, 1L, 60L);
		running = true;
	}

	public void Stop(){
		if (gblock == null || lblock == null) return;
		if (tid != 0) plugin.getServer().getScheduler().cancelTask(tid);
		running = false;
		plugin.Manager.killAll();
		gblock.setType(Material.GOLD_BLOCK);
		plugin.getServer().broadcastMessage("The gold block had been defended!");
	}

	public void spawnbyLoop(){
		if (!running) return;
		Random random = new Random();
		// The spawn point is offset from the gold block by -2 to 47 on both X and Z, at the same
		// height.
		Location l = gblock.getRelative(random.nextInt(50) - 2, 0, random.nextInt(50) - 2).getLocation();
		Squid s = l.getWorld().spawn(l, Squid.class);
		plugin.Manager.addEntity(s, gblock, lblock);
		s.setHealth(10);
		//Set a path towards the spawn block
		Block to = l.getBlock();
	    EntityCreature ec = ((CraftCreature)s).getHandle();
	    // The path's end is the block the squid spawned in.
	    PathEntity pf = ((CraftWorld)to.getWorld()).getHandle().a(ec, to.getX(), to.getY(), to.getZ(), 16.0F, true, false, false, true);
	    ec.setPathEntity(pf);
	}
}
