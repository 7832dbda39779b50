// Stand-in for Bukkit's Material: a short list of item types with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), LOG(17), GLASS(20), CHEST(54),
	WORKBENCH(58), APPLE(260), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), STICK(280),
	FEATHER(288), BREAD(297), INK_SACK(351);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** Gives null for an unknown id. */
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
