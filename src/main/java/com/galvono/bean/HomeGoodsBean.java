/*
 * Holds a list of goods, each carrying an id, a name, a promotion price and an image, all kept as
 * strings.
 */
package com.galvono.bean;

import java.util.List;

/**
 * 首页商品 (goods)
 */
public class HomeGoodsBean {
	/**
	 * Stays null until setItem runs, so callers check for null before iterating.
	 */
	private List<ItemBean> item;

	public List<ItemBean> getItem() { return item; }
	public void setItem(List<ItemBean> item) { this.item = item; }

	/**
	 * Static nested, so items can be created without an outer HomeGoodsBean.
	 */
	public static class ItemBean {
		/**
		 * The price is text, so any arithmetic or comparison must parse it first.
		 */
		private String goods_id, goods_name, goods_promotion_price, goods_image;

		public String getGoods_id() { return goods_id; }
		public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
		public String getGoods_name() { return goods_name; }
		public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
		public String getGoods_promotion_price() { return goods_promotion_price; }
		public void setGoods_promotion_price(String goods_promotion_price) { this.goods_promotion_price = goods_promotion_price; }
		public String getGoods_image() { return goods_image; }
		public void setGoods_image(String goods_image) { this.goods_image = goods_image; }
	}
}
