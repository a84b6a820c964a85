/*
 * Runs NoProxy's lookup on each login while isEnabled is set, and refuses the login when the
 * address is reported as a proxy.
 */
package biz.evtenix.noproxy;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerListener implements Listener  {
	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent event) {
		if(NoProxy.isEnabled) {
		String remoteIP = this.getIP(event);
		boolean isProxy = NoProxy.isProxy(remoteIP);
		if(isProxy) {
			event.disallow(PlayerLoginEvent.Result.KICK_OTHER, "[§cNP§f] You were kicked! For more Information visit: §bplugin-info.example");
		}
		}
	}	  
	
	public String getIP(PlayerLoginEvent event) {
		  try {
			  // InetAddress.toString() puts a slash before the address, which is stripped; any
			  // exception falls back to the loopback address.
			  return event.getAddress().toString().replace("/", ""); 
		  }
		  catch(Exception e) {
			  return "127.0.0.1";
		  }
	  }
}
