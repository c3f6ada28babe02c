// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

public class CommandSender {
	
	private final String name;
	private boolean op;
	
	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isOp() {
		return op;
	}
	
	public void setOp(boolean op) {
		this.op = op;
	}
	
	/**
	 * Only prints "[name] message" to standard output, not to a player's chat.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

}
