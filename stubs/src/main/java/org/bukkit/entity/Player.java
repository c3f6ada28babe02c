// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	
	private final World world;
	
	public Player(String name, World world) {
		super(name, false);
		this.world = world;
	}
	
	/**
	 * Always the constructor's world, whereas Bukkit's follows the player between worlds.
	 */
	public World getWorld() {
		return world;
	}

}
