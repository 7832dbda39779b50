/*
 * Checked exception telling that a plugin may not access an achievement; its message is fixed.
 */
package me.anonym6000.achievementsplus;

public class AchievementAccessException extends Exception {

	private static final long serialVersionUID = -5097693769978116921L;
	
	public AchievementAccessException() {
		super("Plugin doesn't have access to that achievement");
	}

}
