// Stand-in for the Minecraft server; main loads the plugin and reads the console.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

public class Server {
	
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	
	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}
	
	public int getMaxPlayers() {
		// Fixed at 20; Bukkit returns the server's configured player limit.
		return 20;
	}
	
	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}
	
	public BukkitScheduler getScheduler() {
		return scheduler;
	}
	
	public void register(Command cmd) {
		commands.put(cmd.getName().toLowerCase(), cmd);
	}
	
	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}
	
	public CraftPlayer join(String name, String world, int ping, String team) {
		CraftPlayer player = new CraftPlayer(name, new World(world), ping);
		players.put(name, player);
		if(team != null) scoreboardManager.getMainScoreboard().teams.put(player, new Team(team));
		return player;
	}
	
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command cmd = getPluginCommand(words[0]);
		if(cmd == null) {
			sender.sendMessage("Unknown command.");
		}else {
			cmd.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in, "UTF-8");
			while(in.hasNextLine()) lines.add(in.nextLine());
		});
		reader.setDaemon(true);
		reader.start();
		CommandSender console = new CommandSender("CONSOLE", true);
		while(true) {
			try {
				for(String line; (line = lines.poll()) != null;) {
					String[] words = line.trim().split(" +", 3);
					if(words[0].equals("stop")) {
						plugin.onDisable();
						return;
					}else
					if(words[0].equals("join")) {
						words = line.trim().split(" +");
						server.join(words[1], words[2], Integer.parseInt(words[3]), words.length > 4 ? words[4] : null);
					}else
					if(words[0].equals("op")) {
						server.players.get(words[1]).setOp(true);
					}else
					if(words[0].equals("as")) {
						server.dispatchCommand(server.players.get(words[1]), words[2]);
					}else {
						server.dispatchCommand(console, line);
					}
				}
				// Each loop handles the queued console lines, runs one tick and then sleeps 50 ms,
				// so ticks come slower than a real server's steady 20 a second.
				server.scheduler.tick();
			}catch (Exception ex) {
				ex.printStackTrace();
			}
			Thread.sleep(50);
		}
	}

}
