// Stand-in for Bukkit's YamlConfiguration: loading, handed on to org.bspfsystems:yamlconfiguration.
// A missing file gives an empty configuration; an unreadable one is reported and gives an empty one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		try {
			if (file.exists()) {
				cfg.yaml.load(file);
			}
		} catch (Exception ex) {
			System.err.println("Cannot load " + file + ": " + ex);
		}
		return cfg;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration cfg = new YamlConfiguration();
		try {
			cfg.yaml.load(reader);
		} catch (Exception ex) {
			System.err.println("Cannot load configuration: " + ex);
		}
		return cfg;
	}
}
