// Stand-in for Bukkit's Scoreboard.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Scoreboard {
	
	public final Map<Player, Team> teams = new HashMap<>();
	
	/**
	 * A null player gives null here, whereas Bukkit throws.
	 */
	public Team getPlayerTeam(Player player) {
		return teams.get(player);
	}

}
