package com.galvono.bean;

import java.util.List;

/**
 * 轮播图 (adv_list)
 */
public class HomeBeanAdv {
	/**
	 * Holds the list exactly as setItem was given it, not a copy, and is null before that.
	 */
	private List<Item> item;

	public List<Item> getItems() { return item; }
	public void setItem(List<Item> item) { this.item = item; }

	/** a banner: its image and link, as an item of Home3Bean */
	public class Item extends Home3Bean.ItemBean {
	}
}
