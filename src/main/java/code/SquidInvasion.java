/*
 * Plugin entry point. onEnable creates the plugin folder, builds the SquidManager (whose flight
 * loop starts at once), the Mode and the damage listener, and handles the SI command here. The
 * first argument selects the action: setgold and setlapis save the block the player looks at to
 * the files Mode.Start reads, start and stop run or end a round, and bow hands out the item the
 * listener accepts. onDisable stops the round.
 */
package code;

import code.utils.FileUtils;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The SquidInvasion
 */

public class SquidInvasion extends JavaPlugin implements CommandExecutor {
	
	public Logger log;
	public SquidManager Manager;
	public Mode m;
	
	public void onEnable(){
		
		log = this.getLogger();
		
		try {
			File f = new File("plugins/SquidInvasion");
			if (!f.exists()) f.mkdirs();
		} catch (Exception e){ }
		
		Manager = new SquidManager(this);
		m = new Mode(this);
		this.getServer().getPluginManager().registerEvents(new SquidListener(this), this);
		this.getCommand("SI").setExecutor(this);
	}
	
	public void onDisable(){
		m.Stop();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// No argument, an unknown one, or a player-only action sent by a non-player returns false,
		// which makes the server show the command's usage.
		if (args.length == 0) return false;
		if (args[0].equalsIgnoreCase("setgold") && sender instanceof Player){
			// The block targeted within 2 blocks has its type reported and its location written to
			// the file.
			sender.sendMessage(ChatColor.GREEN + "Seted gold block! " + ((Player) sender).getTargetBlock(null, 2).getType().toString());
			FileUtils.WriteLocFile(((Player) sender).getTargetBlock(null, 2).getLocation(),"plugins/SquidInvasion/GBlock.loc", this);
			return true;
		} else if (args[0].equalsIgnoreCase("setlapis") && sender instanceof Player){
			sender.sendMessage(ChatColor.GREEN + "Seted lapis block! " + ((Player) sender).getTargetBlock(null, 2).getType().toString());
			FileUtils.WriteLocFile(((Player) sender).getTargetBlock(null, 2).getLocation(),"plugins/SquidInvasion/LBlock.loc", this);
			return true;
		} else if (args[0].equalsIgnoreCase("start")){
			m.Start();
			return true;
		} else if (args[0].equalsIgnoreCase("stop")){
			m.Stop();
			return true;
		} else if (args[0].equalsIgnoreCase("bow") && sender instanceof Player){
			// The gold-coloured name containing Budder is what SquidListener.isBudder accepts;
			// addUnsafeEnchantment allows levels beyond the normal limits.
			ItemStack is = new ItemStack(Material.BOW);
			is.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 10);
			is.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 10);
			ItemMeta im = is.getItemMeta();
			im.setDisplayName(ChatColor.GOLD + "Budder bow");
			is.setItemMeta(im);
			((Player)sender).getInventory().addItem(is);
			return true;
		}
		return false;
	}

}
