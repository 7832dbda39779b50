// Stand-in for a Bukkit offline player: a name and its UUID.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();
}
