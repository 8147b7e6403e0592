/*
 * Unlike Home2Bean, this holds a list of ItemBean, each an image, a type and data, so the number
 * of pictures comes from the list; Home7Bean reuses it unchanged.
 */
package com.galvono.bean;

import java.util.List;

/**
 * 首页模块3: images in pairs, each with its link (type, data)
 */
public class Home3Bean {
	private List<ItemBean> item;

	public List<ItemBean> getItem() { return item; }
	public void setItem(List<ItemBean> item) { this.item = item; }

	public static class ItemBean {
		private String image, type, data;

		public String getImage() { return image; }
		public void setImage(String image) { this.image = image; }
		public String getType() { return type; }
		public void setType(String type) { this.type = type; }
		public String getData() { return data; }
		public void setData(String data) { this.data = data; }
	}
}
