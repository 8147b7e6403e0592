/*
 * Serializable record of one goods category: an Integer id, a name and a list of ClassifyValueItem
 * entries, each held and returned exactly as set.
 */
package com.galvono.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类数据条目
 */
public class GoodsClassifyGridBean implements Serializable
{
	/**
	 * Kept fixed so that compatible field changes do not make earlier serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -2930910375699350076L;
	private Integer gc_id;
	private String gc_name;
	private List<ClassifyValueItem> valueItems;

	public Integer getGc_id() {
		return gc_id;
	}

	public void setGc_id(Integer gc_id) {
		this.gc_id = gc_id;
	}

	public String getGc_name() {
		return gc_name;
	}

	public void setGc_name(String gc_name) {
		this.gc_name = gc_name;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<ClassifyValueItem> getValueItems() {
		return valueItems;
	}

	public void setValueItems(List<ClassifyValueItem> valueItems) {
		this.valueItems = valueItems;
	}
}
