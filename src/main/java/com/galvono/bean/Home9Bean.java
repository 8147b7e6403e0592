/*
 * Holds the image, type and data strings of rectangles 8, 9 and 10 on top of what Home8Bean
 * carries. Each value is a plain get/set pair with no checks, defaults or links between the
 * rectangles.
 */
package com.galvono.bean;

/**
 * 首页模块9: rectangles 1 to 10 (Home8Bean's rectangles and three more)
 */
public class Home9Bean extends Home8Bean {
	/**
	 * Each rectangle is three independent strings; any of them stays null until its setter runs.
	 */
	private String rectangle8_image, rectangle8_type, rectangle8_data;
	private String rectangle9_image, rectangle9_type, rectangle9_data;
	private String rectangle10_image, rectangle10_type, rectangle10_data;

	/**
	 * The accessor names keep the underscore of the field names, so the JavaBeans property names
	 * match the fields, e.g. rectangle8_image.
	 */
	public String getRectangle8_image() { return rectangle8_image; }
	public void setRectangle8_image(String rectangle8_image) { this.rectangle8_image = rectangle8_image; }
	public String getRectangle8_type() { return rectangle8_type; }
	public void setRectangle8_type(String rectangle8_type) { this.rectangle8_type = rectangle8_type; }
	public String getRectangle8_data() { return rectangle8_data; }
	public void setRectangle8_data(String rectangle8_data) { this.rectangle8_data = rectangle8_data; }
	public String getRectangle9_image() { return rectangle9_image; }
	public void setRectangle9_image(String rectangle9_image) { this.rectangle9_image = rectangle9_image; }
	public String getRectangle9_type() { return rectangle9_type; }
	public void setRectangle9_type(String rectangle9_type) { this.rectangle9_type = rectangle9_type; }
	public String getRectangle9_data() { return rectangle9_data; }
	public void setRectangle9_data(String rectangle9_data) { this.rectangle9_data = rectangle9_data; }
	public String getRectangle10_image() { return rectangle10_image; }
	public void setRectangle10_image(String rectangle10_image) { this.rectangle10_image = rectangle10_image; }
	public String getRectangle10_type() { return rectangle10_type; }
	public void setRectangle10_type(String rectangle10_type) { this.rectangle10_type = rectangle10_type; }
	public String getRectangle10_data() { return rectangle10_data; }
	public void setRectangle10_data(String rectangle10_data) { this.rectangle10_data = rectangle10_data; }
}
