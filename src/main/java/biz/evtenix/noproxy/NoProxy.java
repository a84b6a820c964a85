/*
 * Bukkit plugin that refuses logins from addresses a remote lookup reports as proxies. onEnable
 * registers PlayerListener, which reads the static isEnabled flag that the on and off commands
 * flip. isProxy builds the lookup URL, fetches it through httpRequest and maps the reply to a
 * verdict, so a failed or unexpected reply counts as not a proxy.
 */
package biz.evtenix.noproxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("deprecation")
public class NoProxy extends JavaPlugin {

	public Logger npLogger = null;
	/**
	 * Read by PlayerListener on every login; the off and on commands are its only writers here.
	 */
	public static boolean isEnabled = true;

	@Override
	public void onEnable() {
		npLogger = getLogger();
		getServer().getPluginManager().registerEvents(new PlayerListener(),this);
	npLogger.info("Starting NoProxy");
	}

	@Override
	public void onDisable() {

	npLogger.info("Stopped NoProxy");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Each branch needs both a matching name and operator status; anything else falls through
		// to return false.
		if (cmd.getName().equalsIgnoreCase("noproxy") && this.hasPermission("biz.evtenix.noproxy",sender)) {
		    sender.sendMessage("§b+--------------------+");
		    sender.sendMessage("§b|§c    NoProxy 1.0     §b|");
		    sender.sendMessage("§b|§c    by Dev Team     §b|");
			sender.sendMessage("§b+--------------------+");
			sender.sendMessage("§b|§c To enable NoProxy  §b|");
			sender.sendMessage("§b|§c Type: /npon        §b|");
			sender.sendMessage("§b|§c To disable NoProxy §b|");
			sender.sendMessage("§b|§c Type: /npo         §b|");
			sender.sendMessage("§b|§c For more informat- §b|");
			sender.sendMessage("§b|§c ion visit:         §b|");
            sender.sendMessage("§b|§c plugin-info.example§b|");
			sender.sendMessage("§b+--------------------+");
			return true;
		} else if (cmd.getName().equalsIgnoreCase("noproxy-off") && this.hasPermission("biz.evtenix.noproxy.off",sender)) {
			if(!isEnabled) {
			sender.sendMessage("[§bNoProxy§f] NoProxy is already disabled!");
			}
			else {
			isEnabled = false;
			sender.sendMessage("[§bNoProxy§f] NoProxy is disabled now!");
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("noproxy-on") && this.hasPermission("biz.evtenix.noproxy.on",sender)) {
			if(isEnabled) {
				sender.sendMessage("[§bNoProxy§f] NoProxy is already enabled!");
			}
			else {
				isEnabled = true;
				sender.sendMessage("[§bNoProxy§f] NoProxy is enabled now!");
			}
			return true;
		}
		return false;
	}

	/**
	 * The perm argument is not consulted; access rests on operator status alone.
	 */
	public boolean hasPermission(String perm, CommandSender sender) {
		return sender.isOp();
	}
	
	// Returns the last line of the response, or the exception text on failure
	public static String httpRequest(String url) {
		 try {
		        URLConnection connection = new URL(url).openConnection();
		        // Connect and read each wait up to 5000 ms, so one lookup can take about ten
		        // seconds.
		        connection.setConnectTimeout(5000);
		        connection.setReadTimeout(5000);
		        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		        String output = null;
		        String line;
		        // Only the last line read is kept; an empty body leaves output null.
		        try (in) {

		        while ((line = in.readLine()) != null) {
		            output = line;
		        }
		        }
		        return output;
		    } catch (MalformedURLException e) {
		    	// Errors come back as their text instead of being thrown.
		    	return e.toString();
		    } catch (IOException e) {
		    	return e.toString();
		    }
	}
	
	public static boolean isProxy(String ip) {
		// The noproxy.url system property can replace the base URL; the IP is appended as is.
		String proxyString = httpRequest(System.getProperty("noproxy.url", "http://www.shroomery.org/ythan/proxycheck.php?ip=") + ip);
		System.out.println("proxyString: " + proxyString);
		
		// The match ignores case and accepts null, so "y" means proxy, while null, error text or
		// any other reply returns false.
		if("Y".equalsIgnoreCase(proxyString)) {
			return true;
		}
		else if("N".equalsIgnoreCase(proxyString)) {
			return false;
		}
		else {
			return false;
		}
		
		
	}
}
