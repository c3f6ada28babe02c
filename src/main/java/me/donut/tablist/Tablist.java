/*
 * Plugin main class that keeps the tab list header and footer templates in static fields, loaded
 * from the config keys config.header and config.footer, and sends them to players as the tab list
 * header and footer packet. A repeating sync task recomputes the shared time and player count
 * strings, but only when checkPlaceholders found their placeholders, and then calls setTablist for
 * every online player. setTablist fills the per-player placeholders, turns & into § and $$ into a
 * newline, wraps each text in JSON and sends one packet through the player's NMS connection. The
 * static main reference is set in onEnable and is how TabCMD reaches the instance methods.
 */
package me.donut.tablist;

import java.lang.reflect.Field;
import java.util.Date;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Tablist extends JavaPlugin {
	
	/**
	 * Raw templates as stored in the config, still holding & colour codes, $$ line breaks and
	 * %...% placeholders; they are copied and filled per player, never changed in place.
	 */
	public static String header = "";
	public static String footer = "";
	/**
	 * Shared values computed once per timer run and used for every player; they keep their last
	 * value while their flag is false.
	 */
	private static String time = "";
	private static boolean boolTime = false;
	private static String onlinePlayers = "";
	private static boolean boolOnline = false;
	
	/**
	 * Set at the start of onEnable, so it is null until the plugin is enabled.
	 */
	public static Tablist main;
	
	@Override
	public void onEnable() {
		main = this;
		getCommand("tab").setExecutor(new TabCMD());
		getCommand("tabHelp").setExecutor(new TabCMD());
		// The config must load before checkPlaceholders, which reads header and footer. The timer's
		// first run comes 20 ticks later, after checkPlaceholders.
		loadConfig();
		startTimer();
		checkPlaceholders();
	}
	
	@Override
	public void onDisable() {
		
	}
	
	public void loadConfig() {
		// saveDefaultConfig writes the bundled config.yml only when none exists; reloadConfig then
		// rereads the file, so values edited on disk are picked up.
		saveDefaultConfig();
		reloadConfig();
		header = getConfig().getString("config.header");
		footer = getConfig().getString("config.footer");
	}
	
	public void updateConfig() {
		getConfig().set("config.footer", footer);
		getConfig().set("config.header", header);
		saveConfig();
		loadConfig();
	}
	
	public void checkPlaceholders() {
		// The flags only look at the raw templates, so they must be recomputed after every change
		// to header or footer.
		if(header.contains("%time%") || footer.contains("%time%")) {
			boolTime = true;
		}else {
			boolTime = false;
		}
		if(header.contains("%playercount%") || footer.contains("%playercount%")) {
			boolOnline = true;
		}else {
			boolOnline = false;
		}
	}
	
	private Date date;
	
	public void startTimer() {
		// Runs on the main thread every 20 ticks, about once per second, with the first run 20
		// ticks after scheduling.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				if(boolTime) {
					date = new Date();
					String sec = null;
					String min = null;
					// Minutes and seconds are zero-padded and hours are not, e.g. 9 h 5 min 7 s
					// gives "9:05:07".
					if(date.getSeconds() < 10) {
						sec = "0" + String.valueOf(date.getSeconds());
					}else {
						sec = String.valueOf(date.getSeconds());
					}
					if(date.getMinutes() < 10) {
						min = "0" + String.valueOf(date.getMinutes());
					}else {
						min = String.valueOf(date.getMinutes());
					}
					time = String.valueOf(date.getHours()) + ":" + min + ":" + sec;
				}
				if(boolOnline) {
					// Formatted as current over maximum, e.g. 3 online of 20 slots gives "3/20".
					onlinePlayers = String.valueOf(Bukkit.getOnlinePlayers().size()) + "/" + String.valueOf(Bukkit.getMaxPlayers());
				}
				for(Player all : Bukkit.getOnlinePlayers()) {
					setTablist(all);
				}
			}
			
		}, 20, 20);
	}
	
	@SuppressWarnings("deprecation")
	public static String getPing(Player p) {
		// Reads the ping value kept on the server-side player handle.
		return String.valueOf(((CraftPlayer)p).getHandle().ping);
	}
	
	public static void setTablist(Player p) {
		// Colour codes and line breaks are converted before placeholders are filled, so a player
		// or team name containing & keeps it as typed, e.g. "&aHi$$%playername%" becomes "§aHi",
		// newline, "Steve".
		String finalHeader = header.replace("&", "§").replace("$$", "\n");
		if(finalHeader.contains("%playername%")) finalHeader = finalHeader.replace("%playername%", p.getName());
		if(finalHeader.contains("%playerteam%")) {
			// A player without a team on the main scoreboard gets an empty string in place of
			// %playerteam%.
			if(Bukkit.getServer().getScoreboardManager().getMainScoreboard().getPlayerTeam(p) != null) {
				finalHeader = finalHeader.replace("%playerteam%", Bukkit.getServer().getScoreboardManager().getMainScoreboard().getPlayerTeam(p).getName());
			}else {
				finalHeader = finalHeader.replace("%playerteam%", "");
			}
		}
		if(finalHeader.contains("%worldname%")) finalHeader = finalHeader.replace("%worldname%", p.getWorld().getName());
		if(finalHeader.contains("%time%")) finalHeader = finalHeader.replace("%time%", time);
		if(finalHeader.contains("%playercount%")) finalHeader = finalHeader.replace("%playercount%", onlinePlayers);
		if(finalHeader.contains("%ping%")) finalHeader = finalHeader.replace("%ping%", getPing(p));
		// The footer goes through the same steps as the header.
		String finalFooter = footer.replace("&", "§").replace("$$", "\n");
		if(finalFooter.contains("%playername%")) finalFooter = finalFooter.replace("%playername%", p.getName());
		if(finalFooter.contains("%playerteam%")) {
			if(Bukkit.getServer().getScoreboardManager().getMainScoreboard().getPlayerTeam(p) != null) {
				finalFooter = finalFooter.replace("%playerteam%", Bukkit.getServer().getScoreboardManager().getMainScoreboard().getPlayerTeam(p).getName());
			}else {
				finalFooter = finalFooter.replace("%playerteam%", "");
			}
		}
		if(finalFooter.contains("%worldname%")) finalFooter = finalFooter.replace("%worldname%", p.getWorld().getName());
		if(finalFooter.contains("%time%")) finalFooter = finalFooter.replace("%time%", time);
		if(finalFooter.contains("%playercount%")) finalFooter = finalFooter.replace("%playercount%", onlinePlayers);
		if(finalFooter.contains("%ping%")) finalFooter = finalFooter.replace("%ping%", getPing(p));
		
		// escape backslashes and quotes so the text stays a valid JSON string
		IChatBaseComponent tabHeader = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + finalHeader.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
		IChatBaseComponent tabFooter = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + finalFooter.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
		
		// The constructor takes only the header component.
		PacketPlayOutPlayerListHeaderFooter headerPacket = new PacketPlayOutPlayerListHeaderFooter(tabHeader);
		try {
			// the packet has no footer setter, so its field "b" is set directly
			Field field = headerPacket.getClass().getDeclaredField("b");
			field.setAccessible(true);
			field.set(headerPacket, tabFooter);
		}catch (Exception ex) {
			// Even if setting the footer fails, the finally block still sends the packet.
			ex.printStackTrace();
		}finally {
			((CraftPlayer)p).getHandle().playerConnection.sendPacket(headerPacket);
		}
	}

}
