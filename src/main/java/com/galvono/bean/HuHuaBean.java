/*
 * HuHuaBean has no fields of its own; it only scopes the nested envoy record, whose values are
 * plain get/set pairs.
 */
package com.galvono.bean;

/**
 * 护花使者 (Hhenvoy)
 */
public class HuHuaBean {

	/** an envoy of hhevoyList; mobile and intro come with an envoy's own page */
	public static class HhevoyListBean {
		/**
		 * These are primitive ints, so an envoy whose id or sex was never set reads as 0, not
		 * null.
		 */
		private int id, sex;
		/**
		 * These strings are null until set, which is how an envoy from the list, where mobile and
		 * intro are missing, can be told apart.
		 */
		private String username, head_pic, city, area, mobile, intro;

		public int getId() { return id; }
		public void setId(int id) { this.id = id; }
		public int getSex() { return sex; }
		public void setSex(int sex) { this.sex = sex; }
		public String getUsername() { return username; }
		public void setUsername(String username) { this.username = username; }
		public String getHead_pic() { return head_pic; }
		public void setHead_pic(String head_pic) { this.head_pic = head_pic; }
		public String getCity() { return city; }
		public void setCity(String city) { this.city = city; }
		public String getArea() { return area; }
		public void setArea(String area) { this.area = area; }
		public String getMobile() { return mobile; }
		public void setMobile(String mobile) { this.mobile = mobile; }
		public String getIntro() { return intro; }
		public void setIntro(String intro) { this.intro = intro; }
	}
}
