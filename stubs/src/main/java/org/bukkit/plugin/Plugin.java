// Stand-in for Bukkit's Plugin: what a plug-in offers the server and other code.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
	String getName();

	PluginDescriptionFile getDescription();

	File getDataFolder();

	Logger getLogger();

	Server getServer();
}
