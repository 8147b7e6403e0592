/*
 * Extends Home5Bean, so one object holds the square and rectangles 1 to 3 from its parents plus
 * rectangles 4 and 5 declared here.
 */
package com.galvono.bean;

/**
 * 首页模块6: Home5Bean's images and rectangles 4 and 5
 */
public class Home6Bean extends Home5Bean {
	/**
	 * The new fields are private, so the parent classes' accessors cannot see them and each
	 * position keeps its own getter and setter; Home8Bean builds on this class in turn.
	 */
	private String rectangle4_image, rectangle4_type, rectangle4_data;
	private String rectangle5_image, rectangle5_type, rectangle5_data;

	public String getRectangle4_image() { return rectangle4_image; }
	public void setRectangle4_image(String rectangle4_image) { this.rectangle4_image = rectangle4_image; }
	public String getRectangle4_type() { return rectangle4_type; }
	public void setRectangle4_type(String rectangle4_type) { this.rectangle4_type = rectangle4_type; }
	public String getRectangle4_data() { return rectangle4_data; }
	public void setRectangle4_data(String rectangle4_data) { this.rectangle4_data = rectangle4_data; }
	public String getRectangle5_image() { return rectangle5_image; }
	public void setRectangle5_image(String rectangle5_image) { this.rectangle5_image = rectangle5_image; }
	public String getRectangle5_type() { return rectangle5_type; }
	public void setRectangle5_type(String rectangle5_type) { this.rectangle5_type = rectangle5_type; }
	public String getRectangle5_data() { return rectangle5_data; }
	public void setRectangle5_data(String rectangle5_data) { this.rectangle5_data = rectangle5_data; }
}
