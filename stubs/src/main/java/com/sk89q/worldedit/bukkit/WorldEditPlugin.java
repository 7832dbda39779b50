// Stand-in for the WorldEdit plug-in: each player's cuboid selection, set by the console stand-in
// server's "select" line.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
	private final WorldEdit worldEdit = new WorldEdit();
	private final Map<String, Selection> selections = new HashMap<>();

	@Override
	public String getName() {
		return "WorldEdit";
	}

	public WorldEdit getWorldEdit() {
		return worldEdit;
	}

	public Selection getSelection(Player player) {
		return selections.get(player.getName());
	}

	public void setSelection(Player player, Selection selection) {
		selections.put(player.getName(), selection);
	}
}
