/*
 * Lists the reward kinds with lowercase names; getTypeByName finds one by name ignoring case and
 * returns null for an unknown name.
 */
package me.anonym6000.achievementsplus;

public enum RewardType {
	NONE("none"),
	MONEY("money"),
	ITEM("item"),
	COMMAND("command");
	
	private String name;
	RewardType(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public static RewardType getTypeByName(String name){
		for(RewardType rewardType : RewardType.values()){
			if(rewardType.getName().toLowerCase().equalsIgnoreCase(name)){
				return rewardType;
			}
		}
		return null;
	}
}
