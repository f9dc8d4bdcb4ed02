/*
 * Runs the plug-in end to end inside the bundled CraftServer. Each test builds a fresh server,
 * drives it with console lines and slash commands through dispatch, and advances time with tick.
 * It then checks the captured output, block types, entities and player state. start, squid and
 * until share the fields wanted and chosen, so squid must follow start, and the chosen squid is
 * spared from removal for the rest of the test.
 */
package code;

import static org.junit.Assert.*;

import code.enums.MotionMode;
import code.enums.SquidType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_5_R3.CraftServer;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.entity.Squid;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs, through the plug-in as the stand-in server loads it from plugin.yml
 */

public class SquidInvasionTest {

	/**
	 * CraftServer.print and the loggers it builds write to System.out, so after load() redirects
	 * it everything printed lands here for printed() to search.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private CraftServer server;
	private SquidInvasion plugin;
	private Player player;
	private World world;
	/**
	 * wanted is the squid type to keep, and chosen is the first invasion squid found with that
	 * name.
	 */
	private String wanted;
	private Squid chosen;

	@Before
	public void load() throws Exception {
		// Deleting both location files and then the folder itself (the empty name) starts each
		// test with no marked blocks. The folder delete succeeds only once the folder is empty.
		for (String f : new String[]{"GBlock.loc", "LBlock.loc", ""}) new File("plugins/SquidInvasion/" + f).delete();
		System.setOut(new PrintStream(out, true));
		server = new CraftServer();
		plugin = (SquidInvasion) server.loadPlugin(getClass().getClassLoader());
		player = server.getOnlinePlayers()[0];
		world = player.getWorld();
	}

	@After
	public void restore(){
		System.setOut(console);
	}

	/** The player marks the gold block at 0 64 0 and the lapis block at 8 64 0, then starts the invasion */
	private void start(){
		// In Location.getDirection, yaw 180 and pitch 45 give the look (0, −0.71, −0.71): down and
		// toward −z, where the block just set lies. The player then waits at 4.5 64 4.5 for the
		// start.
		run("set 0 64 0 GOLD_BLOCK", "set 8 64 0 LAPIS_BLOCK", "tp 0.5 64 1.5 180 45", "/si setgold",
				"tp 8.5 64 1.5 180 45", "/si setlapis", "tp 4.5 64 4.5", "/si start");
	}

	private void run(String... lines){
		for (String l : lines) server.dispatch(l);
	}

	/** Ticks until the invasion spawns a squid of that type; all other squids are removed */
	private Squid squid(String type){
		wanted = type;
		// chosen is never reset within a test, so a second call returns the first squid at once,
		// whatever type is asked for.
		until(() -> chosen != null);
		return chosen;
	}

	/** Ticks until done, 20000 ticks at the most, removing every invasion squid but the chosen one */
	private void until(BooleanSupplier done){
		// done is checked before each tick, so a condition that is already true costs no tick. The
		// cap of 20000 ticks ends a hang, and the assert below then fails.
		for (int i = 0; i < 20000 && !done.getAsBoolean(); i++){
			server.tick();
			for (Entity e : world.getEntities()){
				// Non-squids, the chosen squid and unnamed squids, such as those a test spawns
				// itself, are left alone.
				if (!(e instanceof Squid) || e == chosen || ((Squid) e).getCustomName() == null) continue;
				// The first named squid matching wanted is kept. Every other named squid is marked
				// dead, and the world drops it on its next tick.
				if (chosen == null && ((Squid) e).getCustomName().equals(wanted)) chosen = (Squid) e;
				else e.remove();
			}
		}
		assertTrue(done.getAsBoolean());
	}

	private boolean printed(String s){
		return out.toString().contains(s);
	}

	private Material gold(){
		return world.getBlockAt(0, 64, 0).getType();
	}

