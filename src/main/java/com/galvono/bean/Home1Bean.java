/*
 * Describes one home-page image along with its hot-map metadata: the image, its real size, and the
 * hot-map type, data, coordinates and ID, each kept as a String.
 */
package com.galvono.bean;

/**
 * 首页首图
 */
public class Home1Bean {
	private String image;
	/**
	 * Type, data, coordinates and ID are separate strings that the bean does not relate to each
	 * other, so interpreting data and coor according to type is left to the caller.
	 */
	private String hotmap_type;
	private String hotmap_data;
	private String hotmap_coor;
	private String hotmap_ID;
	private String image_relsize;
	public String getImage_relsize() {
		return image_relsize;
	}
	public void setImage_relsize(String image_relsize) {
		this.image_relsize = image_relsize;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getHotmap_type() {
		return hotmap_type;
	}
	public void setHotmap_type(String hotmap_type) {
		this.hotmap_type = hotmap_type;
	}
	public String getHotmap_data() {
		return hotmap_data;
	}
	public void setHotmap_data(String hotmap_data) {
		this.hotmap_data = hotmap_data;
	}
	public String getHotmap_coor() {
		return hotmap_coor;
	}
	public void setHotmap_coor(String hotmap_coor) {
		this.hotmap_coor = hotmap_coor;
	}
	public String getHotmap_ID() {
		return hotmap_ID;
	}
	public void setHotmap_ID(String hotmap_ID) {
		this.hotmap_ID = hotmap_ID;
	}

}
