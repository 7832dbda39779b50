/*
 * Lists the achievement types, each with a lowercase name; getTypeByName matches a string against
 * those names ignoring case and returns null when none match.
 */
package me.anonym6000.achievementsplus;

public enum AchievementType {
	REGION("region"),
	CRAFT("craft"),
	CUSTOM("custom");
	
	private String name;
	AchievementType(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public static AchievementType getTypeByName(String name){
		for(AchievementType acType : AchievementType.values()){
			if(acType.getName().toLowerCase().equalsIgnoreCase(name)){
				return acType;
			}
		}
		return null;
	}
}
