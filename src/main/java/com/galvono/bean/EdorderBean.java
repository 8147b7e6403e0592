/*
 * Serializable payload that pairs a payment number with a Rules object of order details. All
 * values are kept as strings and are read and written through plain getters and setters.
 */
package com.galvono.bean;

import java.io.Serializable;

public class EdorderBean implements Serializable{
	

	private static final long serialVersionUID = 1L;

    // 支付编号
	private String pay_sn;
	
	// 参数
	private Rules rules;
	
	/**
	 * Rules is an inner class, not a static one. Creating one needs an enclosing EdorderBean, and
	 * serializing a Rules also writes that enclosing instance.
	 */
	public class Rules implements Serializable {

		/**
		 * Rules keeps its own serialVersionUID, separate from the outer class's.
		 */
		private static final long serialVersionUID = 1L;

		// 订单号
	    private String orderNum;
		
		// 返还商品列表
		private String goodsJson;
		
		// 用户ID
		private String member_id;
		
		// 返券规则ID
		private String ruleIds;
		
		// 领券店铺名称
		private String store;
		
		// 商品总价
		private String sum_amount;
		
	    
		public String getOrderNum() {
			return orderNum;
		}
		public void setOrderNum(String orderNum) {
			this.orderNum = orderNum;
		}
		public String getGoodsJson() {
			return goodsJson;
		}
		public void setGoodsJson(String goodsJson) {
			this.goodsJson = goodsJson;
		}
		public String getMember_id() {
			return member_id;
		}
		public void setMember_id(String member_id) {
			this.member_id = member_id;
		}
		public String getRuleIds() {
			return ruleIds;
		}
		public void setRuleIds(String ruleIds) {
			this.ruleIds = ruleIds;
		}
		public String getStore() {
			return store;
		}
		public void setStore(String store) {
			this.store = store;
		}
		public String getSum_amount() {
			return sum_amount;
		}
		public void setSum_amount(String sum_amount) {
			this.sum_amount = sum_amount;
		}
		
		
	}

	public String getPay_sn() {
		return pay_sn;
	}

	public void setPay_sn(String pay_sn) {
		this.pay_sn = pay_sn;
	}

	public Rules getRules() {
		return rules;
	}

	public void setRules(Rules rules) {
		this.rules = rules;
	}

	/**
	 * Returns the constant 1L declared above, the same value used for serialization.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
