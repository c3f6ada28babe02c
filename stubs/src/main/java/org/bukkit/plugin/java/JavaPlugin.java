// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	
	private final File configFile;
	private FileConfiguration config;
	
	public JavaPlugin() {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		configFile = new File("plugins/" + description.get("name"), "config.yml");
		for(Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			Bukkit.getServer().register(new Command((String) name));
		}
	}
	
	public void onEnable() {
		
	}
	
	public void onDisable() {
		
	}
	
	public Command getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}
	
	public void saveDefaultConfig() {
		if(!configFile.exists()) {
			try {
				configFile.getParentFile().mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
			}catch (IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
	}
	
	public FileConfiguration getConfig() {
		if(config == null) reloadConfig();
		return config;
	}
	
	/**
	 * Sets no defaults from the jar's config.yml, so keys missing from the file read as null;
	 * Bukkit falls back to those defaults.
	 */
	public void reloadConfig() {
		config = new FileConfiguration();
		if(configFile.exists()) config.load(configFile);
	}
	
	public void saveConfig() {
		getConfig().save(configFile);
	}

}
