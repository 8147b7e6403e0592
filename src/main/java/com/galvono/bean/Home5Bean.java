/*
 * Adds rectangle 3 to the square and to rectangles 1 and 2 inherited from Home2Bean, with the same
 * image, type and data triple and the same kind of accessors.
 */
package com.galvono.bean;

/**
 * 首页模块5: Home2Bean's images and a third rectangle
 */
public class Home5Bean extends Home2Bean {
	private String rectangle3_image, rectangle3_type, rectangle3_data;

	public String getRectangle3_image() { return rectangle3_image; }
	public void setRectangle3_image(String rectangle3_image) { this.rectangle3_image = rectangle3_image; }
	public String getRectangle3_type() { return rectangle3_type; }
	public void setRectangle3_type(String rectangle3_type) { this.rectangle3_type = rectangle3_type; }
	public String getRectangle3_data() { return rectangle3_data; }
	public void setRectangle3_data(String rectangle3_data) { this.rectangle3_data = rectangle3_data; }
}
