// Stand-in for Bukkit's PluginDescriptionFile: the name, version and main class from plugin.yml.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile {
	private final FileConfiguration yml;

	public PluginDescriptionFile(FileConfiguration yml) {
		this.yml = yml;
	}

	public String getName() {
		return yml.getString("name");
	}

	public String getVersion() {
		return yml.getString("version");
	}

	public String getMain() {
		return yml.getString("main");
	}
}
