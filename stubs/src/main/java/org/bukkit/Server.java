// Stand-in for a Bukkit server; main is the start.
package org.bukkit;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	Listener listener;

	/**
	 * Returns the server itself, unlike Bukkit, which returns a separate plugin manager.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * Keeps only the last listener and ignores the plugin, unlike Bukkit, which registers each
	 * one.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		this.listener = listener;
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> commands = new HashMap<>();
		String main = null, command = null;
		for (String line : new String(ClassLoader.getSystemResourceAsStream("plugin.yml").readAllBytes()).split("\n")) {
			String[] pair = line.trim().split(": *", 2);
			if (pair[0].equals("main")) main = pair[1];
			else if (line.startsWith("    aliases:")) commands.put(pair[1], command);
			else if (line.startsWith("  ")) commands.put(command = pair[0], command);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.server = new Server();
		plugin.onEnable();
		Map<String, Player> players = new HashMap<>();
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			String[] words = line.split(" ");
			if (words.length > 1 && words[1].startsWith("/")) {
				String label = words[1].substring(1);
				Player player = players.get(words[0]);
				if (player == null || !commands.containsKey(label) || !plugin.onCommand(player, new Command(commands.get(label)), label, new String[0]))
					System.out.println("Refused: " + line);
			} else if (words.length > 1) {
				Player player = new Player(words[0], words.length > 2 && words[2].equals("op"));
				PlayerLoginEvent event = new PlayerLoginEvent(InetAddress.getByName(words[1]));
				// Calls every handler method with the login event whatever its parameter type,
				// unlike Bukkit, which dispatches by event type.
				for (Method method : plugin.server.listener.getClass().getMethods())
					if (method.isAnnotationPresent(EventHandler.class)) method.invoke(plugin.server.listener, event);
				if (event.message == null) players.put(words[0], player);
				else System.out.println(words[0] + " was kicked: " + event.message);
			}
		}
		plugin.onDisable();
	}
}
