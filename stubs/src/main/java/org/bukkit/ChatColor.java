// Stand-in for Bukkit's ChatColor: only the colour-code translation the plug-in calls.
package org.bukkit;

public final class ChatColor {
	public static String translateAlternateColorCodes(char alt, String text) {
		// Unlike Bukkit, the code letter keeps its case.
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(alt)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
	}
}
