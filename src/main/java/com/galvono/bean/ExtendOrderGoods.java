/*
 * Serializable record of one goods line in an order, with ids, prices, quantity and image fields.
 * Each field is exposed through a plain getter and setter, and all of them are printed by
 * toString. Every numeric field is a boxed Integer, so any of them may be null until set.
 */
package com.galvono.bean;

import java.io.Serializable;

public class ExtendOrderGoods implements Serializable {

	/**
	 * These are boxed values: unboxing a null one, for example in arithmetic on goods_num, throws
	 * NullPointerException.
	 */
	private Integer buyer_id;

	private Integer commis_rate;

	private Integer gc_id;

	private Integer goods_id;

	/**
	 * goods_image is numeric and separate from the String goods_image_url; nothing in this class
	 * links the two.
	 */
	private Integer goods_image;

	private String goods_image_url;

	private String goods_name;

	private Integer goods_num;

	/**
	 * Prices are stored as whole Integer values, so no fractional amount can be held here.
	 */
	private Integer goods_pay_price;

	private Integer goods_price;

	private Integer goods_type;

	private Integer order_id;

	private Integer promotions_id;

	private Integer rec_id;

	private Integer store_id;

	public Integer getBuyer_id() {
		return buyer_id;
	}

	public void setBuyer_id(Integer buyer_id) {
		this.buyer_id = buyer_id;
	}

	public Integer getCommis_rate() {
		return commis_rate;
	}

	public void setCommis_rate(Integer commis_rate) {
		this.commis_rate = commis_rate;
	}

	public Integer getGc_id() {
		return gc_id;
	}

	public void setGc_id(Integer gc_id) {
		this.gc_id = gc_id;
	}

	public Integer getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(Integer goods_id) {
		this.goods_id = goods_id;
	}

	public Integer getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(Integer goods_image) {
		this.goods_image = goods_image;
	}

	public String getGoods_image_url() {
		return goods_image_url;
	}

	public void setGoods_image_url(String goods_image_url) {
		this.goods_image_url = goods_image_url;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public Integer getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(Integer goods_num) {
		this.goods_num = goods_num;
	}

	public Integer getGoods_pay_price() {
		return goods_pay_price;
	}

	public void setGoods_pay_price(Integer goods_pay_price) {
		this.goods_pay_price = goods_pay_price;
	}

	public Integer getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(Integer goods_price) {
		this.goods_price = goods_price;
	}

	public Integer getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(Integer goods_type) {
		this.goods_type = goods_type;
	}

	public Integer getOrder_id() {
		return order_id;
	}

	public void setOrder_id(Integer order_id) {
		this.order_id = order_id;
	}

	public Integer getPromotions_id() {
		return promotions_id;
	}

	public void setPromotions_id(Integer promotions_id) {
		this.promotions_id = promotions_id;
	}

	public Integer getRec_id() {
		return rec_id;
	}

	public void setRec_id(Integer rec_id) {
		this.rec_id = rec_id;
	}

	public Integer getStore_id() {
		return store_id;
	}

	public void setStore_id(Integer store_id) {
		this.store_id = store_id;
	}

	/**
	 * Prints all fifteen fields in declaration order. String fields are wrapped in single quotes,
	 * so a goods_name of Tea prints as goods_name='Tea' and a null one as goods_name='null'.
	 * Integer fields print bare, for example goods_num=2.
	 */
	@Override
	public String toString() {
		return "ExtendOrderGoods{" +
				"buyer_id=" + buyer_id +
				", commis_rate=" + commis_rate +
				", gc_id=" + gc_id +
				", goods_id=" + goods_id +
				", goods_image=" + goods_image +
				", goods_image_url='" + goods_image_url + '\'' +
				", goods_name='" + goods_name + '\'' +
				", goods_num=" + goods_num +
				", goods_pay_price=" + goods_pay_price +
				", goods_price=" + goods_price +
				", goods_type=" + goods_type +
				", order_id=" + order_id +
				", promotions_id=" + promotions_id +
				", rec_id=" + rec_id +
				", store_id=" + store_id +
				'}';
	}
}
