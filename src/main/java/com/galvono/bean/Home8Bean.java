/*
 * The last link of the chain Home2Bean, Home5Bean, Home6Bean, Home8Bean. One object carries the
 * square and rectangles 1 to 7, of which only 6 and 7 are declared here.
 */
package com.galvono.bean;

/**
 * 首页模块8: rectangles 1 to 7 (Home6Bean's rectangles and two more)
 */
public class Home8Bean extends Home6Bean {
	/**
	 * Each of rectangles 6 and 7 is again an image, type and data triple, reached only through the
	 * accessors below because the fields are private.
	 */
	private String rectangle6_image, rectangle6_type, rectangle6_data;
	private String rectangle7_image, rectangle7_type, rectangle7_data;

	public String getRectangle6_image() { return rectangle6_image; }
	public void setRectangle6_image(String rectangle6_image) { this.rectangle6_image = rectangle6_image; }
	public String getRectangle6_type() { return rectangle6_type; }
	public void setRectangle6_type(String rectangle6_type) { this.rectangle6_type = rectangle6_type; }
	public String getRectangle6_data() { return rectangle6_data; }
	public void setRectangle6_data(String rectangle6_data) { this.rectangle6_data = rectangle6_data; }
	public String getRectangle7_image() { return rectangle7_image; }
	public void setRectangle7_image(String rectangle7_image) { this.rectangle7_image = rectangle7_image; }
	public String getRectangle7_type() { return rectangle7_type; }
	public void setRectangle7_type(String rectangle7_type) { this.rectangle7_type = rectangle7_type; }
	public String getRectangle7_data() { return rectangle7_data; }
	public void setRectangle7_data(String rectangle7_data) { this.rectangle7_data = rectangle7_data; }
}
