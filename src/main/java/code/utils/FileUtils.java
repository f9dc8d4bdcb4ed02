/*
 * Saves a marked block's position as text and reads it back, so both methods depend on the same
 * four-line order. Reading finds the world by its name on the plugin's server.
 */
package code.utils;

import code.SquidInvasion;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;

/**
 * A location file holds, a line each, the world's name and the block's x, y and z
 */

public class FileUtils {

	/**
	 * Writes the location to the file
	 * @param loc [Block location]
	 * @param path [File path]
	 * @param plugin [Main plugin class]
	 */

	public static void WriteLocFile(Location loc, String path, SquidInvasion plugin){
		try {
			// Only floored block coordinates are written, so a location at 0.5 64 1.5 is stored as
			// 0, 64, 1.
			Files.write(Paths.get(path), Arrays.asList(loc.getWorld().getName(), "" + loc.getBlockX(), "" + loc.getBlockY(), "" + loc.getBlockZ()));
		} catch (IOException e){
			plugin.log.warning("Can't write " + path);
		}
	}

	/**
	 * Reads a location written by WriteLocFile, in the world of that name
	 * @param f [Location file]
	 * @param plugin [Main plugin class]
	 * @return location
	 * @throws IOException if the file can't be read
	 */

	public static Location loadLocationfromFile(File f, SquidInvasion plugin) throws IOException {
		List<String> lines = Files.readAllLines(f.toPath());
		// A file with fewer than four lines throws IndexOutOfBoundsException, and a non-integer
		// line throws NumberFormatException. A world name the server does not know gives a
		// location whose world is null.
		return new Location(plugin.getServer().getWorld(lines.get(0)), Integer.parseInt(lines.get(1)), Integer.parseInt(lines.get(2)), Integer.parseInt(lines.get(3)));
	}
}
