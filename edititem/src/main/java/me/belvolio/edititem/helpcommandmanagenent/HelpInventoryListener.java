/*
 * Opens the paged help menu and handles clicks in it. Each page is a 27-slot chest of filler glass
 * with one help item in the middle and arrows in the bottom corners. The current page is saved in
 * the config under "<uuid>.help.page" when a page opens. An arrow click reads that value back and
 * opens the neighbouring page through switchPage.
 */
package me.belvolio.edititem.helpcommandmanagenent;

import java.io.IOException;

import me.belvolio.edititem.itemmanagement.InventoryItems;
import me.belvolio.edititem.utils.Config;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class HelpInventoryListener implements Listener {

	private HelpInventoryItems items = new HelpInventoryItems();
	private InventoryItems invItems = new InventoryItems();

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onHelpInventory(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// Matched by title, so every click in any help page is cancelled and no item can be taken
		// out.
		if(e.getView().getTitle().contains("Help Menu "+ "§8(Page ")) {
			e.setCancelled(true);

			//Clicks outside the inventory or on empty slots have no item
			if(e.getCurrentItem() == null) {
				return;
			}

			if(e.getCurrentItem().equals(this.invItems.getPreviousPage())) {
				// The stored page is cast to int, so openHelpMenu must have saved it before this
				// click.
				this.switchPage(p, PageSwitchType.PREVIOUS, (int) Config.get(p.getUniqueId() + ".help.page"));
			} else if(e.getCurrentItem().equals(this.invItems.getNextPage())) {
				this.switchPage(p, PageSwitchType.NEXT, (int) Config.get(p.getUniqueId() + ".help.page"));
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void openHelpMenu(Player p, int page) {
		// Titles count from one, so page 0 shows "(Page 1)".
		Inventory help = Bukkit.createInventory(null, 27, "Help Menu " + "§8(Page " + (page+1) +")");

		for(int i=0;i<27;i++) {
			help.setItem(i, this.invItems.getFillingGlass());
			if(this.items.contains(page)) {
				help.setItem(13, this.items.getHelpItems()[page]);

				// On page 0 only the next arrow appears, in slot 26; on page 7, the last, only the
				// previous arrow appears, in slot 18.
				if(page >= 1)
					help.setItem(18, this.invItems.getPreviousPage());
				if(!(page == this.items.getHelpItems().length-1)) {
					help.setItem(26, this.invItems.getNextPage());
				}
			} else {
				// A page outside the item array ends the method before anything is saved or
				// opened, so the player keeps the current view.
				return;
			}
		}
		try {
			Config.set(p.getUniqueId() + ".help.page", page);
		} catch(IOException ioException) {
			ioException.printStackTrace();
		}
		p.openInventory(help);
	}

	public void switchPage(Player p, PageSwitchType type, int currentPage) {
		if(type == PageSwitchType.NEXT) {
			this.openHelpMenu(p, currentPage+1);
		} else if(type == PageSwitchType.PREVIOUS) {
			this.openHelpMenu(p, currentPage-1);
		}
	}
}