	@Test
	public void loadsShowsUsageAndStopsOnDisable(){
		assertTrue(new File("plugins/SquidInvasion").isDirectory());
		run("/si", "/si foo");
		// split drops only trailing empty strings, and the output ends with a newline. So 3 pieces
		// means the usage line was printed exactly twice, once for /si and once for /si foo. The
		// \\| escapes the regex pipes.
		assertEquals(3, out.toString().split("Usage: /si <setgold\\|setlapis\\|start\\|stop\\|bow>").length);
		start();
		run("set 0 64 0 AIR");
		server.getPluginManager().disablePlugins();
		assertEquals(Material.GOLD_BLOCK, gold());
		assertTrue(printed("The gold block had been defended!"));
	}

	@Test
	public void marksTheBlocksStartsAndStops(){
		start();
		assertTrue(printed("Seted gold block! GOLD_BLOCK") && printed("Seted lapis block! LAPIS_BLOCK"));
		run("tick 1", "set 0 64 0 WEB");
		// Index 0 is the player, added when the server was built, so index 1 is the first entity
		// spawned after the single tick.
		Squid s = (Squid) world.getEntities().get(1);
		assertTrue(s.getCustomName().matches("spewer|transporter|exploder|derpy"));
		assertTrue(s.getLocation().distance(new Location(world, 0, 64, 0)) < 70);
		run("/si stop");
		assertTrue(s.isDead());
		assertEquals(Material.GOLD_BLOCK, gold());
		assertTrue(printed("The gold block had been defended!"));
	}

	@Test
	public void startsNothingWithoutTheFiles(){
		run("/si start", "tick 200");
		assertTrue(printed("Can't start squid invasion!"));
		assertEquals(1, world.getEntities().size());
	}

	@Test
	public void squidsFlyToTheGoldBlockAndDeadOnesAreDropped(){
		start();
		run("tp 200 64 200");
		Squid s = squid("derpy");
		until(() -> s.getLocation().distance(new Location(world, 0, 64, 0)) < 3);
		s.setHealth(0);
		run("tick 3");
		assertFalse(plugin.Manager.isFlying(s));
		// a flight step is 0.5 to 1.9 long, and none on the target
		FlyingSquid flyer = new FlyingSquid(world.spawn(new Location(world, 20, 80, 20), Squid.class), world.getBlockAt(0, 64, 0), world.getBlockAt(8, 64, 0), SquidType.derpy);
		for (int i = 0; i < 50; i++) assertTrue(flyer.gettargetDir().length() > 0.4);
		FlyingSquid onTarget = new FlyingSquid(world.spawn(new Location(world, 0, 64, 0), Squid.class), world.getBlockAt(0, 64, 0), world.getBlockAt(8, 64, 0), SquidType.derpy);
		assertEquals(0, onTarget.gettargetDir().length(), 0);
	}

	@Test
	public void transporterStealsTheGoldBlockUntilItDies(){
		start();
		run("tp 200 64 200");
		Squid t = squid("transporter");
		until(() -> gold() == Material.WEB);
		assertTrue(world.getEntities().stream().anyMatch(e -> e instanceof FallingBlock && ((FallingBlock) e).getMaterial() == Material.GOLD_BLOCK));
		assertTrue(printed("[BURST [BLUE]"));
		t.setHealth(0);
		run("tick 3");
		assertEquals(Material.GOLD_BLOCK, gold());
		assertTrue(printed("[BURST [YELLOW] fade [ORANGE]"));
	}

	@Test
	public void transporterLiftsThePlayerAndDropsThem(){
		start();
		run("set 0 64 0 AIR");
		squid("transporter");
		until(() -> printed("Flush...."));
		assertTrue(player.getLocation().getY() > 94);
		assertTrue(player.getFallDistance() > 0);
	}

