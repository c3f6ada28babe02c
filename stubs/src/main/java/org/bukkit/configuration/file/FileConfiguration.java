// Stand-in for Bukkit's FileConfiguration, on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	
	private Map<String, Object> root = new LinkedHashMap<>();
	
	public void load(File file) {
		try(Reader in = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> map = new Yaml().load(in);
			if(map != null) root = map;
		}catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
	
	/**
	 * Unlike Bukkit, which creates missing parent folders first, this throws UncheckedIOException
	 * when the folder is absent.
	 */
	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(root, out);
		}catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
	
	public String getString(String path) {
		Object value = section(path, false).get(path.substring(path.lastIndexOf('.') + 1));
		return value == null ? null : String.valueOf(value);
	}
	
	public void set(String path, Object value) {
		// A null value is stored here; Bukkit removes the key.
		section(path, true).put(path.substring(path.lastIndexOf('.') + 1), value);
	}
	
	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean create) {
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(map.get(keys[i]) instanceof Map)) {
				if(!create) return Collections.emptyMap();
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		return map;
	}

}
