/*
 * A plain holder for one home-page block. Each picture comes as three strings, its image, a type
 * and data, and each string has a getter and a setter. Home5Bean, Home6Bean and Home8Bean extend
 * this class to add more rectangles.
 */
package com.galvono.bean;

/**
 * 首页模块2: one square image and two rectangles, each with its link (type, data)
 */
public class Home2Bean {
	/**
	 * Fields are grouped by position, image then type then data, and the subclasses follow the
	 * same rectangleN_ naming, so adding a position means adding three fields and six accessors.
	 */
	private String square_image, square_type, square_data;
	private String rectangle1_image, rectangle1_type, rectangle1_data;
	private String rectangle2_image, rectangle2_type, rectangle2_data;

	public String getSquare_image() { return square_image; }
	public void setSquare_image(String square_image) { this.square_image = square_image; }
	public String getSquare_type() { return square_type; }
	public void setSquare_type(String square_type) { this.square_type = square_type; }
	public String getSquare_data() { return square_data; }
	public void setSquare_data(String square_data) { this.square_data = square_data; }
	public String getRectangle1_image() { return rectangle1_image; }
	public void setRectangle1_image(String rectangle1_image) { this.rectangle1_image = rectangle1_image; }
	public String getRectangle1_type() { return rectangle1_type; }
	public void setRectangle1_type(String rectangle1_type) { this.rectangle1_type = rectangle1_type; }
	public String getRectangle1_data() { return rectangle1_data; }
	public void setRectangle1_data(String rectangle1_data) { this.rectangle1_data = rectangle1_data; }
	public String getRectangle2_image() { return rectangle2_image; }
	public void setRectangle2_image(String rectangle2_image) { this.rectangle2_image = rectangle2_image; }
	public String getRectangle2_type() { return rectangle2_type; }
	public void setRectangle2_type(String rectangle2_type) { this.rectangle2_type = rectangle2_type; }
	public String getRectangle2_data() { return rectangle2_data; }
	public void setRectangle2_data(String rectangle2_data) { this.rectangle2_data = rectangle2_data; }
}