	@Test
	public void spewerDrownsThePlayerThenRefillsAtTheLapisBlockAndHealsSquids(){
		start();
		run("tp 0.5 65 0.5");
		Squid s = squid("spewer");
		// one attack fires all 20 water blocks, 3 ticks apart
		int[] spewing = {0};
		until(() -> {
			if (plugin.Manager.getMotionMode(s) == MotionMode.Spew) spewing[0]++;
			return plugin.Manager.getMotionMode(s) == MotionMode.GettingWater;
		});
		// The 20 blocks, 3 ticks apart, span 19 × 3 = 57 ticks after the first one. So more than
		// 57 ticks in Spew means the whole attack ran.
		assertTrue(spewing[0] > 57);
		until(() -> player.getLastDamageCause() != null);
		assertEquals(DamageCause.DROWNING, player.getLastDamageCause().getCause());
		assertEquals(4, player.getLastDamageCause().getDamage());
		until(() -> printed("Full water(again) 20"));
		// This squid has no custom name, so until() never removes it. It sits beside the gold
		// block and must be raised from 9 back to 10.
		Squid hurt = world.spawn(new Location(world, 1.5, 64, 0.5), Squid.class);
		hurt.setHealth(9);
		until(() -> hurt.getHealth() == 10);
	}

	@Test
	public void exploderBlowsUpNextToThePlayer(){
		start();
		Squid x = squid("exploder");
		until(x::isDead);
		assertTrue(printed("Explosion at"));
		assertEquals(15, player.getHealth());
	}

	@Test
	public void derpyFiresAFireworkAtThePlayer(){
		start();
		Squid d = squid("derpy");
		// a firework that arrives while the player is in another world still ends the attack
		until(() -> printed("[BALL"));
		// new CraftWorld() is a second world, separate from the squid's. The tp line afterwards
		// returns the player to the server's own world.
		player.teleport(new Location(new CraftWorld(), 4.5, 64, 4.5));
		run("tick 200", "tp 4.5 64 4.5");
		// Resetting health and the last cause lets the next hit alone decide the asserts: 20 − 4 =
		// 16.
		player.setHealth(20);
		player.setLastDamageCause(null);
		until(() -> player.getLastDamageCause() != null);
		assertSame(d, ((EntityDamageByEntityEvent) player.getLastDamageCause()).getDamager());
		assertEquals(16, player.getHealth());
	}

	@Test
	public void givesTheBudderBow(){
		run("/si bow");
		assertEquals("BOW " + ChatColor.GOLD + "Budder bow {ARROW_DAMAGE=10, ARROW_INFINITE=10}", player.getItemInHand().toString());
	}

	@Test
	public void onlyBudderHurtsInvasionSquids(){
		start();
		run("tp 200 64 200");
		Squid s = squid("derpy");
		run("/si bow");
		// Health trace from 10: the Budder bow arrow takes 2, the stick is refused, the arrow shot
		// while holding a plain bow deals nothing, and the gold sword takes 2. That leaves 6.
		server.attack(s, true);
		run("hold STICK");
		server.attack(s, false);
		assertTrue(printed("You can't hurt me with that!"));
		run("hold BOW");
		server.attack(s, true);
		run("hold GOLD_SWORD");
		server.attack(s, false);
		assertEquals(6, s.getHealth());
		Squid other = world.spawn(player.getLocation(), Squid.class);
		run("hold STICK");
		server.attack(other, false);
		// An unnamed squid is not an invasion squid, so the stick hits it for the full 2: 10 − 2 =
		// 8.
		assertEquals(8, other.getHealth());
	}

	@Test
	public void invasionSquidsTakeNoFallDamage(){
		start();
		EntityDamageEvent squidFall = new EntityDamageEvent(squid("derpy"), DamageCause.FALL, 5);
		EntityDamageEvent playerFall = new EntityDamageEvent(player, DamageCause.FALL, 5);
		server.getPluginManager().callEvent(squidFall);
		server.getPluginManager().callEvent(playerFall);
		assertTrue(squidFall.isCancelled());
		assertFalse(playerFall.isCancelled());
	}
}
