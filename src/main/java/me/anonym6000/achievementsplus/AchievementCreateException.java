/*
 * Checked exception for a failed achievement creation, carrying the caller's message.
 */
package me.anonym6000.achievementsplus;

public class AchievementCreateException extends Exception {

	private static final long serialVersionUID = -6392451161674888271L;

	public AchievementCreateException(String message) {
		super(message);
	}
}
