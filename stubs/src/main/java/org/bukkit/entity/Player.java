// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	String name;
	boolean op;

	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Prints to standard output rather than to a player's client.
	 */
	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}
}
