// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import java.net.InetAddress;

public class PlayerLoginEvent {
	public enum Result {
		KICK_OTHER
	}

	InetAddress address;
	public String message;

	public PlayerLoginEvent(InetAddress address) {
		this.address = address;
	}

	public InetAddress getAddress() {
		return address;
	}

	/**
	 * Ignores the result, unlike Bukkit, which also records it.
	 */
	public void disallow(Result result, String message) {
		this.message = message;
	}
}
