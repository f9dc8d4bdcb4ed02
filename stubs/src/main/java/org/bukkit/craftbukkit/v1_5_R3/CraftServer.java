// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.craftbukkit.v1_5_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** The server: one world, one survival player, the plug-ins of plugins/ and a console on standard input. */
public class CraftServer implements Server {
	private final CraftWorld world = new CraftWorld();
	private final CraftPlayer player;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Logger logger = logger("Server");

	public CraftServer() {
		Bukkit.setServer(this);
		player = world.add(new CraftPlayer(world, new Location(world, 0.5, 64, 0.5)));
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.loadPlugin(new URLClassLoader(new URL[] { jar.toURI().toURL() }, CraftServer.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.dispatch(line.trim());
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.getPluginManager().disablePlugins();
	}

	public static void print(String line) { System.out.println(line); }

	private static Logger logger(String name) {
		return new Logger(name, null) {
			@Override
			public void log(LogRecord record) { print("[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage()); }
		};
	}

	/** Reads plugin.yml from the loader, makes its main class, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
		// Only name, main, version and each command's usage are read. Bukkit also takes aliases,
		// permissions, dependencies and load order from plugin.yml.
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.initialize(this, name, logger(name));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		if (declared != null) declared.forEach((command, keys) -> commands.put(command.toLowerCase(), new PluginCommand(command, keys.get("usage"))));
		pluginManager.addPlugin(plugin);
		logger.info("Enabling " + name + " " + description.get("version"));
		plugin.onEnable();
		return plugin;
	}

	/** One tick: the tasks that are due, then the world. */
	public void tick() {
		scheduler.tick();
		world.tick();
	}

	/** Runs one console line; a line that starts with / is the player typing a command. */
	public void dispatch(String line) {
		String[] a = line.split("\\s+");
		switch (a[0]) {
		case "set":
			world.setType(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Material.valueOf(a[4]));
			break;
		case "block":
			print(world.getType(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])).toString());
			break;
		case "tp":
			float yaw = a.length > 5 ? Float.parseFloat(a[4]) : 0, pitch = a.length > 5 ? Float.parseFloat(a[5]) : 0;
			player.teleport(new Location(world, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), yaw, pitch));
			break;
		case "hold":
			player.getInventory().setItemInHand(new ItemStack(Material.valueOf(a[1])));
			break;
		case "hit":
		case "shoot":
			LivingEntity nearest = null;
			for (Entity e : player.getNearbyEntities(64, 256, 64)) {
				if (e instanceof LivingEntity && (nearest == null || distance(e) < distance(nearest))) nearest = (LivingEntity) e;
			}
			if (nearest != null) attack(nearest, a[0].equals("shoot"));
			break;
		case "tick":
			for (int n = Integer.parseInt(a[1]); n > 0; n--) tick();
			break;
		case "list":
			for (Entity e : world.getEntities()) print(e.toString());
			print("Inventory: " + player.getInventory());
			break;
		default:
			if (line.startsWith("/")) command(a[0].substring(1), Arrays.copyOfRange(a, 1, a.length));
			else print("Unknown console command: " + line);
		}
	}

	private double distance(Entity e) { return e.getLocation().distance(player.getLocation()); }

	/** The player strikes the target, or shoots an arrow into it, for 2. */
	public void attack(LivingEntity target, boolean arrow) { target.damage(2, arrow ? new CraftArrow(world, player) : player); }

	private void command(String label, String[] args) {
		PluginCommand command = getPluginCommand(label);
		// Bukkit checks the command's permission before running it; here the executor runs at
		// once.
		if (command == null) player.sendMessage("Unknown command. Type \"help\" for help.");
		else if (!command.getExecutor().onCommand(player, command, label, args)) player.sendMessage(command.getUsage().replace("<command>", label));
	}

	public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

	public BukkitScheduler getScheduler() { return scheduler; }

	public PluginManager getPluginManager() { return pluginManager; }

	/**
	 * Only prints to standard output, and always returns 1. Bukkit sends the message to every
	 * permitted recipient and returns how many received it.
	 */
	public int broadcastMessage(String message) {
		print(message);
		return 1;
	}

	public Logger getLogger() { return logger; }

	public CraftWorld getWorld(String name) { return world.getName().equals(name) ? world : null; }

	public Player[] getOnlinePlayers() { return new Player[] { player }; }
}
