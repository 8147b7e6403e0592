/*
 * Carries the details of one goods item as plain properties: several text fields, lists of image
 * strings and gifts, and a list of recommended categories that reuses GoodsClassifyGridBean.
 * Getters and setters pass values straight through, so unset fields are null and returned lists
 * are the same instances that were set.
 */
package com.galvono.bean;

import java.util.List;

public class GoodsDetailsBean {

	/**
	 * Held as a single String rather than a list, unlike spec_image, so any structure inside it is
	 * left to the caller to parse.
	 */
	private String spec_list;
	private String goods_image;
	private String goods_info;
	private String mansong_info;
	private String store_info;
	private List<String> gift_array;
	/**
	 * The element type is the category bean, so each entry offers gc_id, gc_name and valueItems.
	 */
	private List<GoodsClassifyGridBean> goods_commend_list;
	private List<String> goods_image_arr;
	private List<String> spec_image;

	public String getSpec_list() {
		return spec_list;
	}

	public void setSpec_list(String spec_list) {
		this.spec_list = spec_list;
	}

	public List<String> getGift_array() {
		return gift_array;
	}

	public void setGift_array(List<String> gift_array) {
		this.gift_array = gift_array;
	}

	public List<GoodsClassifyGridBean> getGoods_commend_list() {
		return goods_commend_list;
	}

	public void setGoods_commend_list(List<GoodsClassifyGridBean> goods_commend_list) {
		this.goods_commend_list = goods_commend_list;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public List<String> getGoods_image_arr() {
		return goods_image_arr;
	}

	public void setGoods_image_arr(List<String> goods_image_arr) {
		this.goods_image_arr = goods_image_arr;
	}

	public String getGoods_info() {
		return goods_info;
	}

	public void setGoods_info(String goods_info) {
		this.goods_info = goods_info;
	}

	public String getMansong_info() {
		return mansong_info;
	}

	public void setMansong_info(String mansong_info) {
		this.mansong_info = mansong_info;
	}

	public List<String> getSpec_image() {
		return spec_image;
	}

	public void setSpec_image(List<String> spec_image) {
		this.spec_image = spec_image;
	}

	public String getStore_info() {
		return store_info;
	}

	public void setStore_info(String store_info) {
		this.store_info = store_info;
	}

}
