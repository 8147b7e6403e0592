/*
 * Wraps an add_time string and a public list of OrderBean entries.
 */
package com.galvono.bean;

import java.util.List;

public class OrderListBean {

	private String add_time;


	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public List<OrderBean> order_list;

	public List<OrderBean> getOrder_list() {
		return order_list;
	}

	/**
	 * Builds and returns a new OrderBean on every call and never reads order_list.
	 */
	public OrderBean getOrderlist() {
		return new OrderBean();
	}

	public void setOrder_list(List<OrderBean> order_list) {
		this.order_list = order_list;
	}
}
