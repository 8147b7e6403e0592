/*
 * Read-only view of one order with its store, state, lock flag, creation time, amounts split by
 * payment source and its goods. There are no setters, so only field-level access such as
 * reflection can fill it.
 */
package com.galvono.bean;

import java.util.List;

/**
 * An act/op mall order as the order list shows it.
 */
public class OrderBean {
    private String order_id;
    private String order_sn;
    private String store_id;
    private String store_name;
    private String state_desc;
    private String order_state;
    /**
     * The only primitive field, so an absent lock state reads as 0, while every other field reads
     * as null.
     */
    private int lock_state;
    private String add_time;
    /**
     * All the amounts are strings; summing or comparing them needs parsing first, and none of them
     * is checked against the others here.
     */
    private String order_amount;
    private String payment_code;
    private String pd_amount;
    private String fanquan_amount;
    private String commissions_amount;
    private String points_amount;
    private String direct_amount;
    private String check_code;
    /**
     * Null when the order carries no goods list, so callers check before iterating.
     */
    private List<ExtendOrderGoods> extend_order_goods;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getOrder_state() {
        return order_state;
    }

    public int getLock_state() {
        return lock_state;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getPayment_code() {
        return payment_code;
    }

    public String getPd_amount() {
        return pd_amount;
    }

    public String getFanquan_amount() {
        return fanquan_amount;
    }

    public String getCommissions_amount() {
        return commissions_amount;
    }

    public String getPoints_amount() {
        return points_amount;
    }

    public String getDirect_amount() {
        return direct_amount;
    }

    public String getCheck_code() {
        return check_code;
    }

    public List<ExtendOrderGoods> getExtend_order_goods() {
        return extend_order_goods;
    }
}
