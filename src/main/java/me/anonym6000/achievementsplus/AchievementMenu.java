/*
 * Builds a paged chest menu in which player sees which achievements dataplayer has. The
 * constructor renders every page up front into itemList, keyed by page and slot, and then opens
 * page 0. setPage later swaps slots 18 to 44 of the open top inventory for another page and
 * toggles the feather buttons in slots 0 and 8, so it relies on this menu still being the player's
 * open inventory.
 */
package me.anonym6000.achievementsplus;

import java.util.ArrayList;
import java.util.HashMap;

import me.anonym6000.achievementsplus.messages.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AchievementMenu {
	
	private int pages;
	private int page;
	private Player player;
	private OfflinePlayer dataplayer;
	private ItemStack page_next;
	private ItemStack page_previous;
	
	/**
	 * Maps each page index to a map from inventory slot to item, with up to 27 entries in slots 18
	 * to 44. A short last page simply lacks the higher slots, which then read as null and clear
	 * those slots.
	 */
	private HashMap<Integer, HashMap<Integer , ItemStack>> itemList = new HashMap<Integer, HashMap<Integer , ItemStack>>();
	
	public AchievementMenu(Player p, OfflinePlayer dataplayer){
		this.player = p;
		this.dataplayer = dataplayer;
		page = 0;
		
		int size = 9 * 5; //5 rows; the first two rows are kept free for the page buttons, so 27 achievements fit on one page
		
		// Rounded up, with at least one page. For example, 27 achievements give 1 page, 28 give 2
		// and 54 give 2.
		pages = ((AchievementsPlus.getInstance().achievementList.size() - 1) / 27) + 1;
		int current_achievement = 0;
		
		page_next = new ItemStack(Material.FEATHER);
		ItemMeta meta_pNext = page_next.getItemMeta();
		meta_pNext.setDisplayName(MessageManager.getInventoryMessage("inv.items.nextPage"));
		page_next.setItemMeta(meta_pNext);
		
		page_previous = new ItemStack(Material.FEATHER);
		ItemMeta meta_pPrev = page_previous.getItemMeta();
		meta_pPrev.setDisplayName(MessageManager.getInventoryMessage("inv.items.prevPage"));
		page_previous.setItemMeta(meta_pPrev);
		
		for(int i = 0; i < pages; i++){
			HashMap<Integer, ItemStack> items = new HashMap<Integer, ItemStack>();
			// size - 18 is 27, so b runs from 0 to 26 and fills slots 18 to 44.
			// current_achievement carries across pages, so page 1 starts at entry 27.
			for(int b = 0; b < size - 18; b ++){
				try{
					Achievement ac = AchievementsPlus.getInstance().achievementList.get(current_achievement);
					
					ItemStack item = null;
					// Found achievements always show an ink sack with durability 14. Unfound ones
					// use the achievement's own display item when custom_displayitems allows it,
					// or else an ink sack with durability 8.
					if(AchievementManager.hasAchievement(dataplayer, current_achievement)){
						item = new ItemStack(Material.INK_SACK);
						item.setDurability((short) 14);
					}else if(ac.getDisplayItem() != null && AchievementsPlus.getInstance().custom_displayitems){
						item = ac.getDisplayItem();
					}else{
						item = new ItemStack(Material.INK_SACK);
						item.setDurability((short) 8);
					}
					ItemMeta meta = item.getItemMeta();

					meta.setDisplayName("§6"+ac.getName());
					// A description ending in / gets no lore. With hide_desc_unfound set, unfound
					// achievements show ??? instead of the text.
					if(!AchievementsPlus.getInstance().hide_desc_unfound){
						if(!ac.getDescription().endsWith("/")){
							ArrayList<String> lore = new ArrayList<String>();
							lore.add("§7"+ac.getDescription());
							meta.setLore(lore);
						}
					}else{
						if(AchievementManager.hasAchievement(p, ac.getID())){
							if(!ac.getDescription().endsWith("/")){
								ArrayList<String> lore = new ArrayList<String>();
								lore.add("§7"+ac.getDescription());
								meta.setLore(lore);
							}
						}else{
							ArrayList<String> lore = new ArrayList<String>();
							lore.add("§7"+"???");
							meta.setLore(lore);
						}
					}
					
					item.setItemMeta(meta);
					
					items.put(18+b,item);
					current_achievement++;
				}catch(Exception ex){
					break; //Happens when all achievements are loaded
				}
			}
			itemList.put(i,items);
		}
		openInventory();
	}
	private void openInventory(){
		page = 0;
		
		Inventory inv = Bukkit.createInventory(null, 45, MessageManager.getInventoryMessage("inv.header").replace("%player", dataplayer.getName()));
		if(pages > 1){
			inv.setItem(8, page_next);
		}
		
		for(int i = 18; i < 45; i++){
			inv.setItem(i, itemList.get(0).get(i));
		}
		player.openInventory(inv);
	}
	public int getPage() {
		return page;
	}
	/**
	 * page must be from 0 to pages - 1, because itemList has only those keys. Both buttons are
	 * cleared first, so going to the last of 3 pages, for example, leaves only the previous button
	 * in slot 0.
	 */
	public void setPage(int page) {
		Inventory inv = player.getOpenInventory().getTopInventory();
		for(int i = 18; i < 45; i++){
			inv.setItem(i, itemList.get(page).get(i));
		}
		
		if(inv.getItem(8) != null){
			inv.setItem(8, null);
		}
		if(inv.getItem(0) != null){
			inv.setItem(0, null);
		}
		
		if(page != pages - 1){
			inv.setItem(8, page_next);
		}
		if(page != 0){
			inv.setItem(0, page_previous);
		}
		
		this.page = page;
	}
	public int getPages() {
		return pages;
	}
	
}
