// Stand-in for Bukkit's HumanEntity: the clicking or closing side of an inventory event.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {
}
