// Stand-in for Bukkit's Team.
package org.bukkit.scoreboard;

public class Team {
	
	private final String name;
	
	public Team(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}

}
