/*
 * Serializable description of one goods category and its type: integer ids, a parent id, a sort
 * order and a virtual-goods flag, plus text fields for names, title, description, keywords and an
 * image. Every numeric field is a boxed Integer, so an unset value is null rather than 0.
 * Comparing two ids therefore needs equals instead of ==, because == compares references and fails
 * for most values above 127.
 */
package com.galvono.bean;

import java.io.Serializable;

/**
 * 商品分类数据条目
 */
public class GoodsTypeBean implements Serializable
{
	/**
	 * Kept fixed so that earlier serialized instances stay readable after compatible changes to
	 * the fields.
	 */
	private static final long serialVersionUID = 8247256876235873508L;
	private Integer gc_id;// 商品分类id
	private Integer type_id;// 类型id
	private Integer gc_parent_id;// 父类id
	/**
	 * Typed as Integer like the others, so unboxing a null value throws.
	 */
	private Integer commis_rate;
	/**
	 * Sorting a list by this key with natural ordering throws on a null entry, so unset values
	 * need a default first.
	 */
	private Integer gc_sort;// 分类排序
	/**
	 * Stored as an Integer rather than a boolean, so a yes/no check compares it against a numeric
	 * code and must handle null first.
	 */
	private Integer gc_virtual;// 是否支持虚拟物品
	private String gc_name;// 分类名称
	private String type_name;// 类型名称
	private String gc_title;// 分类title
	private String text;// 文字
	private String image;// 图片url
	private String gc_description;// 分类描述
	private String gc_keywords;// 分类关键字

	public Integer getGc_id() {
		return gc_id;
	}

	public void setGc_id(Integer gc_id) {
		this.gc_id = gc_id;
	}

	public Integer getType_id() {
		return type_id;
	}

	public void setType_id(Integer type_id) {
		this.type_id = type_id;
	}

	public Integer getGc_parent_id() {
		return gc_parent_id;
	}

	public void setGc_parent_id(Integer gc_parent_id) {
		this.gc_parent_id = gc_parent_id;
	}

	public Integer getCommis_rate() {
		return commis_rate;
	}

	public void setCommis_rate(Integer commis_rate) {
		this.commis_rate = commis_rate;
	}

	public Integer getGc_sort() {
		return gc_sort;
	}

	public void setGc_sort(Integer gc_sort) {
		this.gc_sort = gc_sort;
	}

	public Integer getGc_virtual() {
		return gc_virtual;
	}

	public void setGc_virtual(Integer gc_virtual) {
		this.gc_virtual = gc_virtual;
	}

	public String getGc_name() {
		return gc_name;
	}

	public void setGc_name(String gc_name) {
		this.gc_name = gc_name;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getGc_title() {
		return gc_title;
	}

	public void setGc_title(String gc_title) {
		this.gc_title = gc_title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getGc_description() {
		return gc_description;
	}

	public void setGc_description(String gc_description) {
		this.gc_description = gc_description;
	}

	public String getGc_keywords() {
		return gc_keywords;
	}

	public void setGc_keywords(String gc_keywords) {
		this.gc_keywords = gc_keywords;
	}

	/**
	 * Static accessor for the constant; it returns the same value whatever instance is at hand.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
