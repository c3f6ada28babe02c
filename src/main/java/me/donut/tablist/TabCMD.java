/*
 * Handles two operator-only commands: "tab" reloads the tablist config or replaces the header or
 * footer text, and "tabHelp" prints a usage summary. Each change writes to the static header and
 * footer in Tablist, calls checkPlaceholders so the timer knows whether to compute time and player
 * count, and resends the tablist to every online player so the change shows at once instead of
 * waiting for the next timer run. Non-operators only get a refusal message.
 */
package me.donut.tablist;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TabCMD implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("tab")) {
			if(sender.isOp()) {
				if(args.length >= 1) {
					if(args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
						// loadConfig rereads header and footer from the file on disk, so edits
						// made to the file while the server runs take effect here.
						Tablist.main.loadConfig();
						for(Player all : Bukkit.getOnlinePlayers()) {
							Tablist.setTablist(all);
						}
						// Placeholders are scanned again so the timer starts or stops filling
						// %time% and %playercount% to match the reloaded text.
						Tablist.main.checkPlaceholders();
						sender.sendMessage("§aSuccessfull reloaded the config.");
						return true;
					}else
					if(args[0].equalsIgnoreCase("set")) {
						if(args.length >= 3) {
							if(args[1].equalsIgnoreCase("footer")) {
								String footer = "";
								// Words from index 2 onward are joined, each followed by a space,
								// so "/tab set footer Hello world" stores "Hello world " with a
								// trailing space.
								for(int i = 2; i < args.length; i++) {
									footer += args[i] + " ";
								}
								Tablist.footer = footer;
								Tablist.main.checkPlaceholders();
								// updateConfig saves the new text under config.footer and
								// config.header and then reloads it, so memory and file agree.
								Tablist.main.updateConfig();
								for(Player all : Bukkit.getOnlinePlayers()) {
									Tablist.setTablist(all);
								}
								return true;
							}else
							if(args[1].equalsIgnoreCase("header")) {
								String header = "";
								for(int i = 2; i < args.length; i++) {
									header += args[i] + " ";
								}
								Tablist.header = header;
								Tablist.main.checkPlaceholders();
								Tablist.main.updateConfig();
								for(Player all : Bukkit.getOnlinePlayers()) {
									Tablist.setTablist(all);
								}
								return true;
							}else {
								sender.sendMessage("§cWrong command. /tabHelp for more information.");
							}
						}else {
							sender.sendMessage("§cWrong command. /tabHelp for more information.");
						}
					}
				}
			}else {
				sender.sendMessage("§cYou are not allowed to perform this command!");
			}
		}else
		if(cmd.getName().equalsIgnoreCase("tabHelp")) {
			if(sender.isOp()) {
				sender.sendMessage("");
				sender.sendMessage("§b=========================");
				sender.sendMessage("§f  Customizable Tablist   ");
				sender.sendMessage("§b=========================");
				sender.sendMessage("");
				sender.sendMessage("§eCommands:");
				sender.sendMessage("§7tab reload");
				sender.sendMessage("§7tab set <footer/header>");
				sender.sendMessage("§ePlaceholders:");
				sender.sendMessage("§7%playername%");
				sender.sendMessage("§7%worldname%");
				sender.sendMessage("§7%playerteam% (if existing)");
				sender.sendMessage("§7%ping%");
				sender.sendMessage("§7%time%");
				sender.sendMessage("§7%playercount%");
				sender.sendMessage("§eTip:");
				sender.sendMessage("§7$$ = word wrap");
				return true;
			}else {
				sender.sendMessage("§cYou are not allowed to perform this command!");
			}
		}
		// Returning false makes Bukkit show the command's usage text; this happens for "tab" with
		// no arguments or an unknown first argument, and after each refusal message.
		return false;
	}

}
