/*
 * Holds one cart row, with cart and store ids, goods details, quantity, sum, freight insurance,
 * pay type and a selection flag. Every value is a string with a plain get/set pair.
 */
package com.galvono.bean;

/**
 * 购物车的一行商品（cart_list）；bl_id是否选中（"true"/"false"）
 */
public class ShopBean {
    private String cart_id;
    private String store_id;
    private String store_name;
    private String goods_id;
    private String goods_name;
    private String goods_image;
    private String goods_price;
    /**
     * Quantity and sum are strings, so updating or totalling them means parsing, and nothing here
     * keeps goods_sum in step with goods_price or goods_num.
     */
    private String goods_num;
    private String goods_sum;
    private String freight_insure;
    private String pay_type_code;
    /**
     * Being a string, the flag needs an equals check such as "true".equals(getBl_id()); a null
     * value matches neither "true" nor "false".
     */
    private String bl_id;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_sum() {
        return goods_sum;
    }

    public void setGoods_sum(String goods_sum) {
        this.goods_sum = goods_sum;
    }

    public String getFreight_insure() {
        return freight_insure;
    }

    public void setFreight_insure(String freight_insure) {
        this.freight_insure = freight_insure;
    }

    public String getPay_type_code() {
        return pay_type_code;
    }

    public void setPay_type_code(String pay_type_code) {
        this.pay_type_code = pay_type_code;
    }

    public String getBl_id() {
        return bl_id;
    }

    public void setBl_id(String bl_id) {
        this.bl_id = bl_id;
    }
}
