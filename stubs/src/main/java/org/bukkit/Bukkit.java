// Stand-in for Bukkit's static gateway to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	
	private static Server server;
	
	/**
	 * Replaces any earlier server; Bukkit throws if one is set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
	
	public static Server getServer() {
		return server;
	}
	
	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
	
	public static int getMaxPlayers() {
		return server.getMaxPlayers();
	}
	
	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

}
