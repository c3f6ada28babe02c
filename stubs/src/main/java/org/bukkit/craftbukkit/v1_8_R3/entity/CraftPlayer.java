// Stand-in for CraftBukkit's CraftPlayer.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	
	private final EntityPlayer handle = new EntityPlayer();
	
	public CraftPlayer(String name, World world, int ping) {
		super(name, world);
		// Ping stays at this value; on a server it is measured.
		handle.ping = ping;
		handle.playerConnection = new PlayerConnection(name);
	}
	
	public EntityPlayer getHandle() {
		return handle;
	}

}
