/*
 * Runs the Tablist plugin against the stub server and checks the tab list each player ends up
 * with. Before each test the config file is deleted and two players join: Alice in "world" with
 * ping 35 and team red, and Bob in "world_nether" with ping 120 and no team. The scheduler is
 * advanced by hand, and the header and footer each PlayerConnection last received are then
 * checked. Commands go through dispatchCommand with a sender that records its replies in got.
 * Those replies include the "/tab" or "/tabHelp" line that the stub Command adds when the executor
 * returns false. write replaces the config with a given header and a fixed footer, and saved reads
 * the file back.
 */
package me.donut.tablist;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TablistTest {
	
	/**
	 * The stub JavaPlugin resolves its config to this same file. Deleting it before and after each
	 * test keeps edits from reaching the next test.
	 */
	private final File config = new File("plugins/Tablist/config.yml");
	private final List<String> got = new ArrayList<>();
	private Server server;
	private PlayerConnection alice, bob;
	
	@After
	public void stop() {
		config.delete();
	}
	
	@Before
	public void start() {
		config.delete();
		server = new Server();
		// Set per test so the plugin's static Bukkit calls reach this fresh server and its
		// scheduler, which counts ticks from zero.
		Bukkit.setServer(server);
		alice = server.join("Alice", "world", 35, "red").getHandle().playerConnection;
		bob = server.join("Bob", "world_nether", 120, null).getHandle().playerConnection;
	}
	
	private void tick(int ticks) {
		for(int i = 0; i < ticks; i++) server.getScheduler().tick();
	}
	
	private void enable() {
		new Tablist().onEnable();
		tick(20);
	}
	
	private void run(boolean op, String line) {
		// Overrides sendMessage so replies land in got instead of standard output.
		server.dispatchCommand(new CommandSender("Sender", op) {
			public void sendMessage(String message) {
				got.add(message);
			}
		}, line);
	}
	
	private void write(String header) throws Exception {
		config.getParentFile().mkdirs();
		// The header sits in a single-quoted YAML scalar, which keeps backslashes and double
		// quotes literal, so the header must not contain a single quote.
		Files.write(config.toPath(), ("config:\n  header: '" + header + "'\n  footer: '%ping% %time% %playercount%'").getBytes("UTF-8"));
	}
	
	private String saved() throws Exception {
		return new String(Files.readAllBytes(config.toPath()), "UTF-8");
	}
	
	@Test
	public void timerShowsEachPlayerHisOwnTablist() throws Exception {
		// Traced for Alice: & becomes §, $$ becomes a newline and %playerteam% becomes "red". For
		// Bob, who has no team, it becomes empty.
		write("&aHi \"%playername%\" \\ %worldname%$$%playerteam%");
		new Tablist().onEnable();
		// Nothing is sent on ticks 1 to 19, and the first update lands on tick 20.
		tick(19);
		assertNull(alice.header);
		tick(1);
		assertEquals("§aHi \"Alice\" \\ world\nred", alice.header);
		assertEquals("§aHi \"Bob\" \\ world_nether\n", bob.header);
		// Ping 35, then a clock time whose hour has one or two digits, then 2 players online out
		// of the stub's limit of 20.
		assertTrue(alice.footer.matches("35 \\d{1,2}:\\d\\d:\\d\\d 2/20"));
		assertTrue(bob.footer.startsWith("120 "));
		// Carol joins after enabling, and the next update shows 3/20, so the count is read on each
		// update.
		server.join("Carol", "world", 1, null);
		tick(20);
		assertTrue(alice.footer.endsWith(" 3/20"));
	}
	
	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		enable();
		for(String word : new String[] {"reload", "rl"}) {
			write(word);
			run(true, "tab " + word);
			// No tick is run before this check, so a reload must send the tab list at once.
			assertEquals(word, bob.header);
		}
		String reloaded = "§aSuccessfull reloaded the config.";
		assertEquals(Arrays.asList(reloaded, reloaded), got);
	}
	
	@Test
	public void setFooterShowsAndSavesIt() throws Exception {
		enable();
		run(true, "tab set footer &aHi $$%playername%");
		// The arguments "&aHi" and "$$%playername%" are each followed by a space, giving "&aHi
		// $$%playername% ", which shows to Bob as "§aHi \nBob ".
		assertEquals("§aHi \nBob ", bob.footer);
		assertTrue(saved().contains("footer: '&aHi $$%playername% '"));
		assertTrue(got.isEmpty());
	}
	
	@Test
	public void setHeaderShowsAndSavesIt() throws Exception {
		enable();
		run(true, "tab set header %ping%");
		assertEquals("120 ", bob.header);
		assertTrue(saved().contains("header: '%ping% '"));
		assertTrue(got.isEmpty());
	}
	
	@Test
	public void helpListsCommandsAndPlaceholders() {
		enable();
		run(true, "tabHelp");
		assertTrue(got.contains("§7tab set <footer/header>") && got.contains("§7%playercount%"));
		// Help returns true, so no usage line follows.
		assertFalse(got.contains("/tabHelp"));
	}
	
	@Test
	public void notOpIsRefusedAndNothingChanges() throws Exception {
		enable();
		String before = saved();
		run(false, "tab set footer x");
		run(false, "tabHelp");
		String refused = "§cYou are not allowed to perform this command!";
		// Each refusal is followed by the usage line, so the executor returns false after
		// refusing.
		assertEquals(Arrays.asList(refused, "/tab", refused, "/tabHelp"), got);
		// The refused set command must leave the saved file unchanged.
		assertEquals(before, saved());
	}
	
	@Test
	public void misuseGetsWrongCommandOrUsage() {
		enable();
		run(true, "tab set other x");
		run(true, "tab set footer");
		run(true, "tab");
		run(true, "tab foo");
		String wrong = "§cWrong command. /tabHelp for more information.";
		// An unknown set target, or set without text, gets the error plus "/tab", while a bare or
		// unknown subcommand gets only "/tab".
		assertEquals(Arrays.asList(wrong, "/tab", wrong, "/tab", "/tab", "/tab"), got);
	}

}
